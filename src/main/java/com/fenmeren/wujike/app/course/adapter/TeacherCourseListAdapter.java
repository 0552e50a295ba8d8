/*
 * Fills a row for a teacher's scheduled course from a TeacherCourseListBean: teacher avatar, a
 * start-to-end time range, course name, room, a status label and shop name. convert casts each
 * item and hands it to bindCourse, so the list must hold only TeacherCourseListBean objects or the
 * cast throws ClassCastException.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.course.TeacherCourseListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class TeacherCourseListAdapter extends BaseQuickAdapter {


    public TeacherCourseListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        TeacherCourseListBean bean = (TeacherCourseListBean) item;
        bindCourse(holder,bean);
    }

    protected void bindCourse(BaseViewHolder holder,TeacherCourseListBean bean){
        ImageView view = (ImageView) holder.getView(R.id.iv_teacher_course_head);

        // The avatar placeholder covers both the loading state and a failed load.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(view,bean.getTeacher_icon())
                .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(builder.build());

        // Both ends pass through the same TimeUtils formatter and are joined by a tilde, giving
        // start~end in one text view.
        holder.setText(R.id.tv_teacher_course_time,TimeUtils.atFormatHMata(bean.getStart_time())+"~"+TimeUtils.atFormatHMata(bean.getEnd_time()));
        holder.setText(R.id.tv_teacher_course_dance_types,bean.getName());
        holder.setText(R.id.tv_teacher_course_room,bean.getRoom_name());
        TextView stateView = (TextView) holder.getView(R.id.tv_teacher_course_state);
        // Only status values 1, 2 and 3 set a label. Any other value clears the text.
        switch (bean.getStatus()){
            // The labels read not started for 1, in class for 2 and finished for 3.
            case 1:
                stateView.setText("未开始");
                break;
            case 2:
                stateView.setText("上课中");
                break;
            case 3:
                stateView.setText("已结束");
                break;
            // Clearing matters because rows are recycled. Without it, a reused view would keep the
            // label of the course it showed before.
            default:
                stateView.setText("");
                break;
        }
        holder.setText(R.id.tv_teacher_course_location,bean.getShop_name());
    }
}
