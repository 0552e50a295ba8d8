/*
 * Supplies the toolbar base activity with 0 as its content layout id and 0 as its title resource,
 * and adds nothing else.
 */
package com.fenmeren.wujike.app.discover.ui.activity;

import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;

public class ActivitiesPublishActivity extends BaseToolbarActivity {

    @Override
    protected int getToolbarContentLayoutId() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }
}
