/*
 * Binds comment-notification rows: an avatar and a video cover loaded through ImageManager, the
 * user name, the comment text, the formatted creation time, a tip chosen by message type, and an
 * unread mark. A full bind runs convert into bindItem. A payload bind runs the overridden
 * onBindViewHolder into bindPayloads, which refreshes only the unread mark. Both paths compare
 * each item's createTime with readTime, so setReadTime has to be called before binding or before a
 * payload notify for the mark to reflect it.
 */
package com.fenmeren.wujike.app.message.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.message.CommentMessageInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.view.CircleImageView;

import java.util.List;

public class CommentMessageAdapter extends BaseQuickAdapter<CommentMessageInfo, BaseViewHolder> {

    /**
     * Threshold compared with each item's createTime, in the same units. It stays 0 until set, so
     * every item with a non-negative createTime then shows the mark.
     */
    private long readTime ;

    public CommentMessageAdapter(@Nullable List<CommentMessageInfo> data) {
        super(R.layout.item_comment_message, data);
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    /**
     * Routes payload binds to bindPayloads so a partial update can skip the full rebind with its
     * image requests.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull
             List<Object> payloads) {
        bindPayloads(holder, positions, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentMessageInfo item) {
        bindItem(holder, item);
    }

    /**
     * Only the first payload's type is checked, never its value: any Boolean re-evaluates the mark
     * for the item at position in mData, and a payload of another type changes nothing.
     */
    public void bindPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object>
            payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            boolean enable = payloads.get(0) instanceof Boolean;
            if (enable) {
                CommentMessageInfo messageInfo = mData.get(position);
                holder.setGone(R.id.iv_message,readTime<=messageInfo.getCreateTime());
            }
        }
    }


    protected void bindItem(BaseViewHolder holder, CommentMessageInfo item) {
        CircleImageView userAvatar = holder.getView(R.id.iv_user_avatar);
        AppCompatImageView appCompatImageView = holder.getView(R.id.ic_video_cover);

        // Avatar request uses the avatar image both while loading and on error; the cover request
        // below uses a colour placeholder and a 4dp corner radius.
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(userAvatar,
                item.getIcon()).setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap
                .ic_avatar).setAspectRatio(0.3f).setWidthDp(5);
        ImageRequest.RequestBuilder videoBuilder = new ImageRequest.RequestBuilder
                (appCompatImageView, item.getCover()).setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder).setAspectRatio(0.3f).setWidthDp(6)
                .setRadiusDp(4);

        ImageManager.getInstance().request(requestBuilder.build());
        ImageManager.getInstance().request(videoBuilder.build());


        holder.setText(R.id.tv_user_name, item.getUsername()).setText(R.id.tv_comment_detail,item
                .getContent()).setText(R.id.tv_comment_time, TimeUtils.atFormatYMDData(item
                .getCreateTime()));

        // Types 0 to 3 each pick a tip string; any other type leaves the tip text as the row last
        // had it.
        if (item.getType() == 0) {
            holder.setText(R.id.tv_comment_tip, R.string.comment_video_tip);
        } else if (item.getType() == 1) {
            holder.setText(R.id.tv_comment_tip, R.string.vsui_title_message_comment_reply_tip);
        } else if (item.getType() == 2) {
            holder.setText(R.id.tv_comment_tip, R.string.comment_dance_tip);
        } else if (item.getType() == 3) {
            holder.setText(R.id.tv_comment_tip, R.string.comment_content_dance_tip);
        }
        // the unread mark shows for messages created at or after the read time
        holder.setGone(R.id.iv_message,readTime<=item.getCreateTime());
        // Avatar taps go to the adapter's item-child click listener rather than the row click.
        holder.addOnClickListener(R.id.iv_user_avatar);
    }
}
