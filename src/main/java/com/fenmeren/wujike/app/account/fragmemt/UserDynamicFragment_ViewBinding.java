/*
 * Looks up the RecyclerView and the SwipeRefreshLayout of a UserDynamicFragment in its root view
 * by id, stores them in the fragment's fields, and sets those fields back to null on unbind. The
 * binding keeps its target until unbind clears it, so a second unbind throws.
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

public class UserDynamicFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null once unbind runs.
     */
    private UserDynamicFragment target;

    @UiThread
    public UserDynamicFragment_ViewBinding(UserDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // expected type, and the quoted field name appears in that error.
        target.rvVibeDynamic = Utils.findRequiredViewAsType(source, R.id.rv_vibe_dynamic, "field 'rvVibeDynamic'", RecyclerView.class);
        target.swVibeDynamic = Utils.findRequiredViewAsType(source, R.id.sw_vibe_dynamic, "field 'swVibeDynamic'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDynamicFragment target = this.target;
        // A null target means unbind has already run, so calling it twice fails loudly instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, and then the fragment's view fields are released.
        this.target = null;

        target.rvVibeDynamic = null;
        target.swVibeDynamic = null;
    }
}
