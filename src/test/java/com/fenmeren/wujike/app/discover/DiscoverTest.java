package com.fenmeren.wujike.app.discover;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.course.ui.activity.SimpleVideoPlayActivity;
import com.fenmeren.wujike.app.discover.ui.activity.VideoCategoryActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J28 the teachers' show videos (home tab, page "老师") and J35 the videos of one dance style. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The shown TextView under root that reads text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity started that is not a first-use guide. */
    private static Intent started(Class<?> cls) {
        Intent intent = Jobs.nextStarted();
        while (intent != null && !cls.getName().equals(intent.getComponent().getClassName())) {
            intent = Jobs.nextStarted();
        }
        return intent;
    }

    @Test
    public void teacherShowPlaysTheVideoAndFindsTheTeacher() throws Exception {
        Jobs.login(server, "13800000001");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.base_viewPager)).setCurrentItem(1, false);
        Jobs.idle();
        View show = main.findViewById(R.id.vp_vertical);
        assertNotNull(find(show, "Mia"));
        assertNotNull(find(show, "舞种：韩舞"));

        Jobs.click(show.findViewById(R.id.iv_video_play));
        Intent play = started(SimpleVideoPlayActivity.class);
        assertEquals(server.server().url() + "files/seed/4.mp4", play.getStringExtra("VIDEO_PATH"));
        Jobs.click(show.findViewById(R.id.tv_teacher_findme));
        assertEquals(5, started(UserPageActivity.class).getIntExtra("userId", 0));
    }

    @Test
    public void videosOfOneDanceStyle() throws Exception {
        Jobs.login(server, "13800000001");
        VideoCategoryActivity category = Jobs.open(VideoCategoryActivity.class, new Intent()
                .putExtra("TITLE", "韩舞").putExtra("DANCEID", 3).putExtra("ACTIVITYID", 0));
        assertNotNull(find(category.getWindow().getDecorView(), "韩舞"));
        RecyclerView list = category.findViewById(R.id.rv_video_dynamic);
        TextView name = find(list, "Mia");
        assertNotNull(name);
        assertNull(find(list, "阿杰"));
        View row = name;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        Jobs.click(row);
        assertEquals(4, started(VideoDetailActivity.class).getIntExtra("video_cover_id", 0));
    }
}
