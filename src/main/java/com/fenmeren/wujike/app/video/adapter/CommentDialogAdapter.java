/*
 * Binds each video comment row: avatar, name, text, an optional quoted reply, relative time and
 * like count. Taps on the row, the avatar and the like icon are passed to the
 * VideoCommentListener. A tap on the like icon also flips the shown icon and count right away.
 * That local change is made only when a listener is set and the user id is above 0, while the
 * listener still gets the tap when the id is 0 or less.
 */
package com.fenmeren.wujike.app.video.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.video.VideoCommentBean;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

/**
 * 视频评论列表
 *
 */
public class CommentDialogAdapter extends BaseQuickAdapter<VideoCommentBean, BaseViewHolder> {

    /**
     * May be null; every click handler checks it before use.
     */
    private VideoCommentListener callback;

    public CommentDialogAdapter(int layoutResId, @Nullable List<VideoCommentBean> data, VideoCommentListener callback) {
        super(layoutResId, data);
        this.callback=callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentBean item) {
        convertComment(helper, item);
    }

    protected void convertComment(final BaseViewHolder helper, final VideoCommentBean comment) {
        /**
         * 用户头像
         */
        ImageView icon = helper.getView(R.id.iv_user_avatar);
        // The default avatar image is used both while loading and when loading fails.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(icon, comment.getIcon()).setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .setHeightDp(5);
        ImageManager.getInstance().request(builder.build());


        helper.setText(R.id.tv_user_name, comment.getUsername());
        //评论内容
        helper.setText(R.id.tv_video_comment, comment.getComment_content());
        //回复人
        if (comment.getReply_user_id() > 0) {
            helper.getView(R.id.ly_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_video_reply, comment.getReply_username()+":"+comment.getReply_content());
        } else {
            helper.getView(R.id.ly_comment).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_video_commet_date, TimeUtils.atFormatSomeAgo(comment.getCreate_time()));
        helper.setText(R.id.tv_video_comment_like, String.valueOf(comment.getComment_like_nums()));
        // Listeners are set again on each bind and capture this row's comment, so a reused view
        // reports the comment now shown.
        helper.getView(R.id.rl_video_comment_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onCommentReply(comment);
            }
        });
        helper.getView(R.id.iv_user_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onClickHead(comment.getUser_id());
            }
        });
        helper.setText(R.id.tv_video_comment_like, TimeUtils.numberFormat(comment.getComment_like_nums()));
        // Icon and color are set in both branches so reused rows match the current comment's like
        // state.
        if (comment.getIs_like()) {
            helper.setText(R.id.iv_video_comment_like, R.string.iconfont_like);
            helper.setTextColor(R.id.iv_video_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_theme));
        } else {
            helper.setText(R.id.iv_video_comment_like, R.string.iconfont_unlike);
            helper.setTextColor(R.id.iv_video_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
        }

        helper.getView(R.id.iv_video_comment_like).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The count is changed on the comment object itself. With 4 likes and is_like
                    // true, the count becomes 3 and the unlike icon is shown, without an adapter
                    // refresh.
                    if (AccountHelper.getUserId() > 0) {
                        if (comment.getIs_like()) {
                            comment.setComment_like_nums(comment.getComment_like_nums() - 1);
                            helper.setText(R.id.iv_video_comment_like, R.string.iconfont_unlike);
                            helper.setTextColor(R.id.iv_video_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
                        } else {
                            comment.setComment_like_nums(comment.getComment_like_nums() + 1);
                            helper.setText(R.id.iv_video_comment_like, R.string.iconfont_like);
                            helper.setTextColor(R.id.iv_video_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_theme));
                        }
                        helper.setText(R.id.tv_video_comment_like, TimeUtils.numberFormat(comment.getComment_like_nums()));
                    }
                    // Called even when the user id is 0 or less, so the listener sees every tap
                    // whatever the local state.
                    callback.onClickLike(comment);
                }
            }
        });
    }
}
