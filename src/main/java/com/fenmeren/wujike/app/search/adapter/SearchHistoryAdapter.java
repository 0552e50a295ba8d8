/*
 * Shows past search terms as a plain list, writing each string unchanged into the text view of the
 * history row layout.
 */
package com.fenmeren.wujike.app.search.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindHistory(helper, item);
    }

    protected void bindHistory(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_search_name, item);
    }
}
