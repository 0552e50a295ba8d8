/*
 * Shows an about screen on top of the toolbar base activity. It supplies the toolbar title, screen
 * title and content layout, then, during listener setup, wires two menu rows to open web pages and
 * fills in the version and contact text.
 */
package com.fenmeren.wujike.app.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.AppUtils;

public class AboutActivity extends BaseToolbarActivity {

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c, AboutActivity.class));
    }

    @Override
    protected int getToolbarTitleRes() {
        // The toolbar title slot gets the back-icon string, separate from the screen title below.
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_about;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initListener() {
        // Calling the base first keeps its own listener setup before this screen's.
        super.initListener();

        findViewById(R.id.menu_about_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two rows differ only in the type number passed to WebActivity.
                WebActivity.startWithType(AboutActivity.this, 1);
            }
        });

        findViewById(R.id.menu_about_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWithType(AboutActivity.this, 2);
            }
        });

        // These lookups need the content layout already inflated when initListener runs.
        AppCompatTextView appVersion = findViewById(R.id.tv_app_version);
        AppCompatTextView tvContactQQ = findViewById(R.id.tv_contact_qq);
        AppCompatTextView tvContactEmail = findViewById(R.id.tv_contact_email);

        String versionName  = AppUtils.getAppVersionName();

        // The version name fills the placeholder in the formatted string resource.
        appVersion.setText(getString(R.string.vsui_tool_setting_update_tip, versionName));

        tvContactQQ.setText(getString(R.string.vsui_tool_setting_about_contact_qq,"123456789"));
        tvContactEmail.setText(getString(R.string.vsui_tool_setting_about_contact_email,"support@mail.example"));
    }
}
