/*
 * Same toolbar page frame as BaseToolbarActivity, but built on BaseFragmentActivity and hooking
 * initContentView instead of initWindow. The subclass content is inflated into the
 * activity_content stub first. initView then installs the VsNavigationToolBar as the support
 * action bar, closes the activity from its left icon and shows the title from getTitleRes.
 */
package com.fenmeren.wujike.common.base.toolbar;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewStub;

import com.fenmeren.wujike.common.R;
import com.fenmeren.wujike.common.base.BaseFragmentActivity;

public abstract class BaseToolbarFragmentActivity extends BaseFragmentActivity {
    protected VsNavigationToolBar toolbar;

    @Override
    protected void initContentView() {
        super.initContentView();
        // The stub is found only while the getLayoutId layout is in the window and not yet
        // inflated; inflate removes it from the hierarchy, so this step works once.
        ViewStub contentStubView = this.findViewById(R.id.activity_content);
        contentStubView.setLayoutResource(getToolbarContentLayoutId());
        contentStubView.inflate();
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar = findViewById(R.id.activity_toolbar);
        toolbar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);
        //修复toolbar 标题文字显示
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // getTitleRes has no default and is resolved with getString, so it must name an existing
        // string resource; passing 0 throws.
        toolbar.setNavTitle(getTitleRes());
        // A left icon is shown only when getToolbarTitleRes is non-zero. The finish listener is
        // attached regardless.
        if (getToolbarTitleRes() != 0) {
            toolbar.setMenuLeftIcon(getToolbarTitleRes());
        }
    }

    @LayoutRes
    protected abstract int getToolbarContentLayoutId();

    protected @StringRes int getToolbarTitleRes(){
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_toolbar;
    }

    @StringRes
    protected abstract int getTitleRes();
}
