/*
 * Binds course comment items into list rows: author, a read-only star rating, text, date, optional
 * teacher and course lines, avatar, reply count, like state and a photo grid whose taps open a
 * full-screen preview. A like tap first notifies the registered listener with the comment id.
 * Then, for a logged-in user only, it flips the like flag and count on the item itself and redraws
 * those views in place. The likeNum field is shared by every row and is overwritten on each bind
 * and each tap.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridania.android.mediaplayerlibrary.view.bar.SixRatingBar;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.course.CourseEvaluateListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.preview.PhotoClickListener;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.app.view.preview.PreviewHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentAdapter extends BaseQuickAdapter<CourseEvaluateListBean, BaseViewHolder> {

    /**
     * May stay null; the click handler checks it before each call.
     */
    public OnCommentClickListener likeListener;

    /**
     * Fixed at construction; decides whether each row shows or hides the teacher and course lines.
     */
    private boolean showTeacherInfo = false;

    /**
     * One value for the whole adapter, not per row; the click handler re-reads it from the tapped
     * comment before using it, so a value left by another row does no harm.
     */
    private int likeNum;

    public CourseCommentAdapter(int layoutResId, @Nullable ArrayList<CourseEvaluateListBean> data, boolean showTeacherInfo) {
        super(layoutResId, data);
        this.showTeacherInfo = showTeacherInfo;
    }

    public void setOnLikeClickListener(OnCommentClickListener listener) {
        likeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseEvaluateListBean item) {
        bindComment(holder, item);
    }

    protected void bindComment(final BaseViewHolder holder, final CourseEvaluateListBean comment) {
        holder.setText(R.id.tv_dancer_comment_name, comment.getUsername() + "");
        // Row views are recycled, so the rating bar is made display-only again on every bind.
        final SixRatingBar ratingBar = (SixRatingBar) holder.getView(R.id.rb_course_comment_start);
        ratingBar.setRating(comment.getCourse_star());
        ratingBar.setClickable(false);
        ratingBar.setScrollable(false);
        ratingBar.setClearRatingEnabled(false);
        holder.setText(R.id.tv_dancer_comment_content, comment.getContent());
        holder.setText(R.id.tv_dancer_comment_date, TimeUtils.atFormatYMDDotted(comment.getCreate_time()));
        // Both branches set visibility, because a recycled row keeps whatever visibility the
        // previous item gave it.
        if(showTeacherInfo) {
            holder.getView(R.id.tv_teacher_name).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_course_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_teacher_name, "老师：" + comment.getTeacher_name());
            holder.setText(R.id.tv_course_name, "课程：" + comment.getCourse_name());
        }else {
            holder.getView(R.id.tv_teacher_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_course_name).setVisibility(View.GONE);
        }
        ImageView head = (ImageView) holder.getView(R.id.iv_user_avatar);
        // The same avatar drawable serves as the placeholder while loading and on error.
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(head, comment.getIcon()).setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar).setAspectRatio(0.3f).setWidthDp(5);
        ImageManager.getInstance().request(requestBuilder.build());
        // Avatar taps are reported through the adapter's item-child click callback rather than
        // handled here.
        holder.addOnClickListener(R.id.iv_user_avatar);
        holder.setText(R.id.tv_course_comment_num, comment.getComment_nums() + "");
        // Each branch sets the count, icon and colour together, so a recycled row never shows the
        // icon of one state with the colour of the other.
        if (!comment.isIs_like()) {
            holder.setText(R.id.tv_course_comment_like_num, comment.getLike_num() + "");
            holder.setText(R.id.tv_course_comment_like,R.string.iconfont_unlike);
            holder.setTextColor(R.id.tv_course_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
        } else {
            holder.setText(R.id.tv_course_comment_like_num, comment.getLike_num() + "");
            holder.setText(R.id.tv_course_comment_like,R.string.iconfont_like);
            holder.setTextColor(R.id.tv_course_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_theme));
        }
        likeNum = comment.getLike_num();
        // A new listener replaces the one from the row's previous item; it captures this item and
        // holder so the toggle edits the right comment.
        holder.getView(R.id.ll_course_comment_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires before the login check, so it is called even when the local
                // state is left unchanged.
                if (likeListener != null) {
                    likeListener.onCommentClicked(comment.getId());
                }
                likeNum = comment.getLike_num();
                // A user id of zero or below means not logged in; the tap then changes nothing on
                // screen.
                if (AccountHelper.getUserId() > 0) {
                    if (!comment.isIs_like()) {
                        comment.setIs_like(true);
                        // Example: a comment not yet liked with a count of 5 becomes liked with 6;
                        // a second tap takes it back to unliked with 5.
                        comment.setLike_num(likeNum + 1);
                        holder.setText(R.id.tv_course_comment_like_num, comment.getLike_num() + "");
                        holder.setText(R.id.tv_course_comment_like,R.string.iconfont_like);
                        holder.setTextColor(R.id.tv_course_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_theme));

                    } else {
                        comment.setIs_like(false);
                        comment.setLike_num(likeNum - 1);
                        holder.setText(R.id.tv_course_comment_like_num, comment.getLike_num() + "");
                        holder.setText(R.id.tv_course_comment_like,R.string.iconfont_unlike);
                        holder.setTextColor(R.id.tv_course_comment_like, mContext.getResources().getColor(R.color.vsui_config_color_gray_light));

                    }

                }
            }
        });

        // A preview helper is built on every bind; the context must be a FragmentActivity, or the
        // cast throws.
        final PreviewHelper previewHelper = PreviewHelper.create((FragmentActivity) mContext, new PreviewImageLoader()).setStatusBarHeight(BarUtils.getStatusBarHeight());
        ArrayList<String> pictures = comment.getPic();
        PhotoLayout photoLayout = (PhotoLayout)holder.getView(R.id.rv_pictures);
        photoLayout.setData(pictures);
        // Only the preview callback does work; add and delete are left empty because this grid
        // only displays photos.
        photoLayout.setOnPhotoClickListener(new PhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoPreview(List<String> previews, SparseArray<ImageView> photoIcons, int thisPos) {
                // Opens the preview at the tapped index, using the thumbnail views as the starting
                // images for the list of URLs.
                previewHelper.showPreview(thisPos, photoIcons, previews);

            }

            @Override
            public void onPhotoDelete(int pos) {

            }
        });

    }

    /**
     * Receives the id of the comment whose like control was tapped.
     */
    public interface OnCommentClickListener {
        void onCommentClicked(int comment_id);
    }
}
