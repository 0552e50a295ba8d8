/*
 * Confirmation screen for joining the organisation described by a CaptureInfo passed through the
 * intent. start stores it under "data", and isValidBundle reads it back into captureInfo.
 * initListener relies on that field already being set, because it shows the name and wires submit
 * to bindOrg. bindOrg sends the bind request with the account token and user id, then closes the
 * screen once the reply parses.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.CaptureInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class InviteActivity extends BaseToolbarActivity {
  @BindView(R.id.btnSubmit) AppCompatButton mBtnSure;
  @BindView(R.id.tv_mechanism_name) AppCompatTextView mTvMechanismName;
  /**
   * Null if the intent carried no "data" extra.
   */
  private CaptureInfo captureInfo;

  public static void start(Context context, CaptureInfo captureInfo) {
    Intent intent = new Intent(context, InviteActivity.class);
    intent.putExtra("data", captureInfo);
    context.startActivity(intent);
  }

  /**
   * Reads the extra as a side effect; validity is left entirely to the base class, whether or not
   * the extra exists.
   */
  @Override protected boolean isValidBundle(Bundle bundle) {
    captureInfo = getIntent().getParcelableExtra("data");
    return super.isValidBundle(bundle);
  }

  @Override protected void initView() {
    super.initView();
    // The right toolbar text acts as cancel and closes the screen without binding.
    toolbar.setRightText(R.string.vsui_config_cancel).setMenuRightTextClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    // Enabled explicitly so the cancel text responds to taps.
    toolbar.getMenuRightText().setEnabled(true);
  }

  @Override protected int getToolbarTitleRes() {
    return R.string.iconfont_back;
  }

  @Override protected int getTitleRes() {
    return R.string.vsui_config_value_empty;
  }

  @Override protected int getToolbarContentLayoutId() {
    return R.layout.activity_invite;
  }

  @Override protected void initListener() {
    super.initListener();
    mTvMechanismName.setText(captureInfo.getName());
    mBtnSure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        bindOrg();
      }
    });
  }

  @NetworkCheck private void bindOrg() {
    // With no connection this only toasts and the screen stays open.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.normal(R.string.tip_network_error).show();
      return;
    }

    // Argument order here is token, user id, organisation id.
    UserApi.bindOrg(AccountHelper.getToken(), AccountHelper.getUserId(), captureInfo.getId(), new TextHttpResponseHandler() {
      @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
      }

      @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Any reply that parses closes the screen, with "成功" on success or the server's message
        // otherwise. A parse exception shows the generic error toast and keeps the screen open.
        try {
          Result<Object> result =
              AppOperator.getGson().fromJson(responseString, new TypeToken<Result<Object>>() {
              }.getType());
          if (result.isSuccess()) {
            ToastUtils.normal("成功").show();
          } else {
            ToastUtils.normal(result.getMsg()).show();
          }
          finish();
        } catch (Exception e) {
          e.printStackTrace();
          ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
        }
      }
    });
  }
}
