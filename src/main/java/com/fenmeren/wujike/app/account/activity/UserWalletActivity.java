/*
 * Shows the user's wallet balance and a paged recharge history, with a toolbar action that opens
 * the recharge screen. initData clears a stored wallet dot flag, requests the balance and loads
 * history page 0. loadRechargeHistory then replaces or appends rows and advances pageIndex while
 * the server reports more. The balance request goes through loadUserWallet, which builds an
 * AspectJ join point and passes it to checkNetworkThenRequest, so the request runs only with a
 * network connection. An activity result with RESULT_OK and request code 3253 reloads both balance
 * and history from page 0.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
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
import com.fenmeren.wujike.api.result.pay.RechargeHistory;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.UserWalletHistoryAdapter;
import com.fenmeren.wujike.app.aop.NetworkAspect;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class UserWalletActivity extends BaseToolbarActivity {

  // loadUserWallet 的网络检查切面所用的连接点
  private static JoinPoint.StaticPart loadUserWalletStaticPart;

  @BindView(R.id.tv_account_wallet_value)
  TextView mTvUserWallet;
  @BindView(R.id.rv_wallet_history)
  RecyclerView mRvWalletHistory;

  private UserWalletHistoryAdapter adapter;
  private int pageIndex;

  static {
    // Runs at class load, so the static part exists before any loadUserWallet call passes it to
    // Factory.makeJP.
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("UserWalletActivity.java", UserWalletActivity.class);
    // Describes the execution of loadUserWallet as one static join point, shared by every call.
    loadUserWalletStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "loadUserWallet",
            "com.fenmeren.wujike.app.account.activity.UserWalletActivity", "", "", "", "void"), 113);
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, UserWalletActivity.class));
  }

  @Override protected int getTitleRes() {
    return R.string.activity_user_wallet;
  }

  @Override protected int getToolbarTitleRes() {
    return R.string.iconfont_back;
  }

  @Override protected int getToolbarContentLayoutId() {
    return R.layout.activity_user_wallet;
  }

  @Override protected void initView() {
    super.initView();
    toolbar.setRightText(R.string.vsui_account_wallet_recharge)
        .setMenuRightTextColor(R.color.vsui_config_color_white)
        .setMenuRightTextClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            UserWalletRechargeActivity.start(UserWalletActivity.this);
          }
        });
    // Enabled here so recharge is reachable as soon as the screen opens.
    toolbar.getMenuRightText().setEnabled(true);
  }

  @Override protected void initListener() {
    super.initListener();
    mRvWalletHistory.setLayoutManager(new LinearLayoutManager(this));
    mRvWalletHistory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
        .color(ContextCompat.getColor(this, R.color.vsui_config_color_black))
        .size(R.dimen.dp1).showLastDivider().margin(R.dimen.space_12, R.dimen.space_12).build());
    adapter = new UserWalletHistoryAdapter(null);
    mRvWalletHistory.setAdapter(adapter);
    // Passing mRvWalletHistory ties load-more triggering to that RecyclerView's scrolling.
    adapter.setLoadMoreView(new CustomLoadMoreView());
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Paging needs a connection. Offline, a toast is shown, the load-more is marked failed
        // and pageIndex is left unchanged.
        if (NetworkUtils.isConnected()) {
          loadRechargeHistory(pageIndex);
        } else {
          ToastUtils.normal(R.string.tip_network_error).show();
          adapter.loadMoreFail();
        }
      }
    }, mRvWalletHistory);
    // Load-more starts disabled, so page 0 comes only from initData and the later pages from the
    // listener above.
    adapter.setEnableLoadMore(false);
  }

  @Override protected void initData() {
    super.initData();
    // Stores false for the wallet dot flag in the "app_payment" preferences each time the screen's
    // data is set up.
    SPUtils.getInstance("app_payment").put("display_payment_wallet_dot", false);
    loadUserWallet();
    // Reset before the first history load so page 0 takes the replace branch.
    pageIndex = 0;
    loadRechargeHistory(pageIndex);
  }

  @NetworkCheck private void loadUserWallet() {
    // One join point object is passed both as a JoinPoint and cast to ProceedingJoinPoint for the
    // network check.
    JoinPoint joinPoint = Factory.makeJP(loadUserWalletStaticPart, this, this);
    checkNetworkThenRequest(this, joinPoint, NetworkAspect.aspectOf(),
        (ProceedingJoinPoint) joinPoint);
  }

  // 无网络时提示，否则请求余额
  private static final void checkNetworkThenRequest(UserWalletActivity activity,
      JoinPoint joinPoint, NetworkAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // Offline, only a toast is shown: no request is sent and the balance text stays as it was.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.normal(R.string.tip_network_error).show();
    } else {
      requestWallet(activity, proceedingJoinPoint);
    }
  }

  private static final void requestWallet(final UserWalletActivity _this, JoinPoint aspectj) {
    UserApi.loadUserWallet(AccountHelper.getUserId(), AccountHelper.getToken(), new TextHttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        // An HTTP failure leaves the balance text unchanged and only shows a toast.
        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
      }

      @Override public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
          JSONObject jsonObject = new JSONObject(responseBody);
          // Only code 200 updates the balance, read as the "blance" string inside "obj"; other
          // codes are ignored.
          int code = jsonObject.getInt("code");
          if (code == 200) {
            String value = jsonObject.getJSONObject("obj").getString("blance");
            _this.mTvUserWallet.setText(value);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * The page argument chooses replace or append, while the end-of-list branch reads the pageIndex
   * field.
   */
  private void loadRechargeHistory(final int page) {
    UserApi.loadRechargeHistory(AccountHelper.getUserId(), page, AccountHelper.getToken(),
        new TextHttpResponseHandler() {
          @Override
          public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
            ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            adapter.loadMoreFail();
          }

          @Override public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            try {
              Result<PageBean<RechargeHistory>> result = AppOperator.getGson()
                  .fromJson(responseBody,
                      new TypeToken<Result<PageBean<RechargeHistory>>>() {}.getType());
              // For example, initData loads page 0 with 20 items and hasMore true: setNewData
              // shows them and pageIndex becomes 1, so the next scroll load-more passes page 1 and
              // addData appends.
              if (page == 0) {
                if (result.getResult().getItems() == null || result.getResult()
                    .getItems()
                    .isEmpty()) {
                  adapter.setNewData(null);
                  // The empty layout is attached with mRvWalletHistory as its parent, and its tip
                  // text and image are set just after.
                  adapter.setEmptyView(R.layout.view_list_empty, mRvWalletHistory);
                  View emptyView = adapter.getEmptyView();
                  TextView tipText = emptyView.findViewById(R.id.tv_tip);
                  ImageView tipImage = emptyView.findViewById(R.id.iv_tip);
                  tipText.setText(R.string.empty_no_data);
                  tipImage.setImageResource(R.mipmap.ic_empty_message);
                } else {
                  adapter.setNewData(result.getResult().getItems());
                }
              } else {
                adapter.addData(result.getResult().getItems());
              }
              if (!result.getResult().getHasMore()) {
                // While still on page 0, loadMoreEnd(true) is used so the end footer is hidden
                // when the whole history fits in one page. Later pages get the default end footer.
                if (pageIndex == 0) {
                  adapter.loadMoreEnd(true);
                } else {
                  adapter.loadMoreEnd();
                }
              } else {
                pageIndex++;
                adapter.loadMoreComplete();
              }
            } catch (Exception e) {
              e.printStackTrace();
              // A parse failure is handled like a network failure: a toast, and the load-more is
              // marked failed so it can be retried.
              ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
              adapter.loadMoreFail();
            }
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode,
      @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 3253 triggers the reload; other results are
    // ignored.
    if (resultCode == RESULT_OK && requestCode == 3253) {
      //刷新余额和记录
      loadUserWallet();
      // Reset so the reloaded history replaces the old rows instead of appending to them.
      pageIndex = 0;
      loadRechargeHistory(pageIndex);
    }
  }

}
