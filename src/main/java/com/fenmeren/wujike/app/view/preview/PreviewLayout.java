package com.fenmeren.wujike.app.view.preview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer laid over the window: swipe between the pictures, tap to close, long
 * press for the picture's actions. Listeners hear STATE_SHOWN and STATE_DISMISSED.
 */
public class PreviewLayout extends FrameLayout {

    public static final int STATE_SHOWN = 3;
    public static final int STATE_DISMISSED = 4;

    private final List<OnStateChangedListener> stateListeners = new ArrayList<>();
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private ViewPager viewPager;
    private TextView indexView;
    private List<String> urls = new ArrayList<>();
    private boolean showing;

    public PreviewLayout(Context context) {
        super(context);
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        stateListeners.add(listener);
    }

    /**
     * Builds the pager and the "n/total" label; call once before show.
     */
    public void init() {
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexView = new TextView(getContext());
        indexView.setTextColor(Color.WHITE);
        addView(indexView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
    }

    /**
     * Keeps the label below a translucent status bar of this height.
     */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Opens the viewer on urls[index]. imageItems are the thumbnails the pictures were opened from;
     * the viewer shows a thumbnail's picture until the full one has loaded.
     */
    public void show(int index, SparseArray<ImageView> imageItems, List<String> imageUrls) {
        urls = new ArrayList<>(imageUrls);
        final SparseArray<ImageView> thumbnails = imageItems;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView picture = new ImageView(getContext());
                picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageView thumbnail = thumbnails != null ? thumbnails.get(position) : null;
                if (thumbnail != null) {
                    picture.setImageDrawable(thumbnail.getDrawable());
                }
                if (loader != null) {
                    loader.load(picture, urls.get(position));
                }
                picture.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                picture.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longPressListener != null) {
                            longPressListener.onPictureLongPress(picture, urls.get(position), position);
                        }
                        return true;
                    }
                });
                container.addView(picture);
                return picture;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(index, false);
        updateIndex(index);
        setVisibility(VISIBLE);
        showing = true;
        notifyState(STATE_SHOWN);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Closes the viewer and takes it off the window.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        setVisibility(GONE);
        notifyState(STATE_DISMISSED);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void updateIndex(int position) {
        indexView.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : null);
    }

    private void notifyState(int state) {
        int position = viewPager.getCurrentItem();
        String url = position < urls.size() ? urls.get(position) : null;
        for (OnStateChangedListener listener : new ArrayList<>(stateListeners)) {
            listener.onStateChanged(this, position, url, state);
        }
    }

    /**
     * Puts the picture at url into target.
     */
    public interface Loader {
        void load(ImageView target, String url);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView pictureImageView, String pictureUrl, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChanged(PreviewLayout layout, int position, String url, int state);
    }
}
