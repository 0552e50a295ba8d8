/*
 * Runs a phone-number-and-code sign-in screen that also offers three third-party sign-ins, with a
 * presenter doing the network work and calling back into this activity through the LoginContract
 * view methods. The input listeners set in initListener gate the send-code and login buttons. The
 * presenter's callbacks start the resend countdown, show results, or post the login event and
 * close the screen. The countdown timer is shared by the close button, the view callbacks and
 * onDestroy, which each cancel it before the screen goes away.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.account.login.LoginContract;
import com.fenmeren.wujike.app.account.login.LoginPresenter;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.web.WebActivity;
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

/**
 * Acts as the LoginContract view and receives its presenter through onResult rather than creating
 * and keeping it itself.
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {
    /**
     * Set only in onResult, then used by every click handler, onActivityResult, showUser and
     * onDestroy.
     */
    LoginContract.Presenter presenter;
    @BindView(R.id.iv_close)
    IconFontTextView mIvClose;
    @BindView(R.id.edt_user_phone)
    AppCompatEditText mEdtUserPhone;
    @BindView(R.id.tv_phone_code)
    AppCompatTextView mTvPhoneCode;
    @BindView(R.id.edt_user_code)
    AppCompatEditText mEdtUserCode;
    @BindView(R.id.btn_user_login)
    AppCompatButton mBtnUserLogin;
    @BindView(R.id.cb_login_protocol)
    IconFontTextView mCbLoginProtocol;
    @BindView(R.id.tv_login_protocol)
    AppCompatTextView mTvLoginProtocol;
    @BindView(R.id.ib_login_qq)
    AppCompatImageButton mIbLoginQq;
    @BindView(R.id.ib_login_wechat)
    AppCompatImageButton mIbLoginWechat;
    @BindView(R.id.ib_login_weibo)
    AppCompatImageButton mIbLoginSina;
    /**
     * Built once in initListener; showError fills and shows it, and hideLoading dismisses it.
     */
    private MaterialDialog progressDialog;
    /**
     * Required verification-code length, used by the login click check and by both places that
     * recompute whether the login button is enabled.
     */
    int codeLength=4;
    /**
     * No intent flags are added, so the screen opens on the caller's task; callers should pass an
     * Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The protocol box starts selected, so once a code of codeLength characters is typed the
        // login button can become enabled without touching the box.
        mCbLoginProtocol.setSelected(true);
        progressDialog = DialogFactory.createCircularBuilder(this).build();
        setProtocolSpans();
        // Both buttons start disabled; the two text watchers below and the countdown's onFinish
        // are what enable them.
        mBtnUserLogin.setEnabled(false);
        mTvPhoneCode.setEnabled(false);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown before leaving so its ticks no longer write to this screen's
                // views.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
            }
        });
        mBtnUserLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            @NetworkCheck
            public void onClick(final View  sendCode)  {
                // Each handler checks connectivity itself and toasts instead of calling the
                // presenter when offline.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.normal(R.string.tip_network_error).show();
                    return;
                }
                String phone = mEdtUserPhone.getText().toString().trim();
                String code = mEdtUserCode.getText().toString().trim();
                // Invalid input returns silently with no message: an empty or non-mobile phone, or
                // a code whose length is not codeLength (4), so "123" never reaches the presenter.
                if (!Strings.notNullAndEmpty(phone)) {
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    return;
                }
                if (!Strings.notNullAndEmpty(code)) {
                    return;
                }
                if (code.length() != codeLength) {
                    return;
                }
                presenter.submitFeedback(phone, code, 0);//传手机号跟验证码去登录
            }
        });
        // Each of the three social buttons only triggers the presenter; results come back through
        // onActivityResult.
        mIbLoginQq.setOnClickListener(new View.OnClickListener() {
            @Override
            @NetworkCheck
            public void onClick(final View view) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.normal(R.string.tip_network_error).show();
                    return;
                }
                qqLogin();
            }
            private void qqLogin() {
                presenter.loginQq();//xxx_qq
            }
        });
        mIbLoginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            @NetworkCheck
            public void onClick(final View view) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.normal(R.string.tip_network_error).show();
                    return;
                }
                wechatLogin();
            }
            private void wechatLogin() {
                presenter.loginWechat();//xx_wechat
            }
        });
        mIbLoginSina.setOnClickListener(new View.OnClickListener() {
            @Override
            @NetworkCheck
            public void onClick(final View view) {

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.normal(R.string.tip_network_error).show();
                    return;
                }
                sinaLogin();
            }
            private void sinaLogin(){
                presenter.loginSina();//xx_sina
            }
        });
        mTvPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            @NetworkCheck
            public void onClick(final View sendCode) {

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.normal(R.string.tip_network_error).show();
                    return;
                }
                sendCode();
            }

            private void sendCode() {
                String phone = mEdtUserPhone.getText().toString().trim();
                // Disabled before validation, so an invalid number leaves the button off until the
                // phone watcher or the countdown's onFinish enables it again; showCount also
                // re-enables it.
                mTvPhoneCode.setEnabled(false);
                if (!Strings.notNullAndEmpty(phone)) {
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    return;
                }
                presenter.loadPhoneCode(phone);
            }
        });
        mEdtUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than 11 disables sending, e.g. deleting one digit from a valid
                // 11-digit number takes it to 10 and turns the button off.
                if (s.toString().length() != 11) {
                    mTvPhoneCode.setEnabled(false);
                    return;
                }
                // At length 11, a number that fails the mobile check leaves the enabled state as
                // it was.
                if (RegexUtils.isMobileExact(s)) {
                    mTvPhoneCode.setEnabled(true);
                }
            }
        });
        mEdtUserCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same rule as the protocol box handler: enabled only when the code has
                // exactly codeLength characters and the protocol is accepted.
                mBtnUserLogin.setEnabled(s.toString().length() == codeLength&& mCbLoginProtocol.isSelected());
            }
        });
        mCbLoginProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is the real flag; the icon text only mirrors it.
                mCbLoginProtocol.setSelected(!mCbLoginProtocol.isSelected());
                if (mCbLoginProtocol.isSelected()) {
                    mCbLoginProtocol.setText(R.string.iconfont_select_on);
                } else {
                    mCbLoginProtocol.setText(R.string.iconfont_select_off);
                }
                // Rechecked here because unticking the box must disable login even if a full code
                // is already typed.
                mBtnUserLogin.setEnabled(mEdtUserCode.getText().toString().length() == codeLength
                        && mCbLoginProtocol.isSelected());
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
        // The new instance is not kept here. The presenter field stays null until onResult
        // runs, and the click handlers and onDestroy use it directly.
        new LoginPresenter(this, this);
    }

    /**
     * Turns two fixed character ranges of the protocol text into tappable, theme-coloured links;
     * the offsets assume the text resource is at least 23 characters long.
     */
    private void setProtocolSpans() {
        SpannableString text = new SpannableString(mTvLoginProtocol.getText());
        // Characters 8 to 15 open page type 1 and characters 17 to 22 open page type 2, since the
        // end offsets are exclusive.
        text.setSpan(new ProtocolSpan(this, 1), 8, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new ProtocolSpan(this, 2), 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.vsui_config_color_theme)), 8, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.vsui_config_color_theme)), 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvLoginProtocol.setText(text);
        // Without LinkMovementMethod the ClickableSpans would draw but not receive taps.
        mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Opens the web page chosen by pageType; the colour comes from the separate
     * ForegroundColorSpan.
     */
    private class ProtocolSpan extends ClickableSpan {
        private Context context;
        private int pageType;

        public ProtocolSpan(Context context, int pageType) {
            this.context = context;
            this.pageType = pageType;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Called after super so the default link underline is turned off while the rest of the
            // link styling stays.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            WebActivity.startWithType(context, pageType);
        }
    }

    /**
     * Holds at most one running resend countdown, and is nulled when the screen tears down.
     */
    private ModelCountDownTimer countDownTimer;
    private void initCountDown() {
        // Cancelling first keeps a repeated showLoading from leaving two timers writing to the
        // same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new ModelCountDownTimer(RecordDuration.ON_SIXTEEN) {
            @Override
            public void onTick(int seconds) {
                // Shows the remaining seconds through a format string, for example the tip with 42
                // while counting.
                mTvPhoneCode.setText(getString(R.string.vsui_account_login_code_time_tip, seconds));
            }

            @Override
            public void onFinish() {
                mTvPhoneCode.setText(getString(R.string.vsui_account_login_code));
                // Re-enables sending only if the phone field still holds a valid mobile number
                // when the countdown ends.
                if (RegexUtils.isMobileExact(mEdtUserPhone.getText().toString().trim())) {
                    mTvPhoneCode.setEnabled(true);
                }
            }

            // Keeps the send-code button off for the whole countdown.
            @Override
            public void onStart() {
                mTvPhoneCode.setEnabled(false);
            }
        };
        countDownTimer.start();
    }
    @Override
    public void showMessage(int msg) {
        ToastUtils.normal(msg).show();
    }
    /**
     * Toasts the phone argument rather than the count and lets the user request a code again.
     */
    @Override
    public void showCount(int count,String phone) {
        ToastUtils.normal(phone).show();
        mTvPhoneCode.setEnabled(true);
    }
    @Override
    public void showNoNetwork() {
        // Posts the login event with false as its object, the same value showUser and the
        // bind-phone result use, then closes the screen.
        AccountEvent.ACCOUNT_LOGIN.setObject(false);
        EventBus.getDefault().post(AccountEvent.ACCOUNT_LOGIN);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Hides the soft keyboard before finishing so it does not stay over the next screen.
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void showUser(User user) {//登录成功回调
        AccountHelper.login(user);//保存用户数据，登录成功
        // User info is requested after the user is stored, and the activity finishes straight
        // afterwards without waiting for it.
        presenter.loadUserInfo();
        AccountEvent.ACCOUNT_LOGIN.setObject(false);
        EventBus.getDefault().post(AccountEvent.ACCOUNT_LOGIN);//eventBus 通知登录成功
        this.finish();
    }
    @Override
    public void showImage(String imgHead) {

    }
    /**
     * Reuses the circular progress dialog as the error display by setting its content to the
     * message.
     */
    @Override
    public void showError(int stringId) {
        progressDialog.setContent(getString(stringId));
        progressDialog.show();
    }
    /**
     * The presenter's loading signal is used to start the resend countdown, not to show a spinner.
     */
    @Override
    public void showLoading() {
        initCountDown();
    }
    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            // Posted through a view so the dismissal runs on the main thread even if the presenter
            // calls from elsewhere.
            mEdtUserPhone.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
            });
        }
    }

    /**
     * This is the only place the presenter field is assigned.
     */
    @Override
    public void onResult(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Cancelled and cleared before unsubscribing so the countdown cannot touch views after the
        // presenter detaches.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        presenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * 三方登录后,需要进行onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TVTLog.error("login--------onActivityResult"+requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is handed to a different presenter method; any other code is ignored
        // unless it is the bind-phone request.
        if (requestCode == 32973) {
            presenter.onActivityResult(requestCode,resultCode,data);
        } else if(requestCode==11101){
            presenter.onLoginResult(requestCode,resultCode,data);

        }else if(requestCode==BindPhoneActivity.REQUEST_CODE&&resultCode==RESULT_OK){//绑定手机成功
            AccountEvent.ACCOUNT_LOGIN.setObject(false);
            EventBus.getDefault().post(AccountEvent.ACCOUNT_LOGIN);//eventBus 通知登录成功
            this.finish();
        }

    }

}
