/*
 * Binds like-notification rows. It loads the liker's avatar and the video cover through
 * ImageManager, sets the user name and formatted time, chooses a tip by like type, and registers
 * the avatar as a child click target.
 */
package com.fenmeren.wujike.app.message.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.message.VideoLikeMessageInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class VideoLikeAdapter extends BaseQuickAdapter<VideoLikeMessageInfo, BaseViewHolder> {

    public VideoLikeAdapter(@Nullable List<VideoLikeMessageInfo> data) {
        super(R.layout.item_video_like, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoLikeMessageInfo item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, VideoLikeMessageInfo item) {
        ImageView userAvatar = holder.getView(R.id.iv_user_avatar);
        // The avatar request sets only placeholders and a width, with no aspect ratio or corner
        // radius, unlike the cover request below.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(userAvatar, item
                .getIcon()).setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap
                .ic_avatar).setWidthDp(5);

        ImageManager.getInstance().request(builder.build());

        ImageView videoCover = holder.getView(R.id.ic_video_cover);
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(videoCover,
                item.getCover()).setPlaceholder(R.color.image_placeholder).setErrorPlaceholder(R
                .color.image_placeholder).setWidthDp(6).setAspectRatio(0.3f).setRadiusDp(4);

        ImageManager.getInstance().request(requestBuilder.build());

        holder.setText(R.id.tv_user_name, item.getUsername()).setText(R.id.tv_comment_time,
                TimeUtils.atFormatYMDData(item.getCreateTime()));
        // Types 0 to 2 each pick a tip; any other type leaves the tip text unchanged on a recycled
        // row.
        if (item.getType() == 0) {
            holder.setText(R.id.tv_tip, R.string.like_video_tip);
        } else if (item.getType() == 1) {
            holder.setText(R.id.tv_tip, R.string.like_comment_tip);
        } else if (item.getType() == 2) {
            holder.setText(R.id.tv_tip, R.string.like_comment_dance_tip);
        }
        // Avatar taps reach the adapter's item-child click listener.
        holder.addOnClickListener(R.id.iv_user_avatar);
    }
}
