/*
 * Binds each video found by a search into a row showing a cover image, title, play count and
 * duration, all read from the result as they are.
 */
package com.fenmeren.wujike.app.search.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.search.SearchVideoResult;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

public class VideoSearchAdapter extends BaseQuickAdapter<SearchVideoResult, BaseViewHolder> {

    public VideoSearchAdapter(@Nullable List<SearchVideoResult> data) {
        super(R.layout.item_search_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchVideoResult item) {
        bindVideo(helper, item);
    }

    protected void bindVideo(BaseViewHolder holder, SearchVideoResult item) {
        AppCompatImageView view = holder.getView(R.id.iv_cover);
        // The same placeholder color is passed for loading and error states, so a cover that fails
        // to load looks like one still loading.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(view, item.getVideoCover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setAspectRatio(0.3f)
                .setRadiusDp(4);
        ImageManager.getInstance().request(builder.build());
        // Each setText returns the holder, so the three fields chain; the values are written with
        // no formatting here.
        holder.setText(R.id.tv_title, item.getVideoTitle())
                .setText(R.id.tv_video_play_sum, item.getVideoPlay())
                .setText(R.id.tv_video_time, item.getVideoTime());
    }
}
