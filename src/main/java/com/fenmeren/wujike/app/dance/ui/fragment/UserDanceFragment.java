/*
 * Shows a paged list of the user's dance lists of one type, with BaseRecyclerFragment handling the
 * list and a UserDanceListPresenterImpl supplying the data. danceType is read from the arguments
 * and passed to the presenter, and the presenter field is only assigned in setPresenter. Tapping a
 * row opens that list's detail screen, and a long press asks for confirmation before deleting it.
 * A RESULT_OK answer to request code 0 reloads the data.
 */
package com.fenmeren.wujike.app.dance.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenmeren.wujike.api.result.user.UserDanceListInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.dance.contract.UserDanceListContract;
import com.fenmeren.wujike.app.dance.contract.UserDanceListPresenterImpl;
import com.fenmeren.wujike.app.dance.adapter.UserDanceAdapter;
import com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.mvp.BaseRecyclerFragment;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

public class UserDanceFragment extends BaseRecyclerFragment<UserDanceListContract.UserDanceListPresenter,UserDanceListInfo> implements UserDanceListContract.UserDanceListView {
	private int danceType;
	@Override protected void initArguments(Bundle arguments) {
		super.initArguments(arguments);
		// Must run before initView, because danceType is passed into the presenter there.
		danceType = arguments.getInt("danceType");
	}
	@Override protected void initView() {
		super.initView();
		// The new instance is not kept here; this fragment's presenter field is set only through
		// setPresenter.
		new UserDanceListPresenterImpl(this,danceType);
	}

	@Override protected LoadMoreView getLoadMoreView() {
		return new CustomLoadMoreView();
	}

	@Override protected RecyclerView.ItemDecoration getItemDecoration() {
		return new HorizontalDividerItemDecoration.Builder(context)
				.color(ContextCompat.getColor(context,R.color.vsui_config_color_black))
				.size(R.dimen.dp1)
				.margin(R.dimen.space_12, R.dimen.space_12)
				.build();
	}

	@Override public void setPresenter(UserDanceListContract.UserDanceListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override protected BaseQuickAdapter<UserDanceListInfo, BaseViewHolder> createAdapter() {
		// Starts with no items.
		return new UserDanceAdapter(null);
	}

	@Override protected void onItemClicked(BaseQuickAdapter adapter, UserDanceListInfo item, int position) {
		UserDanceDetailActivity.start(context, item.getId());
	}

	@Override protected void onItemChildClicked(BaseQuickAdapter adapter, UserDanceListInfo item, View childView, int position) {

	}
	@Override public boolean onItemLongClicked(final BaseQuickAdapter adapter, final UserDanceListInfo item, View view, final int position) {
		DialogFactory.createListBuilder(context, "确定删除该舞单吗？",
				R.string.vsui_config_ok, R.string.vsui_config_cancel, new MaterialDialog.SingleButtonCallback() {
					@Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// The delete request sends the id as a string. The row is removed from the
						// adapter right away, without waiting for the presenter's result, and the
						// whole list is then redrawn.
						presenter.deleteDanceList(item.getId()+"");
						adapter.getData().remove(item);
						adapter.notifyDataSetChanged();
					}
				}).show();	return true;
	}
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK reloads; any other result leaves the list as it is.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (presenter != null) {
				presenter.refreshData();
			}
		}
	}
}
