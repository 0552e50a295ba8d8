/*
 * Binds each ActivitiesBean to one row of the layout passed to the constructor: BaseQuickAdapter
 * calls convert for every row it shows, and convert hands straight to convertActivity. That method
 * sets the title and participant count, starts a cover load through the shared ImageManager, and
 * styles the status tag. Held views are reused for other items, so each bind has to set every view
 * it relies on again.
 */
package com.fenmeren.wujike.app.discover.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.recommend.ActivitiesBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

public class ActivitiesAdapter extends BaseQuickAdapter<ActivitiesBean, BaseViewHolder> {
    public ActivitiesAdapter(int layoutResId, @Nullable List<ActivitiesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesBean item) {
        convertActivity(helper,item);
    }

    protected void convertActivity(BaseViewHolder helper, ActivitiesBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        ImageView iv = (ImageView) helper.getView(R.id.iv_activities_cover);
        // The request is tied to this row's ImageView. The placeholder and the error image use the
        // same color, so a failed load looks the same as one still pending.
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(iv,item.getCover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setAspectRatio(0.3f)
                .setWidthDp(5)
                .setRadiusDp(6);
        ImageManager.getInstance().request(requestBuilder.build());
        // The count is joined with a Chinese suffix meaning "people taking part", so a count of 12
        // shows as "12人参与".
        helper.setText(R.id.tv_people_num,item.getNum()+"人参与");

        // Status 0 (not started) and 1 (in progress) share the theme background and color and
        // differ only in label, while 2 (ended) uses the gray pair. Any other value leaves the tag
        // untouched.
        if (item.getStatus()==0){
            helper.getView(R.id.tv_state).setBackground(mContext.getDrawable(R.drawable.vs_bg_shape_activity_tag_theme));
            helper.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.vsui_config_color_theme));
            helper.setText(R.id.tv_state,"未开始");
        }else if (item.getStatus()==1){
            helper.getView(R.id.tv_state).setBackground(mContext.getDrawable(R.drawable.vs_bg_shape_activity_tag_theme));
            helper.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.vsui_config_color_theme));
            helper.setText(R.id.tv_state,"进行中");
        }else if (item.getStatus()==2){
            helper.getView(R.id.tv_state).setBackground(mContext.getDrawable(R.drawable.vs_bg_shape_activity_tag_gray));
            helper.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
            helper.setText(R.id.tv_state,"已结束");
        }
    }
}
