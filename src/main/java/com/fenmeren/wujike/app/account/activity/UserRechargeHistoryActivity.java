/*
 * Shows the signed-in user's recharge history as a paged list inside a toolbar screen. initData
 * resets currentPage to 0 and requests the first page. After that, the adapter's load-more
 * listener requests later pages when the list is scrolled to its end, but only if the device
 * reports a network connection. Each response is parsed with Gson into a Result wrapping a
 * PageBean of RechargeMoneyHistory: page 0 replaces the list or shows an empty view, and later
 * pages are appended. The listener and the response handler share currentPage, which moves forward
 * only when the server says more pages remain. loadHistory depends on the adapter that
 * initListener creates.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.pay.RechargeMoneyHistory;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.UserRechargeMoneyHistoryAdapter;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

public class UserRechargeHistoryActivity extends BaseToolbarActivity {
    /**
     * Starts the screen with an intent that carries no extras; the user id and token are read from
     * AccountHelper when each request is made.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserRechargeHistoryActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_wallet_recharge_history;
    }

    @Override
    protected int getToolbarTitleRes() {
        // Supplies an icon-font string resource, not plain text, for the toolbar's title slot.
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_recharge_history_layout;
    }

    @BindView(R.id.rv_recharge_history)
    RecyclerView rvRechargeHistory;
    /**
     * Created in initListener with no data; both loadHistory and the load-more listener use it, so
     * it must exist before the first request.
     */
    private UserRechargeMoneyHistoryAdapter adapter;

    @Override
    protected void initListener() {
        super.initListener();
        rvRechargeHistory.setLayoutManager(new LinearLayoutManager(this));
        // Draws a black divider between rows and also after the last row.
        rvRechargeHistory.addItemDecoration(new
                HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.vsui_config_color_black))
                .size(R.dimen.dp1)
                .showLastDivider()
                .margin(R.dimen.space_12, R.dimen.space_12)
                .build());
        rvRechargeHistory.setAdapter(adapter = new UserRechargeMoneyHistoryAdapter(null));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 网络连接问题
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.normal(R.string.tip_network_error).show();
                    adapter.loadMoreFail();
                } else {
                    // currentPage is the page after the last one that reported more data, for
                    // example 1 after a successful first page.
                    loadHistory(currentPage);
                }
            }
        }, rvRechargeHistory);
        // Load-more starts switched off; the first page is requested from initData, not by the
        // scroll listener.
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Resetting to 0 makes the response handler replace the list instead of appending to it.
        currentPage = 0;
        loadHistory(currentPage);
    }

    /**
     * Index of the next page to request; it advances only in onSuccess when the server reports
     * more pages, so a failed or unreadable response retries the same page.
     */
    private int currentPage;

    /**
     * A failed request shows a toast, leaves currentPage as it was and marks the load-more as
     * failed. A parse error or a missing result in a successful response is caught, printed and
     * marks the load-more as failed.
     */
    private void loadHistory(int page) {
        UserApi.loadRechargeMoneyHistory(AccountHelper.getUserId(),
                page,
                AccountHelper.getToken(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<PageBean<RechargeMoneyHistory>> result = AppOperator.getGson().fromJson(
                                    responseString,
                                    new TypeToken<Result<PageBean<RechargeMoneyHistory>>>() {
                                    }.getType()
                            );

                            // the requested page decides between replacing and appending the list
                            if (page == 0) {
                                // A first page with null or no items clears the list and shows the
                                // shared empty layout with the no-data text and icon.
                                if (result.getResult().getItems() == null || result.getResult().getItems().isEmpty()) {
                                    adapter.setNewData(null);
                                    // setEmptyView inflates the layout with the RecyclerView as
                                    // its parent, so getEmptyView returns it right away and its
                                    // tip text and image can be filled in.
                                    adapter.setEmptyView(R.layout.view_list_empty, rvRechargeHistory);
                                    View view = adapter.getEmptyView();
                                    TextView textView = view.findViewById(R.id.tv_tip);
                                    ImageView imageView = view.findViewById(R.id.iv_tip);
                                    textView.setText(R.string.empty_no_data);
                                    imageView.setImageResource(R.mipmap.ic_empty_message);
                                } else {
                                    adapter.setNewData(result.getResult().getItems());
                                }
                            } else {
                                // Later pages are appended after the rows already shown, keeping
                                // their order.
                                adapter.addData(result.getResult().getItems());
                            }

                            if (!result.getResult().getHasMore()) {
                                // currentPage still equals the requested page here because it is
                                // advanced only below; passing true hides the footer entirely when
                                // everything fit on the first page, while later pages show the
                                // end-of-list footer.
                                if (currentPage == 0) {
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // Example: page 0 returns rows with hasMore true, so currentPage
                                // becomes 1 and the footer resets; the next scroll to the end
                                // requests page 1, and if that page reports no more, its rows are
                                // appended and the end footer appears.
                                currentPage++;
                                adapter.loadMoreComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
