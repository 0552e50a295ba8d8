package com.fenmeren.wujike.view;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmeren.wujike.R;
import com.fenmeren.wujike.view.banner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** Banner pages, auto-play and the guide's enter view. */
@RunWith(RobolectricTestRunner.class)
public class BGABannerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fillsOnePagePerModelAndAutoPlaysRoundTheLoop() {
        BGABanner banner = new BGABanner(activity);
        activity.setContentView(banner);
        final List<String> filled = new ArrayList<>();
        final List<String> clicked = new ArrayList<>();
        banner.setAdapter(new BGABanner.Adapter<RelativeLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner b, RelativeLayout itemView, @Nullable String model, int position) {
                ((ImageView) itemView.findViewById(R.id.banner_main_content)).setContentDescription(model);
                filled.add(model);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<RelativeLayout, String>() {
            @Override
            public void onBannerItemClick(BGABanner b, RelativeLayout itemView, @Nullable String model, int position) {
                clicked.add(position + model);
            }
        });
        banner.setAutoPlayInterval(1000);
        banner.setData(R.layout.banner_main_view, Arrays.asList("a", "b", "c"), null);
        assertEquals(Arrays.asList("a", "b", "c"), filled);
        ShadowLooper.idleMainLooper();
        ArrayList<View> pages = new ArrayList<>();
        banner.findViewsWithText(pages, "b", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((View) pages.get(0).getParent()).performClick();
        assertEquals(Arrays.asList("1b"), clicked);

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, banner.getCurrentItem());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(0, banner.getCurrentItem());

        banner.setAutoPlayAble(false);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void guideShowsEnterOnlyOnTheLastPage() {
        FrameLayout root = new FrameLayout(activity);
        BGABanner banner = new BGABanner(activity);
        TextView enter = new TextView(activity);
        enter.setId(R.id.btn_guide_enter);
        root.addView(banner);
        root.addView(enter);
        activity.setContentView(root);
        final int[] entered = {0};
        banner.setEnterClickListener(R.id.btn_guide_enter, 0, new BGABanner.EnterClickListener() {
            @Override
            public void onEnterClick() {
                entered[0]++;
            }
        });
        banner.setImages(null, null, R.mipmap.ic_empty_message, R.mipmap.ic_empty_content);
        assertEquals(View.GONE, enter.getVisibility());
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(0, banner.getCurrentItem());

        ((android.support.v4.view.ViewPager) banner.getChildAt(0)).setCurrentItem(1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(1, entered[0]);
    }
}
