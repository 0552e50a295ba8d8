/*
 * Binds each recommended VideoData to a grid cell. The cover loads through ImageManager with a
 * color placeholder for loading and failure and 5 dp rounded corners. The title, play count and
 * video time text come from the bean.
 */
package com.fenmeren.wujike.app.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.main.VideoData;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

public class RecommendVideoGridAdapter extends BaseQuickAdapter {

    protected RecommendVideoGridAdapter() {
        // Protected, with layout id 0 and no data, so the cell layout and the items have to come
        // from elsewhere.
        super(0, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        //推荐
        VideoData videoData = (VideoData) item;
        convertVideo(helper, videoData);
    }

    protected void convertVideo(BaseViewHolder helper, VideoData video) {
        ImageView coverIv = ((ImageView) helper.getView(R.id.iv_cover));
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(coverIv, video.getVideoCover())
                .setPlaceholder(R.color.image_placeholder)//占位图
                .setErrorPlaceholder(R.color.image_placeholder)//错误占位图
                .setAspectRatio(0.3f)
                .setRadiusDp(5);
        ImageManager.getInstance().request(builder.build());
        // setText returns the holder, which lets the three text fields be filled in one chained
        // call.
        helper.setText(R.id.tv_title, video.getVideoTitle())
                .setText(R.id.tv_video_play_sum, video.getVideoPlay())
                .setText(R.id.tv_video_time, video.getVideoTime());
    }
}
