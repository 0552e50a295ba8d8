/*
 * Binds UserCollectFragment's RecyclerView and SwipeRefreshLayout fields to views in the given
 * layout source, and releases them in unbind.
 */
package com.fenmeren.wujike.app.account.fragmemt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class UserCollectFragment_ViewBinding implements Unbinder {
    private UserCollectFragment target;

    @UiThread
    public UserCollectFragment_ViewBinding(UserCollectFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if rv_vibe_dynamic or sw_vibe_dynamic is missing or of
        // another type; the quoted field name labels that error.
        target.rvVibeDynamic = Utils.findRequiredViewAsType(source, R.id.rv_vibe_dynamic, "field 'rvVibeDynamic'", RecyclerView.class);
        target.swVibeDynamic = Utils.findRequiredViewAsType(source, R.id.sw_vibe_dynamic, "field 'swVibeDynamic'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCollectFragment target = this.target;
        // Unbinding twice throws, since the first call sets target to null before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVibeDynamic = null;
        target.swVibeDynamic = null;
    }
}
