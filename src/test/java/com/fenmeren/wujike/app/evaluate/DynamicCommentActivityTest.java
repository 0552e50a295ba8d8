package com.fenmeren.wujike.app.evaluate;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: a post's page — comments, like, collect, follow the author, delete my own post. */
@RunWith(RobolectricTestRunner.class)
public class DynamicCommentActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private DynamicCommentActivity open(int postId) throws Exception {
        return Jobs.open(DynamicCommentActivity.class, new Intent().putExtra("DYNAMIC_ID", postId));
    }

    private int comments(int postId) {
        int count = 0;
        for (JsonObject comment : server.server().rows("comments")) {
            count += "post".equals(comment.get("kind").getAsString()) && comment.get("theme_id").getAsInt() == postId ? 1 : 0;
        }
        return count;
    }

    /** The dialog's button showing this text. */
    static View button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void commentLikeCollectAndUnfollowTheAuthor() throws Exception {
        Jobs.login(server, "13800000001");
        DynamicCommentActivity activity = open(3);
        assertEquals("今天的课好累但是好开心！", ((TextView) activity.findViewById(R.id.tv_description_vibe)).getText().toString());
        assertEquals("阿杰", ((TextView) activity.findViewById(R.id.tv_name_vibe)).getText().toString());

        ((TextView) activity.findViewById(R.id.et_comment)).setText("一起加油");
        Jobs.click(activity.findViewById(R.id.iv_comment_control));
        assertEquals(1, comments(3));
        assertEquals("全部评论（1条）", ((TextView) activity.findViewById(R.id.tv_comment_total)).getText().toString());
        assertEquals("一起加油", ((TextView) activity.findViewById(R.id.tv_course_comment_content)).getText().toString());

        Jobs.click(activity.findViewById(R.id.iv_like_vibe));
        Jobs.click(activity.findViewById(R.id.tv_collect));
        Jobs.click(activity.findViewById(R.id.iv_follow_vibe));
        boolean liked = false;
        for (JsonObject like : server.server().rows("likes")) {
            liked |= like.get("target").getAsInt() == 3 && like.get("user_id").getAsInt() == 1;
        }
        assertTrue(liked);
        assertEquals("已收藏", ((TextView) activity.findViewById(R.id.tv_collect)).getText().toString());
        boolean collected = false;
        for (JsonObject collect : server.server().rows("collects")) {
            collected |= collect.get("target").getAsInt() == 3 && collect.get("user_id").getAsInt() == 1;
        }
        assertTrue(collected);
        // 小舞 followed 阿杰 (seed): the button unfollows
        for (JsonObject follow : server.server().rows("follows")) {
            assertTrue(follow.get("uid").getAsInt() != 4 || follow.get("fid").getAsInt() != 1);
        }
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        Jobs.login(server, "13800000001");
        DynamicCommentActivity activity = open(3);
        ((TextView) activity.findViewById(R.id.et_comment)).setText("   ");
        Jobs.click(activity.findViewById(R.id.iv_comment_control));
        assertEquals("请填写评论内容~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, comments(3));
    }

    @Test
    public void authorDeletesTheirPost() throws Exception {
        Jobs.login(server, "13800000001");
        DynamicCommentActivity activity = open(5);
        Jobs.click(activity.findViewById(R.id.iv_right_text));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Jobs.click(button(dialog.getWindow().getDecorView(), activity.getString(R.string.vsui_config_ok)));
        assertNull(server.server().row("posts", 5));
        assertEquals(0, comments(5));
        assertTrue(activity.isFinishing());
    }

    /** A post's photos are only shown: a long press and a drag onto the next photo moves none of them. */
    @Test
    public void postPhotosStayInTheirOrderWhenDragged() throws Exception {
        PhotoLayout photos = twoPhotos();
        View first = photos.getChildAt(0);
        float x = first.getX() + first.getWidth() / 2f, y = first.getY() + first.getHeight() / 2f;
        float to = photos.getChildAt(1).getX() + first.getWidth() / 2f + 10;
        long down = SystemClock.uptimeMillis();
        photos.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (float at : new float[] {x + 10, to}) {
            photos.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at, y, 0));
        }
        photos.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        Jobs.idle();
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), photos.getData());
    }

    /** A post of mine with two photos, opened; its photo grid. */
    private PhotoLayout twoPhotos() throws Exception {
        User me = Jobs.login(server, "13800000001");
        String id = server.post("v5/timeline/publish", "user_id", 1, "access_token", me.getToken(), "type", 1,
                "introduction", "两张照片", "images", "a.jpg,b.jpg", "visibility", 2).get("obj").getAsString();
        return open(Integer.parseInt(id)).findViewById(R.id.rv_pictures_vibe);
    }

    /** Fewer columns make wider tiles; photos given as any list are read back. */
    @Test
    public void postPhotosTakeNewColumnsAndAnyList() throws Exception {
        PhotoLayout photos = twoPhotos();
        int width = photos.getChildAt(0).getWidth();
        photos.setItemSpanCount(2);
        Jobs.idle();
        assertTrue(photos.getChildAt(0).getWidth() > width);
        photos.setData(Arrays.asList("c.jpg"));
        assertEquals(Arrays.asList("c.jpg"), photos.getData());
    }
}
