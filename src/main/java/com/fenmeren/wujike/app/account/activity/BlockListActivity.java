package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.BloclkListUser;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.BlackListAdapter;
import com.fenmeren.wujike.app.account.login.BlacklistContract.BlacklistPresenter;
import com.fenmeren.wujike.app.account.login.BlacklistContract.BlacklistView;
import com.fenmeren.wujike.app.account.login.BlacklistPresenterImpl;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.mvp.BaseToolbarRecyclerActivity;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

/**
 * 黑名单
 */
public class BlockListActivity extends BaseToolbarRecyclerActivity<BlacklistPresenter, BloclkListUser> implements BlacklistView {

    private final SparseArray<BloclkListUser> pendingRemovals = new SparseArray<>();
    private int nextRemovalToken;

    /**
     * A request token is passed to the presenter and later comes back to removeItem, where it
     * is mapped to the row's data, so rows may shift in between.
     */
    @Override
    protected int getTitleRes() {
        return R.string.activity_blacklist;
    }

    @Override
    protected BlacklistPresenter createPresenter() {
        return new BlacklistPresenterImpl(this);
    }

    @Override
    protected BaseQuickAdapter<BloclkListUser, BaseViewHolder> createAdapter() {
        return new BlackListAdapter(R.layout.item_blacklist, null);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, BloclkListUser data, int position) {
        UserPageActivity.start(this, data.getId(), 0);
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, BloclkListUser data, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_remove_list:
                // A token goes with the id so the same row can be found and removed once
                // the call returns.
                int token = nextRemovalToken++;
                pendingRemovals.put(token, data);
                presenter.removeBlacklist(data.getId(), token);
                break;
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BlockListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Transparent 15dp gaps, including above the first row and below the last.
        return new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_15)
                .showLastDivider()
                .showFirstDivider()
                .color(Color.TRANSPARENT)
                .build();
    }

    /**
     * The argument is a request token, not a page number. The empty tip is shown only
     * after the last row is removed here.
     */
    @Override
    public void removeItem(int nextPager) {
        // 移除该位置的项，列表为空时显示空状态
        BloclkListUser removed = pendingRemovals.get(nextPager);
        pendingRemovals.remove(nextPager);
        int index = removed == null ? -1 : adapter.getData().indexOf(removed);
        if (index >= 0) {
            adapter.remove(index);
        }
        if (adapter.getData().isEmpty()) {
            statusView.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        //加载更多
        adapter.setLoadMoreView(new CustomLoadMoreView());
    }
}
