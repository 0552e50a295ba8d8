/*
 * Binds a list of filter folder paths to rows that show a label, a thumbnail and a selection dot.
 * Row 0, or any null or empty path, is the no-filter row with a fixed icon. Every other row takes
 * its name from an EffectFilter built on the path and loads icon.png from inside that folder.
 * setSelectedPosition moves the dot and redraws every row.
 */
package com.fenmeren.wujike.recorder.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.recorder.R;

import java.io.File;
import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public FilterAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindFilter(helper, item);
    }

    /**
     * Starts at 0, so the no-filter row carries the dot before any selection is made.
     */
    private int selectedPosition = 0;

    protected void bindFilter(BaseViewHolder items, String item) {
        ImageView imageView = items.getView(R.id.iv_filter);
        if(item==null || "".equals(item) || items.getAdapterPosition()==0){
            items.setText(R.id.tv_filter, "原图");
            imageView.setImageResource(R.mipmap.ic_recorder_filter_none);
        }else{
            items.setText(R.id.tv_filter, new EffectFilter(item).getName());
            // For a path such as <files>/WuJiKeCamera/filter/warm, the thumbnail request targets
            // <files>/WuJiKeCamera/filter/warm/icon.png and draws it with 5dp rounded corners.
            ImageRequest imageRequest = new ImageRequest.RequestBuilder(imageView,item+ File.separator+"icon.png")
                    .setPlaceholder(R.color.image_placeholder)
                    .setErrorPlaceholder(R.color.image_placeholder)
                    .setRadiusDp(5)
                    .build();

            ImageManager.getInstance().request(imageRequest);
        }
        // Shows the dot only on the row whose adapter position equals selectedPosition and sets it
        // to GONE on all other rows.
        items.setGone(R.id.iv_dot,selectedPosition==items.getAdapterPosition());
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
