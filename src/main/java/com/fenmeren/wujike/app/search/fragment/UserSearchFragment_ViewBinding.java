/*
 * Butter Knife binding for UserSearchFragment: the constructor finds the rv_list view inside the
 * given source view and stores it in the fragment's RecyclerView field, and unbind clears that
 * field and drops the fragment reference.
 */
package com.fenmeren.wujike.app.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class UserSearchFragment_ViewBinding implements Unbinder {
	private UserSearchFragment target;

	@UiThread
	public UserSearchFragment_ViewBinding(UserSearchFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserSearchFragment target = this.target;
		// A second unbind finds the reference already null and throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
	}
}
