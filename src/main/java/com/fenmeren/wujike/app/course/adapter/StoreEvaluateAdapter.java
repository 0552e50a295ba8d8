/*
 * Binds each course evaluation into a list row: reviewer name, a display-only star rating, teacher
 * and course labels, content, a dotted date, a rounded avatar, the reply count and a like toggle.
 * Taps are passed out through EvaluateActionListener: a like tap reports the evaluation's id, and
 * a photo tap forwards the list, image views and index that PhotoLayout supplies. The like tap
 * also flips the bean's liked flag and count in place when AccountHelper reports a user id above
 * zero. A rebind from the same bean therefore shows the new state. The avatar tap goes through the
 * base adapter's child click mechanism.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;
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
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreEvaluateAdapter extends BaseQuickAdapter {

    /**
     * Like count from the most recently bound or clicked bean. One value is shared by all rows,
     * and it only serves as the base for the plus or minus one step inside a click.
     */
    private int lastLikeNum;

    public interface EvaluateActionListener{
        void onLikeClick(int position);
        void onPhotoClick(List<String> beanList, SparseArray<ImageView> mImageViews,int position);
    }

    /**
     * Receives like and photo taps. If it is null, a like tap still toggles locally but nothing is
     * reported.
     */
    public EvaluateActionListener listener;

    public void setEvaluateListener(EvaluateActionListener listener){
        this.listener = listener;
    }


    public StoreEvaluateAdapter(int layoutResId, @Nullable ArrayList<CourseEvaluateListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        CourseEvaluateListBean bean = (CourseEvaluateListBean) item;
        bindEvaluate(holder,bean);
    }

    /**
     * The parameters are final so the click listener below can mutate this exact bean and update
     * this holder's views.
     */
    protected void bindEvaluate(final BaseViewHolder holder, final CourseEvaluateListBean bean){
        holder.setText(R.id.tv_dancer_comment_name,bean.getUsername()+"");
        SixRatingBar bar = (SixRatingBar) holder.getView(R.id.rb_course_comment_start);
        bar.setRating(bean.getCourse_star());
        // Click, scroll and clear are all switched off, so the bar only displays the stored score.
        bar.setClickable(false);
        bar.setScrollable(false);
        bar.setClearRatingEnabled(false);
        holder.setText(R.id.tv_teacher_name,"老师："+bean.getTeacher_name());
        holder.setText(R.id.tv_course_name,"课程："+bean.getCourse_name());
        holder.setText(R.id.tv_dancer_comment_content,bean.getContent());
        holder.setText(R.id.tv_dancer_comment_date, TimeUtils.atFormatYMDDotted(bean.getCreate_time()));

        ImageView imageView  =            holder.getView(R.id.iv_user_avatar);
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(imageView,bean.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f).setRadiusDp(5);
        ImageManager.getInstance().request(builder.build());
        holder.addOnClickListener(R.id.iv_user_avatar);
        // Appending an empty string makes the count a String. BaseViewHolder also has a setText
        // overload that takes an int string resource id, and a bare int would select it.
        holder.setText(R.id.tv_course_comment_num,bean.getComment_nums()+"");
        // Both branches write the same count. They differ only in the icon glyph and its color:
        // gray when not liked, theme color when liked.
        if (!bean.isIs_like()){
            holder.setText(R.id.tv_course_comment_like_num,""+bean.getLike_num());
            holder.setText(R.id.tv_course_comment_like,R.string.iconfont_unlike);
            holder.setTextColor(R.id.tv_course_comment_like,mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
        }else {
            holder.setText(R.id.tv_course_comment_like_num,""+bean.getLike_num());
            holder.setText(R.id.tv_course_comment_like,R.string.iconfont_like);
            holder.setTextColor(R.id.tv_course_comment_like,mContext.getResources().getColor(R.color.vsui_config_color_theme));
        }
        lastLikeNum = bean.getLike_num();
        holder.getView(R.id.ll_course_comment_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // The listener is called first and receives the evaluation id rather than the
                    // adapter position. It runs even when the user id check below fails.
                    listener.onLikeClick(bean.getId());
                }
                lastLikeNum = bean.getLike_num();
                // Example: like_num 12 and not liked becomes liked with 13, and a second tap
                // returns it to 12. With no user id above zero, the bean and views stay unchanged.
                if (AccountHelper.getUserId() > 0){
                    if (!bean.isIs_like()){
                        bean.setIs_like(true);
                        bean.setLike_num(lastLikeNum+1);
                        holder.setText(R.id.tv_course_comment_like,R.string.iconfont_like);
                        holder.setText(R.id.tv_course_comment_like_num,""+bean.getLike_num());
                        holder.setTextColor(R.id.tv_course_comment_like,mContext.getResources().getColor(R.color.vsui_config_color_theme));
                    }else {
                        bean.setIs_like(false);
                        bean.setLike_num(lastLikeNum-1);
                        holder.setText(R.id.tv_course_comment_like,R.string.iconfont_unlike);
                        holder.setText(R.id.tv_course_comment_like_num,""+bean.getLike_num());
                        holder.setTextColor(R.id.tv_course_comment_like,mContext.getResources().getColor(R.color.vsui_config_color_gray_light));
                    }
                }
            }
        });

        // PhotoLayout shows the bean's picture list. Only its preview callback is forwarded; the
        // add and delete callbacks do nothing.
        ArrayList<String> pic = bean.getPic();
        PhotoLayout layout = (PhotoLayout) holder.getView(R.id.rv_pictures);
        layout.setData(pic);
        layout.setOnPhotoClickListener(new PhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoPreview(List<String> beanList, SparseArray<ImageView> mImageViews,int position) {
                if (listener != null){
                    listener.onPhotoClick(beanList,mImageViews,position);
                }
            }

            @Override
            public void onPhotoDelete(int position) {

            }
        });
    }
}
