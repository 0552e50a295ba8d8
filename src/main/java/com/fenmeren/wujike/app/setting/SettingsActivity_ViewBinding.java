package com.fenmeren.wujike.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        target.mBtnAppLogout = Utils.findRequiredViewAsType(source, R.id.btn_app_logout,
                "field 'mBtnAppLogout'", AppCompatButton.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size,
                "field 'mTvCacheSize'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAppLogout = null;
        target.mTvCacheSize = null;
    }
}
