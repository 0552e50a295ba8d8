/*
 * Shows the recharge options fetched from the server and starts a payment for the one the user
 * taps. initListener sets up the list with an empty RechargeAdapter, and loadRechargeData's
 * success handler then fills that same adapter, so the adapter must exist before the response
 * arrives. A tapped item goes through displayPaymentDialog into one reused RechargePaymentDialog,
 * which reports back through the PaymentCallback methods. A successful payment marks the
 * activity's result as OK and raises a one-time wallet dot flag in the "app_payment" preferences.
 */
package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.result.pay.RechargeInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.callback.PaymentCallback;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.order.adapter.RechargeAdapter;
import com.fenmeren.wujike.app.view.dialog.RechargePaymentDialog;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class RechargeActivity extends BaseToolbarActivity implements PaymentCallback {

    @BindView(R.id.rv_recharge)
    RecyclerView mRvRecharge;

    private RechargePaymentDialog paymentDialog;

    RechargeAdapter adapter;

    @Override
    protected int getTitleRes() {
        return R.string.preferential_recharge;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_preferential_recharge;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRvRecharge.setLayoutManager(new LinearLayoutManager(this));
        mRvRecharge.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.vsui_config_color_transparent))
                .size(R.dimen.space_10)
                .showLastDivider()
                .build());
        // The list starts with null data and stays empty until the request succeeds; the
        // assignment inside the call also stores the field that the click listener and the network
        // callback use.
        mRvRecharge.setAdapter(adapter = new RechargeAdapter(null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own parameter is also named adapter, so the outer field is
                // reached through RechargeActivity.this to fetch the tapped RechargeInfo.
                displayPaymentDialog(RechargeActivity.this.adapter.getItem(position));
            }
        });
        findViewById(R.id.ll_recharge_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWithType(RechargeActivity.this, 6);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadRechargeData();
    }

    @NetworkCheck
    private void loadRechargeData() {
        CommonApi.loadRechargeData(new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // On any HTTP failure the user only sees a generic toast and the list keeps
                // whatever it held before.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Malformed JSON, or a null result list, which makes isEmpty throw, lands in the
                // catch and is only printed, leaving the list unchanged.
                try {
                    Result<List<RechargeInfo>> result = AppOperator.getGson()
                            .fromJson(responseString,
                                    new TypeToken<Result<List<RechargeInfo>>>() {
                                    }.getType());
                    // An unsuccessful result or an empty list leaves the current items in place
                    // rather than clearing them, and shows no message.
                    if (result.isSuccess() && !result.getResult().isEmpty()) {
                        adapter.setNewData(result.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @LoginCheck
    private void displayPaymentDialog(RechargeInfo rechargeInfo) {
        // The dialog is built lazily on first tap and reused afterwards, with showInfo swapping in
        // the newly chosen item; the activity serves as both its context and its PaymentCallback.
        if (paymentDialog == null) {
            paymentDialog = new RechargePaymentDialog(this, this);
        }
        paymentDialog.showInfo(rechargeInfo).show();
    }

    @Override
    public void onPaymentSuccess() {
        // RESULT_OK tells the launching screen that at least one payment succeeded here, even if
        // the user later cancels another.
        setResult(Activity.RESULT_OK);
        // The first successful payment marks the wallet entry with a dot
        if(!SPUtils.getInstance("app_payment").getBoolean("payment_wallet_first",false)){
            // Because payment_wallet_first is written as true right after, later successful
            // payments skip this block and leave display_payment_wallet_dot untouched.
            SPUtils.getInstance("app_payment").put("display_payment_wallet_dot",true);
            SPUtils.getInstance("app_payment").put("payment_wallet_first",true);
        }
    }

    /**
     * A cancelled payment changes neither the result nor any preference.
     */
    public void onPaymentCancel() {

    }
}
