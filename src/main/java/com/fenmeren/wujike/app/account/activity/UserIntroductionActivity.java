package com.fenmeren.wujike.app.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.view.VsEditTextCount;

import cz.msebera.android.httpclient.Header;

/**
 * Edits the current user's introduction (signature), like NicknameActivity edits the nickname.
 * On a successful save it updates the cached user and finishes with RESULT_OK (request code 19).
 */
public class UserIntroductionActivity extends BaseToolbarActivity {

    VsEditTextCount mVsEditView;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserIntroductionActivity.class);
        ((Activity) context).startActivityForResult(intent, 19);
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_user_introduction;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_user_introduction;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected void initView() {
        super.initView();
        mVsEditView = findViewById(R.id.et_user_introduction);
        toolbar.setRightText(R.string.vsui_config_finish).setMenuRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String introduction = mVsEditView.getText().trim();
                if (Strings.notNullAndEmpty(introduction)) {
                    saveIntroduction(introduction);
                } else {
                    Toast.makeText(UserIntroductionActivity.this, R.string.vsui_account_introduction_not_null, Toast.LENGTH_SHORT).show();
                }
            }
        }).setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIntroductionActivity.this.finish();
            }
        });
        toolbar.getMenuRightText().setEnabled(false);
    }

    @NetworkCheck
    private void saveIntroduction(final String introduction) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }
        UserApi.changeUserIntroduction(AccountHelper.getUserId(), introduction, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<User> result = AppOperator.getGson()
                            .fromJson(responseString, new TypeToken<Result<User>>() {}.getType());
                    if (result.isSuccess()) {
                        AccountHelper.getUser().setSignature(introduction);
                        UserIntroductionActivity.this.setResult(Activity.RESULT_OK);
                        UserIntroductionActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (Strings.notNullAndEmpty(AccountHelper.getUser().getSignature())) {
            mVsEditView.setText(AccountHelper.getUser().getSignature());
        } else {
            mVsEditView.setText(null);
        }
        mVsEditView.setCountListener(new VsEditTextCount.CountListener() {
            @Override
            public void onCountChanged(long count) {
                toolbar.getMenuRightText().setEnabled(count > 0);
            }
        });
    }
}
