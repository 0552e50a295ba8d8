package com.fenmeren.wujike.common.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmeren.wujike.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches between its content (the children given in the layout, or a view handed to
 * showContent/showError) and a loading, tip or error state. Only the error state offers retry.
 */
public class MultipleStatusView extends FrameLayout {

    private final List<View> contentViews = new ArrayList<>();
    private ProgressBar loadingView;
    private LinearLayout tipView;
    private ImageView tipImage;
    private TextView tipText;
    private Button retryButton;
    private OnClickListener retryListener;
    private boolean hasHeader;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    /**
     * With a header above it (as a list's empty view) the states sit at the top instead of the centre.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, stateGravity()));
        }
        show(loadingView, false);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    public void showContent() {
        show(null, true);
    }

    /**
     * Shows the given view (added here if it is not a child yet) as the content.
     */
    public void showContent(View view) {
        attach(view);
        show(view, true);
    }

    public void showError(View view) {
        attach(view);
        show(view, false);
    }

    public void showError(@DrawableRes int imgRes, @StringRes int tipRes) {
        showTipView(imgRes, tipRes, true);
    }

    public void showTip(@DrawableRes int imgRes, @StringRes int tipRes) {
        showTipView(imgRes, tipRes, false);
    }

    private void showTipView(int imgRes, int tipRes, boolean retry) {
        if (tipView == null) {
            tipView = new LinearLayout(getContext());
            tipView.setOrientation(LinearLayout.VERTICAL);
            tipView.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            tipView.setPadding(padding, padding, padding, padding);
            tipImage = new ImageView(getContext());
            tipView.addView(tipImage);
            tipText = new TextView(getContext());
            tipText.setGravity(Gravity.CENTER);
            tipView.addView(tipText);
            retryButton = new Button(getContext());
            retryButton.setText(R.string.status_retry);
            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onClick(v);
                    }
                }
            });
            tipView.addView(retryButton);
            addView(tipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, stateGravity()));
        }
        tipImage.setImageResource(imgRes);
        tipText.setText(tipRes);
        retryButton.setVisibility(retry ? VISIBLE : GONE);
        show(tipView, false);
    }

    private int stateGravity() {
        return hasHeader ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
    }

    private void attach(View view) {
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    /**
     * Makes target visible, the layout's own content visible only when withContent, and every other
     * child gone.
     */
    private void show(View target, boolean withContent) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = child == target || (withContent && contentViews.contains(child));
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
