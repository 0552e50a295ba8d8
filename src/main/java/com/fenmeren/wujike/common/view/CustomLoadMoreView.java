package com.fenmeren.wujike.common.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenmeren.wujike.common.R;

/**
 * The app's load-more row for lists: loading, failed (tap to retry) and no-more states.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end_view;
    }
}
