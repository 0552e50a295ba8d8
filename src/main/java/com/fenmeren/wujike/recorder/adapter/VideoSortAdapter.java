/*
 * Lists channel names as #name# tags and marks at most one of them by setting the selected state
 * on its text view. Selection works as a toggle: picking the current row again clears it.
 */
package com.fenmeren.wujike.recorder.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.HomeChannelBean;
import com.fenmeren.wujike.recorder.R;

import java.util.List;

public class VideoSortAdapter extends BaseQuickAdapter<HomeChannelBean,BaseViewHolder> {

    public VideoSortAdapter(@LayoutRes int layoutResId, @Nullable List<HomeChannelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChannelBean item) {
        bindSortItem(helper,item);
    }

    /**
     * -1 means no tag is selected, because no adapter position can equal it.
     */
    private int selectedPosition = -1;

    protected void bindSortItem(BaseViewHolder items, HomeChannelBean item) {
        items.setText(R.id.tv_video_sort,"#"+item.getDance_name()+"#");
        boolean select = selectedPosition==items.getAdapterPosition();
        items.getView(R.id.tv_video_sort).setSelected(select);
    }

    public void setSelectedPosition(int position) {
        // Example: with 2 selected, passing 2 gives -1 and passing 3 gives 3.
        this.selectedPosition = position==selectedPosition?-1:position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
