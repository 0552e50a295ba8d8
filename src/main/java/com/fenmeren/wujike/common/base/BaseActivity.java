package com.fenmeren.wujike.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities. onCreate checks the intent extras with isValidBundle (false
 * finishes the activity), sets the layout of getLayoutId, then runs initWindow, initStatusBar,
 * binds the ButterKnife fields and runs initView, initListener and initData, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (!isValidBundle(extras != null ? extras : new Bundle())) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        initWindow();
        initStatusBar();
        // Bound after initWindow, which may inflate more of the layout.
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * The intent extras (never null). Read them here; return false to finish without a layout.
     */
    protected boolean isValidBundle(Bundle bundle) {
        return true;
    }

    /**
     * Right after setContentView, to complete the layout.
     */
    protected void initWindow() {
    }

    /**
     * A black status bar unless overridden.
     */
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarColorInt(Color.BLACK).init();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
