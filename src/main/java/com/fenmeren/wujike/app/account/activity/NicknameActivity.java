/*
 * Lets the user edit their nickname and save it to the server. initView adds a finish action to
 * the toolbar that trims the text and either sends it through saveUserName or shows a toast.
 * initListener fills the field with the cached user name and ties the finish action's enabled
 * state to the character count. On a successful server reply the cached user is updated, an
 * account-change event is posted and the screen closes with RESULT_OK; every failure path shows a
 * toast and leaves the screen open.
 */
package com.fenmeren.wujike.app.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.event.AccountChangeEvent;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.view.VsEditTextCount;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

public class NicknameActivity extends BaseToolbarActivity {

    @BindView(R.id.et_account_name)
    VsEditTextCount mVsEditView;

    /**
     * The context must be an Activity because it is cast to one; the screen is started for a
     * result with request code 17, and the caller gets RESULT_OK only after a successful save.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NicknameActivity.class);
        ((Activity) context).startActivityForResult(intent, 17);
    }


    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_user_nickname;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_name;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setRightText(R.string.vsui_config_finish).setMenuRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a name made only of spaces counts as empty and gets the toast
                // instead of a request.
                String nickName = mVsEditView.getText().trim();
                if (Strings.notNullAndEmpty(nickName)) {
                    saveUserName(nickName);
                } else {
                    Toast.makeText(NicknameActivity.this, R.string.vsui_account_nickname_not_null, Toast.LENGTH_SHORT).show();
                }
            }
        }).setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NicknameActivity.this.finish();
            }
        });
        // The finish action starts disabled; the count listener set in initListener turns it on
        // whenever the field holds at least one character.
        toolbar.getMenuRightText().setEnabled(false);
    }

    @NetworkCheck
    private void saveUserName(final String nickName) {
        // Without a connection no request is made and only the network-error toast appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }
        // The request carries the stored user id and token along with the trimmed name; the
        // handler below decides the outcome from the response.
        UserApi.changeUserName(AccountHelper.getUserId(), nickName, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // When the result is not a success, or parsing throws, the screen stays open and
                // the service-error toast is shown.
                try {
                    // Gson returns null for an empty body, so result.isSuccess() then throws and
                    // lands in the catch block below.
                    Result<User> result = AppOperator.getGson()
                            .fromJson(responseString, new TypeToken<Result<User>>() {}.getType());
                    if (result.isSuccess()) {
                        // The cached user is changed only after the server accepts the name, and
                        // before the event is posted, so a subscriber reading the cached user on
                        // this event sees the new name.
                        AccountHelper.getUser().setUsername(nickName);
                        TVTLog.error(AccountHelper.getUser().getUsername());
                        EventBus.getDefault().post(AccountChangeEvent.ACCOUNT_USER_NAME);
                        NicknameActivity.this.setResult(Activity.RESULT_OK);
                        NicknameActivity.this.finish();
                    } else {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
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
        // Prefill with the current name; an empty or null name clears the field instead.
        if (Strings.notNullAndEmpty(AccountHelper.getUser().getUsername())) {
            mVsEditView.setText(AccountHelper.getUser().getUsername());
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
