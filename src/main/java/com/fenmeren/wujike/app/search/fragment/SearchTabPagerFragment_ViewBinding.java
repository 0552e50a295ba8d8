/*
 * Binds the two layout views of SearchTabPagerFragment to its fields and clears them again. The
 * constructor throws if either view id is missing from the source view or has the wrong type.
 * unbind nulls both fields and throws if it is called a second time, because the first call clears
 * the target reference.
 */
package com.fenmeren.wujike.app.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchTabPagerFragment_ViewBinding implements Unbinder {

    private SearchTabPagerFragment target;

    @UiThread
    public SearchTabPagerFragment_ViewBinding(SearchTabPagerFragment target, View source) {
        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContentLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTabPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.mContentLayout = null;

    }
}
