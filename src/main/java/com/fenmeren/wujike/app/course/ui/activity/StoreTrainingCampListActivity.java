/*
 * Lists the training camps of one shop and opens a camp's details page on tap. launch puts the
 * shop id in the intent, isValidBundle reads it back into shopId, and initData then fetches the
 * list with that id. The HTTP callbacks parse the JSON, stop the refresh spinner, and either hand
 * the items to the adapter or swap in an empty-state view. Views are bound through the generated
 * binding class before the listeners are set.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.course.TrainingCampListBean;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.adapter.CourseTrainingCampAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class StoreTrainingCampListActivity extends BaseToolbarActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    private CourseTrainingCampAdapter adapter;

    /**
     * Set in isValidBundle before initData runs, so the request uses the id passed to launch.
     */
    private int shopId;

    @BindView(R.id.rv_course_training_camp)
    RecyclerView rvCourseTrainingCamp;
    @BindView(R.id.sw_course_training_camp)
    SwipeRefreshLayout swCourseTrainingCamp;

    private List<TrainingCampListBean> trainingCamps = new ArrayList<>();

    /**
     * The "shop_id" key must match the key read in isValidBundle.
     */
    public static void launch(Context context, int shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, StoreTrainingCampListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when the key is absent, so a launch without an id requests shop
        // 0.
        shopId = savedInstanceState.getInt("shop_id");
        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_reservation_training_camp;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_store_training_camp_list_layout;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter starts with no data; rows arrive only through setNewData after the request
        // succeeds.
        adapter = new CourseTrainingCampAdapter(R.layout.item_course_training_camp_listview, null, 0);
        adapter.openLoadAnimation();
        rvCourseTrainingCamp.setLayoutManager(new LinearLayoutManager(this));
        rvCourseTrainingCamp.setAdapter(adapter);
        rvCourseTrainingCamp.setFocusable(false);
        swCourseTrainingCamp.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped item from the activity's adapter field and opens the details
                // page with that camp's id.
                CourseTrainingCampDetailsActivity.start(StoreTrainingCampListActivity.this,
                        ((TrainingCampListBean) StoreTrainingCampListActivity.this.adapter.getItem(position)).getId());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadTrainingCamps(shopId);
    }

    /**
     * Both callbacks clear the spinner, so a pull-to-refresh indicator never stays on after a
     * reply.
     */
    private void loadTrainingCamps(int shopId) {
        CourseApi.getStoreTrainingCampList(shopId, new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The toast shows the raw response body as the failure message.
                ToastUtils.normal(responseString).show();
                swCourseTrainingCamp.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A TypeToken keeps the nested generic types, which erasure would otherwise lose,
                // so Gson builds TrainingCampListBean items and not maps.
                Result<PageBean<TrainingCampListBean>> result = AppOperator.getGson().fromJson(responseString, new com.google.gson.reflect.TypeToken<Result<PageBean<TrainingCampListBean>>>() {
                }.getType());
                swCourseTrainingCamp.setRefreshing(false);

                // An empty page goes to showEmptyView; a non-empty one replaces any earlier rows
                // in full.
                if (result.getResult().getItems().size() > 0) {

                    adapter.setNewData(result.getResult().getItems());
                } else {
                    showEmptyView();
                }
            }
        });
    }

    private void showEmptyView() {
        // Clears any rows from an earlier load so that only the empty-state layout is shown.
        adapter.setNewData(null);
        // The empty layout is inflated into the RecyclerView's parent, and its tip text and image
        // are then filled in.
        adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) rvCourseTrainingCamp.getParent());
        View emptyView = adapter.getEmptyView();
        TextView tipText = emptyView.findViewById(R.id.tv_tip);
        ImageView tipImage = emptyView.findViewById(R.id.iv_tip);
        tipText.setText(R.string.empty_no_data);
        tipImage.setImageResource(R.mipmap.ic_empty_content);
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner; the list keeps the data loaded by initData and no new request is
        // made.
        swCourseTrainingCamp.setRefreshing(false);
    }
}
