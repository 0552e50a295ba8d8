/*
 * Wires a FollowFragment's list and swipe-refresh fields to views found by id under a given root
 * view, and clears them on unbind. Create one binding per inflated view; unbind works once,
 * because it nulls the target first and any second call then throws.
 */
package com.fenmeren.wujike.app.dynamic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class FollowFragment_ViewBinding implements Unbinder {
	private FollowFragment target;

	@UiThread
	public FollowFragment_ViewBinding(FollowFragment target, View source) {
		this.target = target;

		// The lookup throws when the id is absent or the view is of another type; the quoted text
		// names the field in that error.
		target.rvVibeDynamic = Utils.findRequiredViewAsType(source, R.id.rv_vibe_dynamic, "field 'rvVibeDynamic'", RecyclerView.class);
		target.swVibeDynamic = Utils.findRequiredViewAsType(source, R.id.sw_vibe_dynamic, "field 'swVibeDynamic'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FollowFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields are, so a repeated unbind fails fast.
		this.target = null;

		target.rvVibeDynamic = null;
		target.swVibeDynamic = null;
	}
}
