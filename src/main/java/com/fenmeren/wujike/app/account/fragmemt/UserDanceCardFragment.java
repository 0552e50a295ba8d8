/*
 * Lists the user's dance cards filtered by the "status" argument. Tapping a card opens its detail
 * screen and sets a flag, and onResume then reloads the list once through the presenter. The
 * status is read in initArguments and also passed to the presenter, the adapter and the detail
 * screen, so initArguments has to run first.
 */
package com.fenmeren.wujike.app.account.fragmemt;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.login.DanceCardContract;
import com.fenmeren.wujike.app.account.login.DanceCardListPresenter;
import com.fenmeren.wujike.app.account.activity.UserDanceCardDetailActivity;
import com.fenmeren.wujike.app.account.adapter.UserDanceCardAdapter;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.mvp.BaseRecyclerFragment;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

public class UserDanceCardFragment extends BaseRecyclerFragment<DanceCardContract.DanceCardPresenter, DanceCardInfo>
        implements DanceCardContract.DanceCardView {

    /**
     * Starts false, so the first onResume does not trigger a reload; it is set only after a card
     * has been opened.
     */
    private boolean needRefresh = false;
    private int status;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        status = bundle.getInt("status");
    }

    @Override
    protected void initView() {
        super.initView();
        // the presenter attaches itself to this view
        new DanceCardListPresenter(this, status);
    }

    @Override
    protected BaseQuickAdapter<DanceCardInfo, BaseViewHolder> createAdapter() {
        return new UserDanceCardAdapter(null, status);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, DanceCardInfo data, int position) {
        UserDanceCardDetailActivity.start(context, data, status);
        // Set after the detail screen starts, so the reload happens when this fragment resumes on
        // return.
        needRefresh = true;
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, DanceCardInfo data, View view, int position) {

    }

    @Override
    protected LoadMoreView getLoadMoreView() {
        // Uses the custom footer for the load-more row instead of the default one.
        return new CustomLoadMoreView();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Transparent space_10 gaps between cards and after the last one; there is no gap before
        // the first card.
        return new HorizontalDividerItemDecoration
                .Builder(context)
                .color(ContextCompat.getColor(context, R.color.vsui_config_color_transparent))
                .size(R.dimen.space_10)
                .showLastDivider()
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            presenter.refreshData();
            // Reset straight after the reload so that later resumes do not reload again until
            // another card is opened.
            needRefresh = false;
        }
    }
}
