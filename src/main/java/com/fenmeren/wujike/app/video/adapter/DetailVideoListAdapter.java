/*
 * Fills each row of the "more videos" list on a detail page with a cover image, title and a time
 * text, all taken from a MoreVideoListBean.
 */
package com.fenmeren.wujike.app.video.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.video.VideoDetailData;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

/**
 * 详情页-更多视频列表
 *
 */
public class DetailVideoListAdapter extends BaseQuickAdapter<VideoDetailData.MoreVideoListBean, BaseViewHolder> {

    /**
     * The list is untyped here, so its items are cast to MoreVideoListBean when convert runs.
     */
    public DetailVideoListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailData.MoreVideoListBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, VideoDetailData.MoreVideoListBean bean) {
        final ImageView ivShow = helper.getView(R.id.iv_video_detail_item_video);
        // The placeholder color resource stands in for the cover while it loads and when loading
        // fails.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(ivShow, bean.getVideo_cover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setWidthDp(5)
                .setHeightDp(6)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(builder.build());

        helper.setText(R.id.tv_video_detail_item_title, bean.getVideo_title());
        // video_long_time is shown as given, with no formatting here.
        helper.setText(R.id.tv_video_detail_item_date, bean.getVideo_long_time());
    }
}
