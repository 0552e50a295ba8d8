/*
 * Activity base that places a VsNavigationToolBar above page content. initWindow inflates the
 * subclass layout into the activity_content stub of activity_base_toolbar. initView then installs
 * the toolbar as the support action bar, makes its left icon finish the activity, shows the title
 * from getTitleRes and, if given, a left icon from getToolbarTitleRes.
 */
package com.fenmeren.wujike.common.base.toolbar;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewStub;

import com.fenmeren.wujike.common.R;
import com.fenmeren.wujike.common.base.BaseActivity;

public abstract class BaseToolbarActivity extends BaseActivity {
    public VsNavigationToolBar toolbar;

    @Override
    protected void initWindow() {
        super.initWindow();
        ViewStub contentStubView = (ViewStub) this.findViewById(R.id.activity_content);
        // A ViewStub can be inflated only once, because inflating replaces it in the hierarchy, so
        // this override must run a single time per activity.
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
        toolbar.setNavTitle(getTitleRes());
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
