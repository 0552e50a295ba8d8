/*
 * Binds each HomeNavBean to a navigation tab. It shows the bean's dance name and marks the tab
 * view selected when the bean is selected.
 */
package com.fenmeren.wujike.app.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.HomeNavBean;
import com.fenmeren.wujike.app.R;

public class MainNavAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        HomeNavBean nav = (HomeNavBean) item;
        convertNav(helper, nav);
    }

    protected MainNavAdapter() {
        // Protected and given layout id 0 and no data, so the row layout and the items have to be
        // supplied from elsewhere.
        super(0, null);
    }

    /**
     * 标签
     */
    protected void convertNav(BaseViewHolder helper, HomeNavBean nav) {
        helper.setText(R.id.tv_main_nav, nav.getDance_name());
        TextView bgView = helper.getView(R.id.tv_main_nav);
        // Selection state lives on the bean. Moving the highlight means updating isSelect on the
        // beans and rebinding.
        bgView.setSelected(nav.isSelect());
    }
}
