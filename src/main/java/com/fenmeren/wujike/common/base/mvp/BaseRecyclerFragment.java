/*
 * Base fragment that shows a presenter-driven list in a RecyclerView inside a pull-to-refresh
 * layout, with a status view for loading and error states. initView builds the adapter from
 * subclass hooks, binds it to the RecyclerView and wires the item click, long-click, child-click
 * and load-more callbacks back to this class. initData then subscribes the presenter, but only if
 * setPresenter has already supplied one. The presenter reports back through showNewItems,
 * appendItems, showLoadMoreState and the status methods, while pull-to-refresh and load-more
 * requests call refreshData and loadData on it.
 */
package com.fenmeren.wujike.common.base.mvp;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenmeren.wujike.common.R;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.view.MultipleStatusView;
import com.fenmeren.wujike.view.VsRefreshLayout;

import java.util.List;

/**
 * Model is the item type the adapter holds, and P is the presenter type that the list view
 * contract is bound to.
 */
public abstract class BaseRecyclerFragment<P extends Presenter, Model> extends BaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,BaseListView<P,Model> , VsRefreshLayout.RefreshListener{

    protected RecyclerView recyclerView;

    protected VsRefreshLayout refreshLayout;

    protected BaseQuickAdapter<Model, BaseViewHolder> adapter;

    protected MultipleStatusView statusView;

    protected P presenter;

    protected AppCompatTextView footerText;

    @Override
    protected int getLayoutId() {
        return R.layout.view_recycler;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (VsRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setVsRefreshLayoutListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        footerText = (AppCompatTextView) findViewById(R.id.tv_footer);
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        View headerView = getHeaderView();
        statusView = new MultipleStatusView(context);
        statusView.setHasHeader(headerView != null);
        if (headerView != null) {
            adapter.setHeaderView(headerView);
            // Keeps the header visible while the adapter shows its empty view, so the status view
            // appears under the header rather than replacing it.
            adapter.setHeaderAndEmpty(true);
        }
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Pull-to-refresh starts disabled and is only turned on by showEmptyView or showTip, after
        // the first load reports back.
        refreshLayout.setEnabled(false);
        adapter.setLoadMoreView(getLoadMoreView());
    }

    @Override
    protected void initData() {
        super.initData();
        if (presenter != null) {
            // The status view becomes the adapter's empty view, so its loading and error states
            // fill the list while it has no items.
            adapter.setEmptyView(statusView);
            presenter.subscribe();
        }
    }

    /**
     * 自定义列表头
     */
    protected View getHeaderView() {
        return null;
    }

    /**
     * 是否可以下拉刷新
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 是否可以上拉加载更多
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 分割线设置
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * 自定义加载更多样式
     */
    protected LoadMoreView getLoadMoreView() {
        return new CustomLoadMoreView();
    }

    /**
     * 自定义列表布局
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public void showNewItems(List<Model> models) {
        // Replaces the whole list, as for a first page or a refresh, whereas appendItems adds to
        // the end of it.
        adapter.setNewData(models);
    }

    @Override
    public void appendItems(List<Model> models) {
        adapter.addData(models);
        // Ends the load-more footer's loading state so the adapter can request the next page when
        // the user scrolls to the end again.
        adapter.loadMoreComplete();
    }

    /**
     * 0: no more data, 1: loading more failed
     */
    @Override
    public void showLoadMoreState(int state) {
        // Any state other than 0 or 1 leaves the footer unchanged.
        if (state == 0) {
            adapter.loadMoreEnd();
        }

        if (state == 1) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showEmptyView() {
        // Re-enables load-more and refresh according to the subclass hooks, and stops the refresh
        // spinner, so it closes a refresh cycle.
        adapter.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setEnabled(isRefreshEnabled());
        refreshLayout.finishRefresh();
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // The retry listener is set again on every call, and a retry re-subscribes the presenter
        // the same way initData does.
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.subscribe();
                }
            }
        });
        statusView.showLoading();
    }

    @Override
    public void showTip(int imgResId, int tipRes) {
        refreshLayout.setEnabled(isRefreshEnabled());
        statusView.showError(imgResId,tipRes);
    }

    @Override
    public void hideLoading() {
        statusView.showContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    protected abstract BaseQuickAdapter<Model, BaseViewHolder> createAdapter();

    /**
     * 点击事件
     */
    protected abstract void onItemClicked(BaseQuickAdapter adapter, Model model, int position);

    public boolean onItemLongClicked(BaseQuickAdapter adapter, Model model, View view, int position) {
        return true;
    }

    /**
     * 子View点击事件
     */
    protected abstract void onItemChildClicked(BaseQuickAdapter adapter, Model model, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up on this fragment's adapter by position, and clicks that yield no
        // item are ignored.
        Model model = this.adapter.getItem(position);
        if (model != null) {
            onItemClicked(adapter, model, position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Model model = this.adapter.getItem(position);
        if (model != null) {
            onItemChildClicked(adapter, model, view, position);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Model model = this.adapter.getItem(position);
        if (model != null) {
            onItemLongClicked(adapter, model, view, position);
        }
        // The long click is always reported as handled, whatever onItemLongClicked returns.
        return true;
    }

    @Override
    public void onRefreshStarted() {
        if (presenter != null) {
            // Load-more is switched off during a refresh so both requests cannot run at once, and
            // showEmptyView turns it back on.
            adapter.setEnableLoadMore(false);
            presenter.refreshData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (presenter != null) {
            presenter.loadData();
        }
    }
}
