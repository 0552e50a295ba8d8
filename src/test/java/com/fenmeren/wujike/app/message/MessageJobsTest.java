package com.fenmeren.wujike.app.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.other.LookHistoryBean;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity;
import com.fenmeren.wujike.app.message.adapter.HistoryAdapter;
import com.fenmeren.wujike.app.message.ui.CommentMessageActivity;
import com.fenmeren.wujike.app.message.ui.HistoryActivity;
import com.fenmeren.wujike.app.message.ui.SystemMessageActivity;
import com.fenmeren.wujike.app.message.ui.VideoLikeMessageActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J57–J59 notices (opening a list clears its count here and on the server), J61 watch history; which notices are marked unread. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void login() throws Exception {
        Jobs.login(server, "13800000001");
        NoticeManager.init(RuntimeEnvironment.getApplication());
        Jobs.idle();
    }

    @Test
    public void commentNoticesShowAndTheirCountClears() throws Exception {
        assertEquals(2, unread().get("comment").getAsInt()); // 阿杰's comment on a text post is not among them
        assertEquals(2, NoticeManager.getNotice().message.comment);

        RecyclerView list = list(Jobs.open(CommentMessageActivity.class, new Intent()));

        assertEquals("阿杰", text(list, 0, R.id.tv_user_name));
        assertEquals("收藏了", text(list, 0, R.id.tv_comment_detail));
        assertEquals("回复了你的评论", text(list, 1, R.id.tv_comment_tip));
        assertEquals(0, NoticeManager.getNotice().message.comment);
        assertEquals(0, unread().get("comment").getAsInt());
        Jobs.click(list.getChildAt(0));
        Intent next = Jobs.nextStarted();
        assertEquals(UserDanceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("dance_id", 0));
    }

    @Test
    public void likeNoticesShowAndTheirCountClears() throws Exception {
        assertEquals(2, NoticeManager.getNotice().message.like);

        RecyclerView list = list(Jobs.open(VideoLikeMessageActivity.class, new Intent()));

        assertEquals("林老师", text(list, 0, R.id.tv_user_name));
        assertEquals("阿杰", text(list, 1, R.id.tv_user_name));
        assertEquals(0, NoticeManager.getNotice().message.like);
        assertEquals(0, unread().get("like").getAsInt());
        Jobs.click(list.getChildAt(1));
        assertEquals(5, Jobs.nextStarted().getIntExtra("video_cover_id", 0));
    }

    @Test
    public void systemMessagesShowAndTheirCountClears() throws Exception {
        assertEquals(1, NoticeManager.getNotice().message.system);

        RecyclerView list = list(Jobs.open(SystemMessageActivity.class, new Intent()));

        assertEquals("欢迎来到舞吉客，新人专享券已放入你的账户。", text(list, 0, R.id.tv_message));
        assertEquals(0, NoticeManager.getNotice().message.system);
        assertEquals(0, unread().get("system").getAsInt());
    }

    @Test
    public void watchHistoryOpensAVideoAndClears() throws Exception {
        HistoryActivity activity = Jobs.open(HistoryActivity.class, new Intent());
        RecyclerView list = list(activity);
        assertEquals("周末 Hiphop freestyle", text(list, 0, R.id.tv_history_title));
        Jobs.click(list.getChildAt(0));
        Intent next = Jobs.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("video_cover_id", 0));

        Jobs.click(activity.findViewById(R.id.iv_right_text));

        assertTrue(server.server().rows("history").isEmpty());
        assertEquals(0, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void aHistoryRowWithNoTimeShowsNoTimeOrPlaysOfTheRowBefore() throws Exception {
        RecyclerView list = list(Jobs.open(HistoryActivity.class, new Intent()));
        assertTrue(text(list, 0, R.id.tv_history_time).length() > 0);
        ArrayList<LookHistoryBean> rows = new ArrayList<>();
        rows.add(AppOperator.getGson().fromJson("{\"id\":2,\"video_title\":\"爵士基础\",\"video_play_nums\":\"3\"}", LookHistoryBean.class));
        ((HistoryAdapter) list.getAdapter()).setNewData(rows);
        Jobs.idle();

        assertEquals("爵士基础", text(list, 0, R.id.tv_history_title));
        assertEquals("", text(list, 0, R.id.tv_history_time));
        assertEquals("", text(list, 0, R.id.tv_video_see));
    }

    @Test
    public void onlyCommentsSinceTheLastVisitAreMarkedAndATappedOneIsRead() throws Exception {
        RecyclerView first = list(Jobs.open(CommentMessageActivity.class, new Intent()));
        assertEquals(View.VISIBLE, first.getChildAt(1).findViewById(R.id.iv_message).getVisibility());

        server.post("v2/video/publish-comment", "user_id", 4, "video_id", 6, "content", "跳得真好");
        RecyclerView second = list(Jobs.open(CommentMessageActivity.class, new Intent()));

        assertEquals("跳得真好", text(second, 0, R.id.tv_comment_detail));
        assertEquals(View.VISIBLE, second.getChildAt(0).findViewById(R.id.iv_message).getVisibility());
        assertEquals(View.GONE, second.getChildAt(1).findViewById(R.id.iv_message).getVisibility());
        Jobs.click(second.getChildAt(0));
        assertEquals(View.GONE, second.getChildAt(0).findViewById(R.id.iv_message).getVisibility());
    }

    private JsonObject unread() throws Exception {
        return server.post("v2-6-0/user/my-info-count", "user_id", 1).getAsJsonObject("obj").getAsJsonObject("message");
    }

    /** The screen's list once its first page has come (a cold first test may need more than one idle). */
    private static RecyclerView list(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
            Jobs.idle();
        }
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
