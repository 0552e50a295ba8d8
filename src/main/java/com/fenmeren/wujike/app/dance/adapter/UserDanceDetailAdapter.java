/*
 * Binds each video of a dance list into an item_dancedetail_list_new row, loading its cover
 * through ImageManager and setting its title. It has the same shape as UserDanceAdapter, with
 * convert delegating to the overridable bindVideoItem, but works on VideoInfo and passes a width
 * of 5 where that adapter passes 4.
 */
package com.fenmeren.wujike.app.dance.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.VideoInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

/**
 * 我的舞单详情adapter
 */
public class UserDanceDetailAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder>{

    /**
     * A null list is accepted and passed to BaseQuickAdapter with the row layout.
     */
    public UserDanceDetailAdapter(@Nullable List<VideoInfo> data) {
        super(R.layout.item_dancedetail_list_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) { bindVideoItem(helper, item); }

    protected void bindVideoItem(BaseViewHolder h, final VideoInfo item) {
        ImageView imageView = h.getView(R.id.iv_cover);
        // The same color resource is used for both placeholder setters; the builder options match
        // UserDanceAdapter except for the width value.
        ImageRequest.RequestBuilder builder =
                new ImageRequest.RequestBuilder(imageView, item.getVideo_cover())
                        .setPlaceholder(R.color.image_placeholder)
                        .setErrorPlaceholder(R.color.image_placeholder)
                        .setAspectRatio(0.3f).setRadiusDp(6).setWidthDp(5);
        ImageManager.getInstance().request(builder.build());

        // Only the title is set as text; a row has no count field.
        h.setText(R.id.tv_title, item.getVideo_title());
    }
}
