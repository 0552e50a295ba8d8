/*
 * Shows a list under a navigation toolbar, with pull-to-refresh and paged loading driven by a
 * presenter. initWindow inflates the list layout, initView sets up the toolbar, and initListener
 * builds the adapter, status view and listeners. initData then needs that adapter and status view
 * to attach the empty view and subscribe the presenter. The presenter answers through the
 * list-view callbacks, which fill the adapter and switch refresh and load-more on or off.
 * Subclasses supply the title, presenter, adapter and click handling, and may override the header,
 * decoration, layout manager and load-more footer.
 */
package com.fenmeren.wujike.common.base.mvp;

import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenmeren.wujike.common.R;
import com.fenmeren.wujike.common.base.BaseActivity;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;
import com.fenmeren.wujike.common.base.toolbar.VsNavigationToolBar;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.view.MultipleStatusView;
import com.fenmeren.wujike.view.VsRefreshLayout;

import java.util.List;

public abstract class BaseToolbarRecyclerActivity<P extends Presenter, Model>
        extends BaseActivity
        implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseListView<P, Model>,
        VsRefreshLayout.RefreshListener{

    protected VsNavigationToolBar toolbar;
    protected VsRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<Model,BaseViewHolder> adapter;
    protected MultipleStatusView statusView;
    protected P presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_toolbar;
    }

    protected abstract @StringRes int getTitleRes();

    @Override
    protected void initWindow() {
        super.initWindow();
        // Inflating swaps the stub for view_recycler; a ViewStub can be inflated only once, so
        // this must not run twice.
        ViewStub viewStub = (ViewStub) findViewById(R.id.activity_content);
        viewStub.setLayoutResource(R.layout.view_recycler);
        viewStub.inflate();
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar = (VsNavigationToolBar) findViewById(R.id.activity_toolbar);
        toolbar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The built-in title is hidden after the toolbar becomes the action bar, so only the text
        // from setNavTitle appears.
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavTitle(getTitleRes());
        toolbar.setMenuLeftIcon(R.string.iconfont_back);
    }


    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout = (VsRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setVsRefreshLayoutListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(getLayoutManager());
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);

        View header = getHeaderView();
        statusView = new MultipleStatusView(this);
        // With a header, setHeaderAndEmpty(false) makes the adapter show the empty view without
        // the header while the list has no data.
        statusView.setHasHeader(header != null);
        if(header != null){
            adapter.setHeaderView(header);
            adapter.setHeaderAndEmpty(false);
        }

        if(getItemDecoration() != null){
            recyclerView.addItemDecoration(getItemDecoration());
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);

        // Pull-to-refresh starts off so it can't fire during the first load; showEmptyView and
        // showTip turn it back on when isRefreshEnabled allows.
        refreshLayout.setEnabled(false);

        adapter.setLoadMoreView(getLoadMoreView());
    }


    @Override
    protected void initData() {
        super.initData();
        createPresenter();
        if(presenter != null){
            // The presenter is read after createPresenter, so setPresenter must already have run,
            // or no empty view is attached and nothing loads.
            adapter.setEmptyView(statusView);
            presenter.subscribe();
        }

    }

    protected abstract P createPresenter();

    protected abstract BaseQuickAdapter<Model,BaseViewHolder> createAdapter();

    protected View getHeaderView(){
        return null;
    }

    protected boolean isRefreshEnabled(){
        return true;
    }

    protected boolean isLoadMoreEnabled(){
        return true;
    }

    protected RecyclerView.ItemDecoration getItemDecoration(){
        return null;
    }

    protected LoadMoreView getLoadMoreView(){
        return new CustomLoadMoreView();
    }

    protected RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(this);
    }

    /**
     * 展示新列表数据
     *
     */
    @Override
    public void showNewItems(List<Model> models) {
        // Replaces the whole list, as for a first page or a refresh.
        adapter.setNewData(models);
    }

    /**
     * 加载更多数据
     *
     */
    @Override
    public void appendItems(List<Model> models) {
        adapter.addData(models);
        // Resets the footer so the next scroll to the end can call onLoadMoreRequested again.
        adapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreState(int status) {
        // Status 0 ends paging (no more pages), status 1 shows the failure footer, and any other
        // value changes nothing.
        if(status == 0){
            adapter.loadMoreEnd();
        }
        if(status == 1){
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showEmptyView() {
        // This is where load-more and refresh are enabled again, per the overrides, and where a
        // running refresh indicator is closed.
        adapter.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setEnabled(isRefreshEnabled());
        refreshLayout.finishRefresh();
    }

    /**
     * 设置 presenter
     *
     */
    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // The retry listener is set each time loading is shown, and it repeats the initial
        // subscribe.
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter != null){
                    presenter.subscribe();
                }
            }
        });
        statusView.showLoading();
    }

    protected abstract void onItemClicked(BaseQuickAdapter adapter,Model item,int position);
    protected abstract void onItemChildClicked(BaseQuickAdapter adapter,Model item,View view,int position);

    @Override
    public void showTip(int type, int resId) {
        // Turning refresh back on here lets the user pull to retry after a tip or error.
        refreshLayout.setEnabled(isRefreshEnabled());
        statusView.showTip(type,resId);
    }

    @Override
    public void hideLoading() {
        statusView.hideLoading();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from this activity's adapter; a null item, such as one at a position
        // outside the data, is ignored.
        Model item = this.adapter.getItem(position);
        if(item != null){
            onItemClicked(adapter,item,position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Model item = this.adapter.getItem(position);
        if(item != null){
            onItemChildClicked(adapter,item,view,position);
        }
    }

    @Override
    public void onRefreshStarted() {
        if(presenter != null){
            // Load-more stays off while a refresh runs so the two requests can't overlap;
            // showEmptyView turns it back on.
            adapter.setEnableLoadMore(false);
            presenter.refreshData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if(presenter != null){
            // The presenter fetches the next page, which arrives through appendItems or
            // showLoadMoreState.
            presenter.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing pairs with subscribe in initData and on retry.
        if(presenter != null){
            presenter.unsubscribe();
        }
    }
}
