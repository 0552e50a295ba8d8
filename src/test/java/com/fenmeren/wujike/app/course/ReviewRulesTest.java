package com.fenmeren.wujike.app.course;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.result.course.CourseEvaluateListBean;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.bean.request.CourseEvaluateInfoBuild;
import com.fenmeren.wujike.app.course.ui.activity.EvaluateCommentActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateActivity;
import com.pridania.android.mediaplayerlibrary.view.bar.SixRatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fenmeren.wujike.app.course.CourseJobsTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of reviews and their threads: what a review needs, one review a class, no blank comments, guests log in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewRulesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static EvaluateActivity reviewForm() throws Exception {
        CourseEvaluateInfoBuild build = new CourseEvaluateInfoBuild();
        build.setClassId(5);
        build.setCourseId(11);
        build.setTeacherId(2);
        build.setName("爵士舞基础");
        return Jobs.open(EvaluateActivity.class, new Intent().putExtra("data", build));
    }

    private EvaluateCommentActivity thread() throws Exception {
        CourseEvaluateListBean review = AppOperator.getGson().fromJson(server.post("v5/course/course-evaluate-list",
                "class_id", 5, "page", 0, "user_id", 1).getAsJsonObject("obj").getAsJsonArray("list").get(0),
                CourseEvaluateListBean.class);
        return Jobs.open(EvaluateCommentActivity.class, new Intent().putExtra("COURSE_COMMENT_DATA", review));
    }

    @Test
    public void aReviewNeedsStarsAndATag() throws Exception {
        Jobs.login(server, "13800000001");
        EvaluateActivity form = reviewForm();
        View submit = form.findViewById(R.id.btn_submit);
        ((SixRatingBar) form.findViewById(R.id.rb_evaluate)).setRating(3);
        assertFalse(submit.isEnabled());
        clickRow(form.findViewById(R.id.rv_evaluate_tag), "专业");
        assertTrue(submit.isEnabled());
        clickRow(form.findViewById(R.id.rv_evaluate_tag), "专业");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void aClassIsReviewedOnce() throws Exception {
        Jobs.login(server, "13800000004");
        EvaluateActivity form = reviewForm();
        ((SixRatingBar) form.findViewById(R.id.rb_evaluate)).setRating(2);
        clickRow(form.findViewById(R.id.rv_evaluate_tag), "专业");
        Jobs.click(form.findViewById(R.id.btn_submit));
        assertEquals("您已评价过", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(1, server.server().rows("reviews").size());
    }

    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        Jobs.login(server, "13800000001");
        EvaluateCommentActivity thread = thread();
        ((EditText) thread.findViewById(R.id.et_comment)).setText("   ");
        Jobs.click(thread.findViewById(R.id.iv_comment_control));
        assertEquals("请填写评论内容~", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.server().rows("comments").size());
    }

    @Test
    public void aGuestWhoTouchesTheInputIsAskedToLogIn() throws Exception {
        EvaluateCommentActivity thread = thread();
        long now = SystemClock.uptimeMillis();
        thread.findViewById(R.id.et_comment).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}
