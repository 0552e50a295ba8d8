/*
 * Shows visibility options as a single-choice list, each row with a title from its key and content
 * from its label. The chosen row gets the selected state and the "on" glyph. The starting choice
 * comes from the constructor, and setSelectedPosition moves it and redraws all rows.
 */
package com.fenmeren.wujike.recorder.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.recorder.R;
import com.fenmeren.wujike.recorder.model.PubVisibilityInfo;

import java.util.List;

public class VideoVisibilityAdapter extends BaseQuickAdapter<PubVisibilityInfo,BaseViewHolder> {

    public VideoVisibilityAdapter(@LayoutRes int layoutResId, @Nullable List<PubVisibilityInfo> data,int selectedPosition) {
        super(layoutResId, data);
        // This assignment runs after the field initializer below, so the position passed in
        // replaces the default 0.
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, PubVisibilityInfo item) {
        bindVisibilityItem(helper,item);
    }

    private int selectedPosition = 0;

    protected void bindVisibilityItem(BaseViewHolder items, PubVisibilityInfo item) {
        items.setText(R.id.tv_title,item.getKey())
                .setText(R.id.tv_content,item.getLabel());

        boolean select = selectedPosition==items.getAdapterPosition();

        IconFontTextView iconFontTextView = items.getView(R.id.rb_button);
        iconFontTextView.setSelected(select);
        // The icon-font glyph switches between the on and off strings to match the selected state
        // set just above.
        iconFontTextView.setText(select?R.string.iconfont_select_on:R.string.iconfont_select_off);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
