/*
 * Binds course comment replies into list rows: avatar, name, text, an optional quoted parent
 * reply, relative time and like state. Tapping the like control flips the item's like flag and
 * count in place, but only for a logged-in user. After that it tells the listener the comment id
 * and the like state from before the tap. The likeNum and wasLiked fields are scratch values
 * shared by all rows and are rewritten on every tap.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.course.CourseCommentBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.view.CircleImageView;

import java.util.List;

public class CourseCommentDetailsAdapter extends BaseQuickAdapter<CourseCommentBean, BaseViewHolder> {

    /**
     * Adapter-wide scratch fields, each filled at the start of a tap from the tapped comment and
     * not meant to be read between taps.
     */
    private int likeNum;
    private boolean wasLiked;

    /**
     * May stay null; checked before each notification.
     */
    public OnCommentLikeListener likeListener;

    public void setOnCommentLikeListener(OnCommentLikeListener listener) {
        likeListener = listener;
    }

    public CourseCommentDetailsAdapter(int layoutResId, @Nullable List<CourseCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseCommentBean item) {
        bindDetails(holder, item);
    }


    protected void bindDetails(final BaseViewHolder holder, final CourseCommentBean comment) {

        CircleImageView head = (CircleImageView) holder.getView(R.id.iv_user_avatar);
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(head, comment.getIcon()).setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar).setAspectRatio(0.3f).setWidthDp(5);

        ImageManager.getInstance().request(requestBuilder.build());
        holder.setText(R.id.tv_user_name, comment.getUsername());
        holder.setText(R.id.tv_course_comment_content, comment.getComment_content());
        // A parent id above zero marks the comment as a reply, so the quoted block is shown;
        // otherwise it is hidden again for recycled rows.
        if (comment.getReply_parent_id() > 0) {
            holder.getView(R.id.ll_course_comment_answer).setVisibility(View.VISIBLE);
            // Shown as the replied-to user's name, a colon, then that user's text.
            holder.setText(R.id.tv_course_comment_answer_content, comment.getReply_username() + ":" + comment.getReply_content());
        } else {
            holder.getView(R.id.ll_course_comment_answer).setVisibility(View.GONE);
        }
        // Shown as time elapsed since creation rather than as a calendar date.
        holder.setText(R.id.tv_course_comment_date, TimeUtils.atFormatSomeAgo(comment.getCreate_time()));
        holder.addOnClickListener(R.id.iv_user_avatar);
        if (!comment.isIs_like()) {
            holder.setTextColor(R.id.iv_course_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
            holder.setText(R.id.iv_course_comment_like,R.string.iconfont_unlike);
            holder.setText(R.id.tv_course_comment_like_num, comment.getComment_like_nums() + "");
        } else {
            holder.setText(R.id.iv_course_comment_like,R.string.iconfont_like);
            holder.setTextColor(R.id.iv_course_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_theme));
            holder.setText(R.id.tv_course_comment_like_num, comment.getComment_like_nums() + "");
        }
        holder.addOnClickListener(R.id.ll_course_comment_like);
        holder.getView(R.id.ll_course_comment_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken before any change, so the listener learns the pre-tap state. Example:
                // liked with 3 becomes unliked with 2, and the listener receives true.
                wasLiked=comment.isIs_like();
                likeNum = comment.getComment_like_nums();
                // Only a user id above zero toggles the local state; otherwise the row stays as it
                // was.
                if (AccountHelper.getUserId() > 0) {
                    if (!comment.isIs_like()) {
                        comment.setIs_like(true);
                        comment.setComment_like_nums(likeNum + 1);
                        holder.setText(R.id.tv_course_comment_like_num, comment.getComment_like_nums() + "");
                        holder.setText(R.id.iv_course_comment_like,R.string.iconfont_like);
                        holder.setTextColor(R.id.iv_course_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_theme));

                    } else {
                        comment.setIs_like(false);
                        comment.setComment_like_nums(likeNum - 1);
                        holder.setText(R.id.tv_course_comment_like_num, comment.getComment_like_nums() + "");
                        holder.setText(R.id.iv_course_comment_like,R.string.iconfont_unlike);
                        holder.setTextColor(R.id.iv_course_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
                    }
                }
                // Runs after the toggle and also for users who are not logged in, in which case
                // wasLiked still matches the item.
                if (likeListener != null) {
                    likeListener.onLikeChanged(comment.getId(), wasLiked);
                }
            }
        });
    }

    /**
     * wasLiked is the like state before the tap, not after it.
     */
    public interface OnCommentLikeListener {
        void onLikeChanged(int comment_id, boolean wasLiked);
    }
}
