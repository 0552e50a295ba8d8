package com.fenmeren.wujike.view.banner;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmeren.wujike.view.viewpager.WujieViewPagerAdapter;
import com.fenmeren.wujike.view.viewpager.WujikeViewPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner. setData inflates one page per model and lets the Adapter fill it; taps on a page go
 * to the Delegate. With more than one page and auto-play on, it moves to the next page every
 * autoPlayInterval ms (back to the first after the last) while it is attached and not touched.
 * setImages shows plain image pages, and setEnterClickListener makes it a guide whose enter view
 * shows on the last page.
 */
public class BGABanner extends RelativeLayout {

    private final WujikeViewPagerView viewPager;
    private final List<View> pages = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;
    private View enterView;
    private View skipView;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            startAutoPlay();
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new WujikeViewPagerView(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageViews(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        startAutoPlay();
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }

    /**
     * One page per model, inflated from layoutResId and filled by the adapter; tips are not shown
     * (every caller passes null).
     */
    public void setData(@LayoutRes int layoutResId, List<?> models, @Nullable List<String> tips) {
        List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            views.add(inflater.inflate(layoutResId, viewPager, false));
        }
        showPages(views, models);
    }

    /**
     * Pages that each show one drawable; decodeOptions (may be null) are used to decode them.
     */
    public void setImages(@Nullable BitmapFactory.Options decodeOptions, @Nullable ImageView.ScaleType scaleType,
                          @DrawableRes int... resIds) {
        List<View> views = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (int resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType != null ? scaleType : ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId, decodeOptions));
            views.add(imageView);
            ids.add(resId);
        }
        showPages(views, ids);
    }

    /**
     * Makes this a guide: it does not auto-play, the view enterResId (looked up in the window) shows
     * only on the last page and the one skipResId (0 for none) on the others; both call the
     * listener.
     */
    public void setEnterClickListener(@IdRes int enterResId, @IdRes int skipResId, final EnterClickListener listener) {
        autoPlayAble = false;
        stopAutoPlay();
        View root = getRootView();
        enterView = enterResId != 0 ? root.findViewById(enterResId) : null;
        skipView = skipResId != 0 ? root.findViewById(skipResId) : null;
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEnterClick();
            }
        };
        if (enterView != null) {
            enterView.setOnClickListener(click);
        }
        if (skipView != null) {
            skipView.setOnClickListener(click);
        }
        updatePageViews(viewPager.getCurrentItem());
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private void showPages(List<View> views, List<?> models) {
        pages.clear();
        pages.addAll(views);
        this.models = models;
        for (int i = 0; i < pages.size(); i++) {
            final int position = i;
            final View page = pages.get(i);
            if (adapter != null) {
                adapter.fillBannerItem(this, page, models.get(i), i);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, page, BGABanner.this.models.get(position), position);
                    }
                }
            });
        }
        viewPager.setAdapter(new PageAdapter());
        updatePageViews(0);
        startAutoPlay();
    }

    private void updatePageViews(int position) {
        boolean last = position >= pages.size() - 1;
        if (enterView != null) {
            enterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    private void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble && pages.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends WujieViewPagerAdapter {
        @Override
        public int getRealCount() {
            return pages.size();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Fills the page view of one model.
     */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    /**
     * Told when a page is tapped.
     */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface EnterClickListener {
        void onEnterClick();
    }
}
