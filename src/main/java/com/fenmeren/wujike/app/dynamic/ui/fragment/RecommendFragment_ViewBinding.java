/*
 * Links a RecommendFragment's swipe-refresh container and recycler list to views found by id in a
 * root view, and releases both on unbind. The binding holds the fragment only until unbind, which
 * may run once; a second call throws.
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

public class RecommendFragment_ViewBinding implements Unbinder {
	private RecommendFragment target;

	@UiThread
	public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
		this.target = target;

		// The field svRecommendList takes the view with id refresh_view; the field name and the id
		// differ.
		target.svRecommendList = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'svRecommendList'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RecommendFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling the target first makes any later unbind call hit the check above.
		this.target = null;

		target.svRecommendList = null;
		target.mRecyclerView = null;
	}
}
