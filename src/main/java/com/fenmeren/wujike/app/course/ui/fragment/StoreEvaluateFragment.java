/*
 * Shows a shop's evaluations as a paged list, loaded for the shop id taken from the fragment
 * arguments. Pull-to-refresh resets pageNum to 0 and load-more increments it, and loadEvaluates
 * either replaces or appends to evaluateList depending on the page it was called with. It records
 * hasMore from each response, and onLoadMoreRequested checks it before fetching. Adapter callbacks
 * open the comment screen, send a like request or open the image preview. Back presses close the
 * activity only when no preview is showing.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.course.CourseEvaluateListBean;
import com.fenmeren.wujike.api.result.other.CountPageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.course.adapter.StoreEvaluateAdapter;
import com.fenmeren.wujike.app.course.ui.activity.EvaluateCommentActivity;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.app.view.preview.PreviewFragmentHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class StoreEvaluateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
              BaseQuickAdapter.RequestLoadMoreListener, StoreEvaluateAdapter.EvaluateActionListener {

    private int shopId; //店铺id

    @BindView(R.id.rv_store_evaluate)
    RecyclerView rvStoreEvaluate;

    @BindView(R.id.sw_store_evaluate)
    SwipeRefreshLayout swStoreEvaluate;
    private StoreEvaluateAdapter adapter;
    private int pageNum = 0;//现在加载的页码
    /**
     * Set from the last non-empty response; onLoadMoreRequested reads it to decide whether another
     * page is fetched.
     */
    private boolean hasMore;
    /**
     * Holds every page loaded since the last first-page load, and is handed whole to the adapter
     * after each append.
     */
    private List<CourseEvaluateListBean> evaluateList = new ArrayList<>();
    private PreviewFragmentHelper previewHelper;


    /**
     * Position of the item last tapped to open the comment screen.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_evaluate_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        //图片预览帮助类
        previewHelper = PreviewFragmentHelper.attach(this, new PreviewImageLoader())
                .setTranslucentStatus(BarUtils.getStatusBarHeight());

        //设置刷新
        swStoreEvaluate.setOnRefreshListener(this);
        /** 动画效果 */
        adapter = new StoreEvaluateAdapter(R.layout.item_store_evaluate_listview, null);
        adapter.openLoadAnimation();

        adapter.setLoadMoreView(new CustomLoadMoreView());

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        rvStoreEvaluate.setLayoutManager(recyclerViewLayoutManager);
        rvStoreEvaluate.setFocusable(false);
        rvStoreEvaluate.setAdapter(adapter);
        rvStoreEvaluate.setNestedScrollingEnabled(false);
        // Load-more callbacks from the adapter go to onLoadMoreRequested below.
        adapter.setOnLoadMoreListener(this);

        //设置评论点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                EvaluateCommentActivity.start(getActivity(), (CourseEvaluateListBean) StoreEvaluateFragment.this.adapter.getItem(position));
                selectedPosition = position;
            }
        });


        //设置点击监听
        adapter.setEvaluateListener(this);

    }


    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Bundle.getInt gives 0 when the key is absent, so the list is then requested for shop id
        // 0.
        shopId = bundle.getInt("shop_id");
    }

    @Override
    protected void initData() {
        super.initData();
        // pageNum is still 0 here, so the first load takes the replace branch in loadEvaluates.
        loadEvaluates(pageNum);
    }

    /**
     * 获取数据
     */
    private void loadEvaluates(final int pageNum) {

        // The pageNum parameter shadows the field, so the callbacks below see the page this
        // request asked for, not later changes to the field.
        CourseApi.getStoreEvaluateList(AccountHelper.getUserId(), shopId, pageNum, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                //解析
                Result<CountPageBean<CourseEvaluateListBean>> result = AppOperator.getGson().fromJson(responseString,
                        new TypeToken<Result<CountPageBean<CourseEvaluateListBean>>>() {
                        }.getType

                                ());
                swStoreEvaluate.setRefreshing(false);
                // Only a non-empty item list updates the list; an empty one either ends load-more
                // or shows the empty view, depending on the page.
                if (result.getResult().getItems().size() > 0) {
                    adapter.setNewData(result.getResult().getItems());
                    //判断页数，如果是第一页就直接替换
                    if (pageNum == 0) {
                        // The list from page 0 becomes the accumulating list, so a refresh drops
                        // all earlier pages.
                        evaluateList = result.getResult().getItems();
                        adapter.setNewData(evaluateList);
                        rvStoreEvaluate.setVisibility(View.VISIBLE);
                        adapter.setEnableLoadMore(true);
                    } else {
                        // Later pages append: page 0 with 10 items and page 1 with 10 items leave
                        // 20 items in the adapter.
                        evaluateList.addAll(result.getResult().getItems());
                        adapter.setNewData(evaluateList);
                        adapter.loadMoreComplete();
                    }
                    hasMore = result.getResult().isHasMore();
                } else if (pageNum > 0) {
                    adapter.loadMoreEnd();
                } else {
                    // An empty item list on the first page clears the adapter and shows the empty
                    // layout with its button hidden.
                    adapter.setNewData(null);
                    // The empty layout is inflated into the swipe layout's parent.
                    adapter.setEmptyView(R.layout.dynamic_empty_layout, (ViewGroup) swStoreEvaluate.getParent());
                    View emptyView = adapter.getEmptyView();

                    ImageView ivEmptyBg = (ImageView) emptyView.findViewById(R.id.iv_empty_bg);
                    TextView tvEmptyHint = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
                    TextView tvEmptyBtn = (TextView) emptyView.findViewById(R.id.tv_empty_btn);
                    ivEmptyBg.setBackground(getResources().getDrawable(R.mipmap.ic_empty_content));
                    tvEmptyBtn.setVisibility(View.GONE);
                    tvEmptyHint.setText("空空如也~");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (pageNum > 0) {
                    // Undoes the increment made in onLoadMoreRequested, so the next load-more asks
                    // for the same page again: a failed page 2 sets pageNum back to 1, and the
                    // retry raises it to 2.
                    StoreEvaluateFragment.this.pageNum--;
                    adapter.loadMoreFail();
                } else {
                    // A failed first page clears the list.
                    adapter.setNewData(null);
                }
                swStoreEvaluate.setRefreshing(false);
            }
        });
    }


    /**
     * 下拉刷新监听事件
     */
    @Override
    public void onRefresh() {
        // Refresh always restarts from page 0, and the replace branch then drops the accumulated
        // pages.
        pageNum = 0;
        loadEvaluates(pageNum);
    }

    /**
     * 上拉加载监听事件
     */
    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before hasMore is checked.
        pageNum++;
        // The check and request run later on the RecyclerView's message queue, not inside the
        // adapter's callback.
        rvStoreEvaluate.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadEvaluates(pageNum);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }


    /**
     * 点赞点击回调事件
     */
    @Override
    public void onLikeClick(int evaluateId) {
        courseEvaluateLike(evaluateId);
    }

    /**
     * 点赞发送请求
     */
    @NetworkAndLoginCheck
    private void courseEvaluateLike(int evaluateId) {
        // A successful like does nothing here; a failure shows the raw response text as a toast.
        CourseApi.sendCourseEvaluateLike(evaluateId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
            }
        });
    }


    /**
     * 放大图片监听事件
     */
    @Override
    public void onPhotoClick(List<String> images, SparseArray<ImageView> views, int position) {
        // The tapped index, the image views and the image list all go to the preview helper.
        previewHelper.showPreview(position, views, images);
    }


    /**
     * 返回事件监听
     */
    @Override
    public boolean onBackPressed() {
        if (!previewHelper.isShowing()) {
            getActivity().finish();
        }
        // Returning true marks the back press as handled in every case, so nothing else handles it
        // after this method.
        return true;
    }
}
