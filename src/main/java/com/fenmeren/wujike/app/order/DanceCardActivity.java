/*
 * Shows the user's dance cards in a toolbar list screen built on a generic recycler base. The base
 * asks this class for a presenter, an adapter and an item decoration; the presenter is a
 * DanceCardListPresenter given this activity as its model. The adapter starts empty, refresh and
 * load-more are both switched off, and tapping a card opens DanceCardDetailActivity with that
 * card's course package id and 0.
 */
package com.fenmeren.wujike.app.order;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.order.adapter.DanceCardAdapter;
import com.fenmeren.wujike.app.order.list.DanceCardContract;
import com.fenmeren.wujike.app.order.list.DanceCardListPresenter;
import com.fenmeren.wujike.common.base.mvp.BaseToolbarRecyclerActivity;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

public class DanceCardActivity extends BaseToolbarRecyclerActivity<DanceCardContract.DanceCardBaseView, DanceCardInfo>
        implements DanceCardContract.DanceCardModel {

    @Override
    protected DanceCardContract.DanceCardBaseView createPresenter() {
        return createDanceCardPresenter();
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_dance_card_detail;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * createPresenter delegates here; being protected, a subclass can override it to supply
     * another presenter.
     */
    protected DanceCardContract.DanceCardBaseView createDanceCardPresenter() {
        return new DanceCardListPresenter(this);
    }

    @Override
    protected BaseQuickAdapter<DanceCardInfo, BaseViewHolder> createAdapter() {
        return new DanceCardAdapter(null);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, DanceCardInfo danceCardInfo, int position) {
        DanceCardDetailActivity.start(this, danceCardInfo.getCoursePackagesId(), 0);
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, DanceCardInfo danceCardInfo, View view, int position) {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Turning off load-more and refresh means the list shows only what the presenter delivers,
        // with no paging or pull-to-refresh.
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Adds transparent 10dp gaps above the first card, between cards and below the last one.
        return new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_10)
                .showLastDivider()
                .showFirstDivider()
                .color(Color.TRANSPARENT)
                .build();
    }

}
