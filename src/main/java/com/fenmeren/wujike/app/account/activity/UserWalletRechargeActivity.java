/*
 * Recharge screen: lists recharge packages in a two-column grid, lets the user pick one and opens
 * a payment dialog for it, and shows the current wallet balance and recharge tips. initView adds a
 * toolbar link to the recharge history, initListener wires the buy button, grid and item taps, and
 * initData starts two independent requests for the package list and the balance. The chosen
 * package lives in selectedInfo, which is shared by the item tap handler, the list callback and
 * the buy button. When the dialog reports a successful payment, onPaySuccess marks the result OK,
 * sets one-time preference flags and reloads the balance.
 */
package com.fenmeren.wujike.app.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.PageTipsBean;
import com.fenmeren.wujike.api.result.pay.RechargeInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.callback.PaymentCallback;
import com.fenmeren.wujike.app.account.adapter.UserWalletRechargeAdapter;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.view.dialog.RechargePaymentDialog;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.VerticalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Implements PaymentCallback because the payment dialog is built with this activity as its
 * callback and reports back through onPaySuccess and onPayCancel.
 */
public class UserWalletRechargeActivity extends BaseToolbarActivity implements PaymentCallback {

    @BindView(R.id.rv_recharge)
    RecyclerView rvRecharge;
    @BindView(R.id.tv_course_explain_title)
    AppCompatTextView tvCourseExplainTitle;
    @BindView(R.id.tv_course_explain)
    TextView tvCourseExplain;
    @BindView(R.id.btn_recharge_buy)
    AppCompatButton btnRechargeBuy;
    @BindView(R.id.tv_account_wallet_value)
    AppCompatTextView tvAccountWalletValue;
    @BindView(R.id.tv_recharge_agreement)
    AppCompatTextView tvRechargeAgreement;

    UserWalletRechargeAdapter rechargeAdapter;

    /**
     * Package to buy; null until the list loads (it then defaults to the first item) or the user
     * taps an item.
     */
    RechargeInfo selectedInfo;

    /**
     * Created on first use and reused for later purchases.
     */
    private RechargePaymentDialog paymentDialog;

    /**
     * Plain launch; the caller gets no result back.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserWalletRechargeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Launched for a result so the caller sees RESULT_OK after a successful payment; an Activity
     * argument picks this overload over start(Context).
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, UserWalletRechargeActivity.class);
        // request code for the wallet recharge result
        activity.startActivityForResult(starter, 3253);
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_user_wallet;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_wallet_recharge_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setRightText(R.string.vsui_account_wallet_recharge_history)
                .setMenuRightTextColor(R.color.vsui_config_color_white)
                .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserRechargeHistoryActivity.start(UserWalletRechargeActivity.this);
                    }
                });
        // The right toolbar text is enabled explicitly so it takes taps for the history link.
        toolbar.getMenuRightText().setEnabled(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnRechargeBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the list loads and before any tap, selectedInfo is null and the button
                // does nothing.
                if (selectedInfo != null) {
                    displayPaymentDialog(selectedInfo);
                }
            }
        });

        rvRecharge.setLayoutManager(new GridLayoutManager(this, 2));

        // A transparent divider of space_10 works only as spacing between items, including after
        // the last one.
        rvRecharge.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(this)
                        .setColor(ContextCompat.getColor(this, R.color.vsui_config_color_transparent))
                        .setSize(R.dimen.space_10)
                        .showLastDivider()
                        .build());

        rvRecharge.setHasFixedSize(true);

        // Starts with no data; loadRechargeData fills it later.
        rechargeAdapter = new UserWalletRechargeAdapter(null);
        rvRecharge.setAdapter(rechargeAdapter);

        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item becomes the purchase choice, and the adapter is told its
                // position; the full redraw repaints the old and the new item, for example when
                // moving from position 0 to 1.
                selectedInfo = rechargeAdapter.getItem(position);
                rechargeAdapter.selectedPosition = position;
                rechargeAdapter.notifyDataSetChanged();
            }
        });

        tvRechargeAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page type of the recharge agreement
                WebActivity.startWithType(UserWalletRechargeActivity.this, 6);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests run independently, so their callbacks may arrive in either order.
        loadRechargeData();
        loadUserWallet();
    }

    @NetworkCheck
    private void loadUserWallet() {
        // Only a body with code 200 updates the balance; other codes are ignored without a
        // message, a malformed body is printed and dropped, and a network failure shows a toast.
        UserApi.loadUserWallet(AccountHelper.getUserId(), AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("code") == 200) {
                        // For a body such as {"code":200,"obj":{"blance":"12.00"}} the label shows
                        // "12.00" exactly as sent.
                        String wallet = jsonObject.getJSONObject("obj").getString("blance");
                        tvAccountWalletValue.setText(wallet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NetworkCheck
    private void loadRechargeData() {
        CommonApi.loadRechargeData(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                try{
                    // The TypeToken keeps the nested generic types so Gson builds RechargeInfo
                    // items instead of untyped maps.
                    Result<PageTipsBean<RechargeInfo>> pageResult = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<PageTipsBean<RechargeInfo>>>() {
                    }.getType());
                    // An empty list leaves the grid and tips untouched; a null result or item list
                    // throws here and ends up in the catch below.
                    if (pageResult.isSuccess() && !pageResult.getResult().getItems().isEmpty()) {
                        rechargeAdapter.setNewData(pageResult.getResult().getItems());
                        tvCourseExplain.setText(pageResult.getResult().getTips());
                        // A package the user already chose is kept; only when none is set does the
                        // first item become the default.
                        if (selectedInfo == null) {
                            selectedInfo = rechargeAdapter.getItem(0);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @LoginCheck
    private void displayPaymentDialog(RechargeInfo rechargeInfo) {
        if (paymentDialog == null) {
            paymentDialog = new RechargePaymentDialog(this, this);
        }
        // showInfo loads the given package into the reused dialog and returns it, so each show
        // displays the current choice.
        paymentDialog.showInfo(rechargeInfo)
                .show();
    }

    @Override
    public void onPaySuccess() {
        // Set before the flag handling so the caller gets RESULT_OK once any payment here has
        // succeeded.
        setResult(Activity.RESULT_OK);
        // The flag defaults to false, so on the first success both keys are written, turning on
        // display_payment_wallet_dot; later successes skip this block.
        boolean isWalletPayFirst = SPUtils.getInstance("app_payment")
                .getBoolean("payment_wallet_first", false);
        if (!isWalletPayFirst) {
            SPUtils.getInstance("app_payment")
                    .put("display_payment_wallet_dot", true);
            SPUtils.getInstance("app_payment")
                    .put("payment_wallet_first", true);
        }
        // Reloaded so the label shows the balance after the recharge.
        loadUserWallet();
    }

    /**
     * Cancelling changes nothing; the result stays the activity's default unless an earlier
     * payment set RESULT_OK.
     */
    public void onPayCancel() {

    }
}
