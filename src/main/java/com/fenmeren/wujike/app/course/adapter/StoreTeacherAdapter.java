/*
 * Fills a teacher row from a StoreTeacherListBean. It loads a rounded avatar through ImageManager
 * with a teacher placeholder, then sets the name and three labeled figures: overall score, fan
 * count and likes received.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.course.StoreTeacherListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

public class StoreTeacherAdapter extends BaseQuickAdapter {
    public StoreTeacherAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a StoreTeacherListBean, or this cast throws ClassCastException.
        StoreTeacherListBean bean = (StoreTeacherListBean) item;
        bindTeacher(holder,bean);
    }

    protected void bindTeacher(BaseViewHolder holder, StoreTeacherListBean bean){
        ImageView imageView = holder.getView(R.id.  iv_teacher_head);
        // One default image covers both the loading state and a failed load.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(imageView,bean.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar_teacher).setErrorPlaceholder(R.mipmap.ic_avatar_teacher)
                .setWidthDp(5).setRadiusDp(6) ;
        ImageManager.getInstance().request(builder.build());

        holder.setText(R.id.tv_teacher_name,bean.getUsername());
        // Each figure is concatenated after a fixed label, which also turns numeric values into
        // the text that setText needs.
        holder.setText(R.id. tv_teacher_grade,"总体评分："+bean.getScore());
        holder.setText(R.id. tv_teacher_fans_num,"粉丝："+bean.getFan_count());
        holder.setText(R.id. tv_teacher_praise_num,"获赞："+bean.getLike_count());
    }
}
