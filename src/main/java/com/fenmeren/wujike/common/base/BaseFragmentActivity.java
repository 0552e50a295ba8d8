package com.fenmeren.wujike.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the activities that host fragments (back key through onBackPressedSupport). onCreate
 * checks the intent extras with isValidBundle (false finishes the activity), sets the layout in
 * initContentView, then runs initStatusBar, binds the ButterKnife fields and runs initView,
 * initViews, initListener and initData, in that order.
 */
public abstract class BaseFragmentActivity extends SupportActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (!isValidBundle(extras != null ? extras : new Bundle())) {
            finish();
            return;
        }
        initContentView();
        initStatusBar();
        // Bound after initContentView, which may inflate more of the layout.
        unbinder = ButterKnife.bind(this);
        initView();
        initViews();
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
     * Sets the layout of getLayoutId.
     */
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    /**
     * A black status bar unless overridden.
     */
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarColorInt(Color.BLACK).init();
    }

    protected void initView() {
    }

    /**
     * Runs right after initView.
     */
    protected void initViews() {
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
