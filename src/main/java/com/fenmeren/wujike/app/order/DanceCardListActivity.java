/*
 * Shows a list of dance cards from one of two server endpoints, chosen by which id came in the
 * launch intent. launch stores shop_id and classtable_id as extras, isValidBundle reads them back
 * into fields, and initData uses them to call either loadStoreCards or loadCourseCards. Both
 * loaders write into the adapter, so initListener must have built it before a reply arrives.
 * Tapping a row opens that card's detail screen, and the toolbar's right text opens the user's own
 * cards.
 */
package com.fenmeren.wujike.app.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.other.TotalBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserDanceCardActivity;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.order.adapter.DanceCardAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.view.VsRefreshLayout;

import cz.msebera.android.httpclient.Header;

public class DanceCardListActivity extends BaseToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    VsRefreshLayout refreshLayout;

    private DanceCardAdapter adapter;
    /**
     * Read from the shop_id extra; it is 0 when the extra is absent, and then initData skips the
     * store endpoint.
     */
    private int shopId;
    /**
     * Read from the classtable_id extra; it is only used when shopId is not positive.
     */
    private int classtableId;


    /**
     * Both ids are always sent. Pass 0 for the one that does not apply, because initData tests
     * shopId first.
     */
    public static void launch(Context context,int shopId, int classtableId) {
        Intent intent = new Intent(context, DanceCardListActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("classtable_id", classtableId);
        context.startActivity(intent);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_dance_card_detail;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.view_recycler;
    }

    @Override
    protected void initView() {
        super.initView();
        // The right-hand toolbar text opens the user's own dance cards through
        // startMyDanceCardActivity.
        toolbar.setMenuRightTextColor(R.color.vsui_config_color_white)
                .setRightText(R.string.vsui_account_dance_card)
                .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startMyDanceCardActivity();
                    }
                });

        // The loaders later call setEnabled(false) on the toolbar itself, not on this text view.
        toolbar.getMenuRightText().setEnabled(true);
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a launch without these extras leaves both
        // ids at 0 and nothing is requested.
        shopId=bundle.getInt("shop_id");
        classtableId=bundle.getInt("classtable_id");
        return super.isValidBundle(bundle);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The adapter starts with no data; each loader fills it with setNewData once a reply
        // arrives.
        this.adapter = new DanceCardAdapter(null);
        this.adapter.openLoadAnimation();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Transparent dividers of the space_10 size, including one above the first row and one
        // below the last, act as even gaps between the cards.
        this.recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .size(R.dimen.space_10)
                        .showFirstDivider().showLastDivider().color(Color.TRANSPARENT)
                        .build());
        this.recyclerView.setFocusable(false);
        this.recyclerView.setAdapter(adapter);

        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // shopId is passed even for course lists. On that path it is 0 or less, since the
                // course loader runs only when shopId is not positive.
                DanceCardDetailActivity.start(DanceCardListActivity.this, DanceCardListActivity.this.adapter.getItem(position).getCoursePackagesId(),shopId);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // shopId takes priority over classtableId. With shop_id 5 and classtable_id 9, only the
        // store list loads. With both at 0, no request is made and no empty view is shown, because
        // only the loaders install it.
        if(shopId>0){
            loadStoreCards();
        }else if(classtableId>0){
            loadCourseCards();
        }

    }

    //===门店舞卡列表===//
    private void loadStoreCards() {
        UserApi.loadStoreDanceCardList(shopId,new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // A network failure only shows a toast; the list and the toolbar keep their
                // current state.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    // The reply is parsed as a Result wrapping a TotalBean of DanceCardInfo, and
                    // getItems holds the rows to show.
                    Result<TotalBean<DanceCardInfo>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<TotalBean<DanceCardInfo>>>() {
                            }.getType());

                    // A reply flagged as failed shows the server's message and disables the
                    // toolbar, leaving the list as it was.
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();

                        toolbar.setEnabled(false);
                    } else {
                        // An empty item list clears the adapter and installs the shared empty
                        // layout into the RecyclerView's parent. It then sets that layout's tip
                        // text and icon.
                        if (result.getResult().getItems().isEmpty()) {
                            toolbar.setEnabled(false);

                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) recyclerView.getParent());
                            View emptyView = adapter.getEmptyView();

                            TextView tipView = (TextView) emptyView.findViewById(R.id.tv_tip);
                            ImageView iconView = (ImageView) emptyView.findViewById(R.id.iv_tip);
                            tipView.setText(R.string.empty_no_data);
                            iconView.setImageResource(R.mipmap.ic_empty_content);
                        } else {
                            // A non-empty list replaces any rows already shown.
                            adapter.setNewData(result.getResult().getItems());
                        }
                    }

                } catch (Exception e) {
                    // Any exception while parsing or binding, such as a reply that does not match
                    // this JSON shape, is only printed, and the screen keeps its previous state.
                    e.printStackTrace();
                }
            }
        });


    }

    //===跟课舞卡列表===//
    private void loadCourseCards() {
        // Handles replies the same way as loadStoreCards, but the request is keyed by
        // classtableId.
        UserApi.loadCourseDanceCardList(classtableId,new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    Result<TotalBean<DanceCardInfo>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<TotalBean<DanceCardInfo>>>() {
                    }.getType());

                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        toolbar.setEnabled(false);
                    } else {
                        if (result.getResult().getItems().isEmpty()) {
                            toolbar.setEnabled(false);
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) recyclerView.getParent());
                            View emptyView = adapter.getEmptyView();
                            TextView tipView = (TextView) emptyView.findViewById(R.id.tv_tip);
                            ImageView iconView = (ImageView) emptyView.findViewById(R.id.iv_tip);
                            tipView.setText(R.string.empty_no_data);
                            iconView.setImageResource(R.mipmap.ic_empty_content);
                        } else {
                            adapter.setNewData(result.getResult().getItems());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Carries the LoginCheck annotation; its body only opens the user's dance card screen.
     */
    @LoginCheck
    private  void startMyDanceCardActivity() {
        openUserDanceCard(this);
    }

    private static final void openUserDanceCard(DanceCardListActivity activity) {
        UserDanceCardActivity.start(activity, true);
    }

}
