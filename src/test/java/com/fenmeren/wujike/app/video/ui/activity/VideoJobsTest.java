package com.fenmeren.wujike.app.video.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.db.dao.DownloadTaskManager;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateAtUserActivity;
import com.fenmeren.wujike.app.record.OfflineDownloadActivity;
import com.fenmeren.wujike.app.video.activity.ReportActivity;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.google.gson.JsonObject;
import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.fenmeren.wujike.app.video.Screens.laidOut;
import static com.fenmeren.wujike.app.video.Screens.pick;
import static com.fenmeren.wujike.app.video.Screens.tap;
import static com.fenmeren.wujike.app.video.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41–J45: watch a video, comment on it, download it and watch it offline, report it, share it. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void recordPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PlayerUtils.allowMobileNetwork = true;
    }

    private VideoDetailActivity openVideo(int id) throws InterruptedException {
        return Jobs.open(VideoDetailActivity.class, new Intent().putExtra("video_cover_id", id));
    }

    /** The player's view is shown: its surface is there and the prepared file starts playing. */
    private ShadowMediaPlayer play(ChouVideoPlayer view, String source) throws InterruptedException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Robolectric draws no hardware layer, so the TextureView's callback is made here
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        Jobs.idle();
        return shadowOf(players.get(players.size() - 1));
    }

    @Test
    public void j41WatchAVideoLikeCollectFollowAndSeeMore() throws Exception {
        // Mia has a second video to show under "more videos"
        JsonObject mia = server.login("13800000005");
        String second = server.post("v5/timeline/publish", "uid", 5, "access_token", mia.get("access_token").getAsString(), "type", 2,
                "title", "韩舞基本功", "introduction", "基本功练习", "visibility", 2, "video_href", server.server().url() + "files/seed/1.mp4").get("obj").getAsString();
        Jobs.login(server, "13800000001");
        String url = server.server().row("posts", 4).get("video_href").getAsString();
        PlayerUtils.allowMobileNetwork = false;

        VideoDetailActivity activity = openVideo(4);
        tap("确定"); // playing over mobile data
        ShadowMediaPlayer player = play(activity.videoDetail, url);

        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("Mia", activity.tvNameDetail.getText().toString());
        assertEquals("0", activity.tvLikeNumDetail.getText().toString());

        Jobs.click(activity.ivLikeNumDetail);
        Jobs.click(activity.ivCollectDetail);
        Jobs.click(activity.ivUserFollow);
        assertEquals("1", activity.tvLikeNumDetail.getText().toString());
        assertEquals(1, server.server().rows("likes").stream().filter(l -> l.get("target").getAsInt() == 4
                && l.get("kind").getAsString().equals("post") && l.get("user_id").getAsInt() == 1).count());
        assertEquals(1, activity.collectState);
        assertTrue(server.server().rows("collects").stream().anyMatch(c -> c.get("target").getAsInt() == 4 && c.get("user_id").getAsInt() == 1));
        assertTrue(activity.ivUserFollow.isSelected());
        assertTrue(server.server().rows("follows").stream().anyMatch(f -> f.get("uid").getAsInt() == 5 && f.get("fid").getAsInt() == 1));

        RecyclerView more = laidOut(activity.rvMoreVideoDetail);
        assertEquals(View.VISIBLE, activity.llMoreVideoDetail.getVisibility());
        assertEquals("韩舞基本功", text(more.getChildAt(0), R.id.tv_video_detail_item_title));
        Jobs.click(more.getChildAt(0));
        assertEquals(Integer.parseInt(second), Jobs.nextStarted().getIntExtra("video_cover_id", 0));
    }

    @Test
    public void j42CommentReplyLikeAndMention() throws Exception {
        Jobs.login(server, "13800000004");
        VideoDetailActivity activity = openVideo(2);
        Jobs.click(activity.ivCommentNumDetail);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        RecyclerView list = sheet.findViewById(R.id.rv_comment_list);
        EditText input = sheet.findViewById(R.id.et_comment);
        assertEquals("谢谢，一起来上课呀", text(laidOut(list).getChildAt(0), R.id.tv_video_comment));

        input.setText("跟着练了一遍");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idle();
        assertEquals("跟着练了一遍", text(laidOut(list).getChildAt(0), R.id.tv_video_comment));
        assertEquals("3", activity.tvCommentNumDetail.getText().toString());

        // reply to 林老师's comment, then like the reply
        Jobs.click(laidOut(list).getChildAt(1).findViewById(R.id.rl_video_comment_total));
        assertEquals("回复@林老师", input.getHint().toString());
        input.setText("好的老师");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idle();
        JsonObject reply = server.server().row("comments", 7);
        assertEquals("好的老师", reply.get("content").getAsString());
        assertEquals(2, reply.get("reply_comment_id").getAsInt());
        assertEquals("林老师:谢谢，一起来上课呀", text(laidOut(list).getChildAt(0), R.id.tv_video_reply));
        Jobs.click(laidOut(list).getChildAt(0).findViewById(R.id.iv_video_comment_like));
        assertTrue(server.server().rows("likes").stream().anyMatch(l -> l.get("kind").getAsString().equals("comment")
                && l.get("target").getAsInt() == 7 && l.get("user_id").getAsInt() == 4));

        // "@" opens the list of my fans; the one picked is mentioned
        input.getText().append("@"); // typed at the cursor
        Intent atIntent = Jobs.nextStarted();
        assertEquals(EvaluateAtUserActivity.class.getName(), atIntent.getComponent().getClassName());
        EvaluateAtUserActivity at = Jobs.open(EvaluateAtUserActivity.class, atIntent);
        Jobs.click(laidOut((RecyclerView) at.findViewById(R.id.rv_focus_user_list)).getChildAt(0));
        shadowOf(activity).receiveResult(atIntent, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        Jobs.idle();
        assertEquals("@小舞 ", input.getText().toString());
    }

    @Test
    public void j42AReplyWithAMentionStaysAReply() throws Exception {
        Jobs.login(server, "13800000004");
        org.robolectric.android.controller.ActivityController<VideoDetailActivity> screen = org.robolectric.Robolectric.buildActivity(
                VideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                        .putExtra("video_cover_id", 2)).setup();
        Jobs.idle();
        VideoDetailActivity activity = screen.get();
        Jobs.click(activity.ivCommentNumDetail);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        RecyclerView list = sheet.findViewById(R.id.rv_comment_list);
        EditText input = sheet.findViewById(R.id.et_comment);

        // reply to 林老师's comment, mentioning a fan picked on the list screen
        Jobs.click(laidOut(list).getChildAt(0).findViewById(R.id.rl_video_comment_total));
        assertEquals("回复@林老师", input.getHint().toString());
        input.getText().append("@");
        Intent atIntent = Jobs.nextStarted();
        screen.pause().stop();
        EvaluateAtUserActivity at = Jobs.open(EvaluateAtUserActivity.class, atIntent);
        Jobs.click(laidOut((RecyclerView) at.findViewById(R.id.rv_focus_user_list)).getChildAt(0));
        shadowOf(activity).receiveResult(atIntent, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        screen.restart().resume();
        Jobs.idle();
        assertEquals("回复@林老师", input.getHint().toString());
        input.getText().append("一起练");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idle();
        List<JsonObject> comments = server.server().rows("comments");
        JsonObject reply = comments.get(comments.size() - 1);
        assertEquals("@小舞 一起练", reply.get("content").getAsString());
        assertEquals(2, reply.get("reply_comment_id").getAsInt());
    }

    @Test
    public void j43DownloadAVideoAndWatchItOffline() throws Exception {
        resetDownloads();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Jobs.login(server, "13800000001");
        VideoDetailActivity activity = openVideo(2);
        Jobs.click(activity.ivDownDetail);
        assertEquals("开始缓存", ShadowToast.getTextOfLatestToast());
        File file = new File(CachePathUtils.getVideoDownloadDir() + "爵士基础律动教学.mp4");
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Jobs.idle();
        }
        assertTrue(file.exists());
        assertEquals("ftyp", new String(java.nio.file.Files.readAllBytes(file.toPath()), 4, 4, "US-ASCII"));
        Jobs.click(activity.ivDownDetail);
        assertEquals("已下载过该文件", ShadowToast.getTextOfLatestToast());

        OfflineDownloadActivity downloads = Jobs.open(OfflineDownloadActivity.class, new Intent());
        RecyclerView rows = laidOut((RecyclerView) downloads.findViewById(R.id.rv_download));
        assertEquals(1, rows.getChildCount());
        assertEquals("爵士基础律动教学", text(rows.getChildAt(0), R.id.text_view_title));
        Jobs.click(rows.getChildAt(0));
        Intent playIntent = Jobs.nextStarted();
        assertEquals(file.getPath(), playIntent.getStringExtra("path"));
        OfflineeVideoPlayerActivity offline = Jobs.open(OfflineeVideoPlayerActivity.class, playIntent);
        ShadowMediaPlayer player = play(offline.offlineVideo, file.getPath());
        assertEquals(DataSource.toDataSource(file.getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // edit: delete with nothing selected keeps the row; select all, delete: the row and the file go
        Jobs.click(((com.fenmeren.wujike.common.base.toolbar.VsNavigationToolBar) downloads.findViewById(R.id.activity_toolbar)).getMenuRightText());
        Jobs.click(downloads.findViewById(R.id.tv_download_delete));
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(1, laidOut(rows).getChildCount());
        Jobs.click(downloads.findViewById(R.id.tv_download_select));
        Jobs.click(downloads.findViewById(R.id.tv_download_delete));
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(0, laidOut(rows).getChildCount());
        assertFalse(file.exists());
    }

    @Test
    public void offlineSoundTappedBeforePlaybackStartsIsToggled() throws Exception {
        OfflineeVideoPlayerActivity offline = Jobs.open(OfflineeVideoPlayerActivity.class,
                new Intent().putExtra("path", CachePathUtils.getVideoDownloadDir() + "a.mp4"));
        boolean soundOn = PlayerUtils.volumeEnabled;
        Jobs.click(offline.findViewById(R.id.video_volume));
        assertEquals(!soundOn, PlayerUtils.volumeEnabled);
        PlayerUtils.volumeEnabled = soundOn;
    }

    @Test
    public void j44ReportAVideo() throws Exception {
        Jobs.login(server, "13800000001");
        VideoDetailActivity activity = openVideo(2);
        Jobs.click(activity.videoController.findViewById(R.id.at_video_report));
        pick(0); // 举报
        ReportActivity report = Jobs.open(ReportActivity.class, Jobs.nextStarted());
        View submit = report.findViewById(R.id.btn_report_submit);
        assertFalse(submit.isEnabled());
        Jobs.click(laidOut((RecyclerView) report.findViewById(R.id.rv_report_type)).getChildAt(1));
        Jobs.click(submit);

        JsonObject row = server.server().rows("reports").get(0);
        assertEquals(2, row.get("theme_id").getAsInt());
        assertEquals(1, row.get("user_id").getAsInt());
        assertEquals("2", row.get("lable_id").getAsString());
        assertTrue(report.isFinishing());
    }

    @Test
    public void j45ShareAVideo() throws Exception {
        VideoDetailActivity activity = openVideo(2);
        Jobs.click(activity.ivShareDetail);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.fenmeren.wujike.feature.share.R.id.ll_share_moments));
        // WeChat's SDK finds no WeChat on this machine; QQ's stand-in no QQ
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(com.fenmeren.wujike.feature.share.R.id.ll_share_wechat));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        Jobs.click(activity.ivShareDetail);
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(com.fenmeren.wujike.feature.share.R.id.ll_share_qq));
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    /** DownloadTaskManager is a singleton: one made in an earlier test holds that test's database. */
    static void resetDownloads() throws Exception {
        java.lang.reflect.Field instance = DownloadTaskManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
