/*
 * Binds the five view fields of BindPhoneActivity by id from a given root view and clears them
 * again in unbind. The binding keeps its target until unbind is called, and a second call to
 * unbind fails.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;
        // Each lookup finds the view by id and casts it to the field's type; the quoted field name
        // appears in the error if the view is missing or has the wrong type.
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close,
                "field 'mIvClose'", IconFontTextView.class);
        target.mTvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_code,
                "field 'mTvPhoneCode'", TextView.class);
        target.mEdtUserPhone = Utils.findRequiredViewAsType(source, R.id.edt_user_phone,
                "field 'mEdtUserPhone'", EditText.class);
        target.mEdtUserCode = Utils.findRequiredViewAsType(source, R.id.edt_user_code,
                "field 'mEdtUserCode'", EditText.class);
        target.mBtnUserLogin = Utils.findRequiredViewAsType(source, R.id.btn_user_login,
                "field 'mBtnUserLogin'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields lets the check above catch a repeated unbind.
        this.target = null;
        target.mIvClose = null;
        target.mTvPhoneCode = null;
        target.mEdtUserPhone = null;
        target.mEdtUserCode = null;
        target.mBtnUserLogin = null;
    }
}
