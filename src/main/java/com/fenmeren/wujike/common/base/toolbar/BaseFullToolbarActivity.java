/*
 * Base activity for full-screen pages: onCreate locks portrait and adapts the screen, then passes
 * the intent extras to shouldInitialize to decide whether to build the page. If it returns true,
 * the layout is set, the status bar styled, initBeforeBind run, views bound with ButterKnife, and
 * initViews, initData and initListeners called in that order; if false, the activity finishes at
 * once. A network receiver is registered on every resume and unregistered on every pause.
 */
package com.fenmeren.wujike.common.base.toolbar;

import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.fenmeren.wujike.common.utils.NetWorkStateReceiver;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;

public abstract class BaseFullToolbarActivity extends AppCompatActivity {
    private Unbinder unbinder;

    /**
     * 广播监听网络状态
     */
    private NetWorkStateReceiver networkReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //竖屏显示
        ScreenUtils.setPortrait(this);
        //竖屏滑动适配
        ScreenUtils.adaptScreen4VerticalSlide(this, 375);
        // getExtras returns null when the intent carries no extras, so overrides of
        // shouldInitialize must accept a null bundle.
        boolean should = shouldInitialize(getIntent().getExtras());
        if (should) {
            setContentView(getLayoutId());
            initStatusBar();
            initBeforeBind();
            // Binding comes after initBeforeBind, so bound fields are still unset in that hook but
            // ready in initViews and the hooks after it.
            unbinder = ButterKnife.bind(this);
            initViews();
            initData();
            initListeners();
        } else {
            finish();
        }
    }

    protected boolean shouldInitialize(Bundle bundle) {
        return true;
    }

    protected abstract int getLayoutId();

    protected void initStatusBar() {
        //immersionBar  沉静式状态栏等各种实现。
        ImmersionBar.with(this).statusBarColorInt(Color.BLACK).init();  //所有子类都将继承这些相同的属性
    }

    @Override
    protected void onResume() {
        // The receiver is created once and reused across resumes; each registration here is
        // matched by the unregister in onPause.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    protected void initBeforeBind() {}

    protected void initViews() {}

    protected void initData() {}

    protected void initListeners() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未初始化时（shouldInitialize 返回 false）没有绑定
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideSoftInput(this);
    }
}
