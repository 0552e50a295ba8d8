/*
 * Runs the screen that collects a mobile number and a verification code to finish a third-party
 * login. start() packs the identity values into an Intent, initData reads them back and creates a
 * LoginPresenter, and the presenter hands itself back through onResult. Tapping the code label
 * asks the presenter to check the phone, then showImage requests the code and showLoading starts
 * the resend countdown. Tapping the login button sends updateProfile with every identity value
 * plus the phone and code. showUser stores the account, posts ACCOUNT_LOGIN on EventBus and
 * finishes with RESULT_OK.
 */
package com.fenmeren.wujike.app.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.account.login.LoginContract;
import com.fenmeren.wujike.app.account.login.LoginPresenter;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.base.BaseActivity;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.RegexUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.recorder.model.RecordDuration;
import com.fenmeren.wujike.recorder.timer.ModelCountDownTimer;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements LoginContract.LoginView {


    /**
     * Request code that start() passes to startActivityForResult; a caller compares it in
     * onActivityResult, and a successful login returns RESULT_OK.
     */
    public static int REQUEST_CODE = 32323;
    @BindView(R.id.tv_phone_code)
    TextView mTvPhoneCode;
    @BindView(R.id.edt_user_phone)
    EditText mEdtUserPhone;
    @BindView(R.id.edt_user_code)
    EditText mEdtUserCode;
    @BindView(R.id.btn_user_login)
    AppCompatButton mBtnUserLogin;
    @BindView(R.id.iv_close)
    IconFontTextView mIvClose;
    /**
     * Assigned only through onResult; every click handler uses it without a null check.
     */
    LoginContract.Presenter presenter;
    /**
     * Copied from the launching Intent in initData and passed unchanged to updateProfile; each one
     * is null if its extra was not supplied.
     */
    String userName, unionId, openId, icon, deviceId, registrationId;
    int loginType;
    /**
     * Set from the phone field on each login tap that passes the network check; the code-request
     * handler reads the field into its own local instead.
     */
    String phone;
    /**
     * Both the code watcher and the login handler require exactly this length, so "1234" enables
     * login while "123" or "12345" does not.
     */
    int codeLength = 4;
    private MaterialDialog progressDialog;
    /**
     * Non-null while a countdown is running; the phone watcher reads it to keep the code label
     * disabled during that time.
     */
    private ModelCountDownTimer countDownTimer;

    /**
     * The extra keys written here must match the keys initData reads back.
     */
    public static void start(Activity activity, String deviceId, int loginType,
                             String openId, String icon, String userName,
                             String unionId, String registrationId) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("openId", openId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("icon", icon);
        intent.putExtra("userName", userName);
        intent.putExtra("unionId", unionId);
        intent.putExtra("registrationId", registrationId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both controls start disabled; the text watchers below enable them once the input reaches
        // the required length.
        mBtnUserLogin.setEnabled(false);
        mTvPhoneCode.setEnabled(false);
        // Built once here and reused by showMessage and hideLoading.
        progressDialog = DialogFactory.createProgressBuilder(this).build();
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown so its callbacks no longer update the label after the screen
                // closes.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                finish();
            }
        });

        mBtnUserLogin.setOnClickListener(new View.OnClickListener() {
            @NetworkCheck
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.normal(R.string.tip_network_error).show();
                } else {
                    // Disabled before the request is sent; showError and showCount turn it back
                    // on. If validation fails, it stays enabled.
                    phone = mEdtUserPhone.getText().toString().trim();
                    String code = mEdtUserCode.getText().toString().trim();
                    // Unless the phone matches the mobile pattern and the code has exactly
                    // codeLength characters, the tap does nothing and shows no message.
                    if (Strings.notNullAndEmpty(phone) && RegexUtils.isMobileExact(phone)
                            && Strings.notNullAndEmpty(code) && code.length() == codeLength) {
                        mBtnUserLogin.setEnabled(false);
                        presenter.updateProfile(loginType, openId, phone, code, unionId, deviceId, icon, userName, registrationId);
                    }
                }
            }
        });
        mTvPhoneCode.setOnClickListener(new View.OnClickListener() {
            @NetworkCheck
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.normal(R.string.tip_network_error).show();
                } else {
                    String phone = mEdtUserPhone.getText().toString().trim();
                    if (Strings.notNullAndEmpty(phone) && RegexUtils.isMobileExact(phone)) {
                        // Only checks the number; the code itself is requested later, when the
                        // presenter calls showImage.
                        presenter.checkPhone(phone);
                    }
                }
            }
        });
        mEdtUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // the code can only be requested once a full 11-digit mobile number is entered
                if (editable.toString().length() != 11) {
                    mTvPhoneCode.setEnabled(false);
                } else {
                    // A valid number typed while a countdown is running leaves the label disabled;
                    // the countdown's onFinish enables it again.
                    if (RegexUtils.isMobileExact(editable) && countDownTimer == null) {
                        mTvPhoneCode.setEnabled(true);
                    }
                }
            }
        });
        mEdtUserCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked, so any four characters, digits or not, enable the
                // button.
                mBtnUserLogin.setEnabled(editable.toString().length() == codeLength);
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0 when the extra is missing.
        loginType = getIntent().getIntExtra("loginType", 0);
        openId = getIntent().getStringExtra("openId");
        deviceId = getIntent().getStringExtra("deviceId");
        icon = getIntent().getStringExtra("icon");
        unionId = getIntent().getStringExtra("unionId");
        userName = getIntent().getStringExtra("userName");
        registrationId = getIntent().getStringExtra("registrationId");
        // The constructed presenter is not kept here; the field is filled only via onResult.
        new LoginPresenter(this, this);
    }

    @Override
    public void showError(int str) {
        // Turns the button back on after a failed request, because the click handler disabled it
        // before sending.
        mBtnUserLogin.setEnabled(true);
        ToastUtils.normal(str).show();
    }

    @Override
    public void showCount(int code, String msg) {
        mBtnUserLogin.setEnabled(true);
        ToastUtils.normal(msg).show();
    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void showMessage(int message) {
        // Reuses the single dialog built in initListener and only changes its text.
        progressDialog.setContent(getString(message));
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            // Posting to the view's queue runs the dismissal on the UI thread after the current
            // work, whichever thread called hideLoading.
            mEdtUserPhone.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // Shows no spinner; this callback starts the resend countdown on the code label.
        startCountDown();
    }

    @Override
    public void showUser(User user) {
        // Order on success: store the user, reload its info, broadcast the login, stop the
        // countdown, hide the keyboard and return RESULT_OK.
        AccountHelper.login(user);
        presenter.loadUserInfo();
        AccountEvent typeEvent = AccountEvent.ACCOUNT_LOGIN;
        // Sets the flag on the constant itself, so every subscriber receiving this event sees
        // false.
        typeEvent.setObject(false);
        EventBus.getDefault().post(typeEvent);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        KeyboardUtils.hideSoftInput(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showImage(String phone) {
        // Second step of requesting a code: once the phone has been checked, the code is sent for
        // that number.
        presenter.loadPhoneCode(phone);
    }

    @Override
    public void onResult(LoginContract.Presenter presenter) {
        // Until the presenter calls this, presenter is null and the click handlers cannot use it.
        this.presenter = presenter;
    }

    private void startCountDown() {
        // The length comes from RecordDuration.ON_SIXTEEN. onStart disables the label, onTick
        // writes the remaining seconds into it, and onFinish restores the prompt.
        countDownTimer = new ModelCountDownTimer(RecordDuration.ON_SIXTEEN) {
            @Override
            public void onTick(int seconds) {
                mTvPhoneCode.setText(getString(R.string.vsui_account_login_code_time_tip, seconds));
            }

            @Override
            public void onFinish() {
                // Clearing the field first lets the phone watcher enable the label again on later
                // edits.
                countDownTimer = null;
                mTvPhoneCode.setText(getString(R.string.vsui_account_login_code));
                // Re-enables the label only when the number currently entered is still a valid
                // mobile number.
                if (RegexUtils.isMobileExact(mEdtUserPhone.getText().toString().trim())) {
                    mTvPhoneCode.setEnabled(true);
                }
            }

            @Override
            public void onStart() {
                mTvPhoneCode.setEnabled(false);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelled before super.onDestroy so no tick touches the views after teardown.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
