/*
 * Fills StoreDetailsActivity's tab strip and pager fields from its layout, and sets both fields
 * back to null on unbind.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.viewpager.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreDetailsActivity_ViewBinding implements Unbinder {
    private StoreDetailsActivity target;

    @UiThread
    public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if either id is missing under source or holds a view of
        // another class.
        target.tabStore = Utils.findRequiredViewAsType(source, R.id.tab_store, "field 'tabStore'", MagicIndicator.class);
        target.vpStore = Utils.findRequiredViewAsType(source, R.id.vp_store, "field 'vpStore'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreDetailsActivity target = this.target;
        // A repeated unbind throws here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabStore = null;
        target.vpStore = null;
    }
}
