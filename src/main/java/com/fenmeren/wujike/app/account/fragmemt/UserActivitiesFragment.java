/*
 * Lists activities in the recycler provided by BaseRecyclerFragment, with loading driven by an
 * ActivitiesPresenterImpl built for the status passed in the arguments. Tapping an item opens its
 * detail in WebActivity, while child-view clicks do nothing. Item spacing comes from a transparent
 * divider decoration.
 */
package com.fenmeren.wujike.app.account.fragmemt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.recommend.ActivitiesBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.login.ActivitiesContract;
import com.fenmeren.wujike.app.account.login.ActivitiesPresenterImpl;
import com.fenmeren.wujike.app.discover.adapter.ActivitiesAdapter;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.mvp.BaseRecyclerFragment;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

public class UserActivitiesFragment extends BaseRecyclerFragment<ActivitiesContract.ActivitiesPresenter, ActivitiesBean> implements ActivitiesContract.ActivitiesView {

    private int status = 0;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Defaults to 0 when absent; initView later passes it to the presenter.
        status = bundle.getInt("status");
    }

    @Override
    protected void initView() {
        super.initView();
        // The instance is not kept in a field here; its constructor receives this view and the
        // status.
        new ActivitiesPresenterImpl(this, status);
    }

    @Override
    protected BaseQuickAdapter<ActivitiesBean, BaseViewHolder> createAdapter() {
        return new ActivitiesAdapter(R.layout.item_acitivies_listview, null);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, ActivitiesBean item, int position) {
        // Opens the web detail with type 4, plus the activity's id, title and link.
        WebActivity.startWithDetails(context, 4, item.getId(), item.getTitle(), item.getHref());
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, ActivitiesBean item, View view, int position) {

    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Adds transparent space_10 gaps before the first item, between items and after the last
        // one.
        return new HorizontalDividerItemDecoration.Builder(context)
                .size(R.dimen.space_10)
                .showFirstDivider()
                .showLastDivider()
                .color(Color.TRANSPARENT)
                .build();
    }
}
