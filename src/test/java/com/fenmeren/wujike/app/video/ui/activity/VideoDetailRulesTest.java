package com.fenmeren.wujike.app.video.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static com.fenmeren.wujike.app.video.Screens.pick;
import static com.fenmeren.wujike.app.video.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The video page's gates and branches: login, own video, mobile data, unlike. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailRulesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private VideoDetailActivity openVideo(int id) throws InterruptedException {
        PlayerUtils.allowMobileNetwork = true;
        return Jobs.open(VideoDetailActivity.class, new Intent().putExtra("video_cover_id", id));
    }

    @Test
    public void aLoggedOutUserIsSentToLoginAndNothingIsSent() throws Exception {
        VideoDetailActivity activity = openVideo(4);
        int likes = server.server().rows("likes").size();
        int collects = server.server().rows("collects").size();
        int follows = server.server().rows("follows").size();
        for (View view : new View[]{activity.ivLikeNumDetail, activity.ivCollectDetail, activity.ivUserFollow, activity.ivJoinDetail}) {
            Jobs.click(view);
            assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AddDanceList"));
        assertEquals(likes, server.server().rows("likes").size());
        assertEquals(collects, server.server().rows("collects").size());
        assertEquals(follows, server.server().rows("follows").size());
    }

    @Test
    public void unlikingTakesTheLikeBack() throws Exception {
        Jobs.login(server, "13800000001"); // 小舞 liked video 2 before
        VideoDetailActivity activity = openVideo(2);
        assertEquals("1", activity.tvLikeNumDetail.getText().toString());
        Jobs.click(activity.ivLikeNumDetail);
        assertEquals("0", activity.tvLikeNumDetail.getText().toString());
        assertFalse(activity.ivLikeNumDetail.isSelected());
        assertFalse(server.server().rows("likes").stream().anyMatch(l -> l.get("kind").getAsString().equals("post")
                && l.get("target").getAsInt() == 2));
    }

    @Test
    public void theAuthorsMenuDeletesTheVideo() throws Exception {
        Jobs.login(server, "13800000004");
        VideoDetailActivity activity = openVideo(1);
        assertEquals(View.GONE, activity.ivUserFollow.getVisibility());
        Jobs.click(activity.videoController.findViewById(R.id.at_video_report));
        pick(0); // 删除
        assertNull(server.server().row("posts", 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingMobileDataClosesTheVideoUnplayed() throws Exception {
        final List<Object> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PlayerUtils.allowMobileNetwork = false;
        VideoDetailActivity activity = Jobs.open(VideoDetailActivity.class, new Intent().putExtra("video_cover_id", 2));
        tap("取消");
        assertTrue(activity.isFinishing());
        assertFalse(PlayerUtils.allowMobileNetwork);
        assertTrue(players.isEmpty());
    }
}
