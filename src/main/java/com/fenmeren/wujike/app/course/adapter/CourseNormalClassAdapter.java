/*
 * Renders one scheduled course per row: time range, title, teacher, difficulty, price, the
 * teacher's avatar and a booking button whose label and state come from the course status and the
 * user's booking status. Category 2 rows take the camp name and a camp price per lesson count, and
 * show a tag instead of the teacher, dot and difficulty views. For other categories the button is
 * hidden when the signed-in user is the course's teacher.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.course.CourseListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.view.RoundImageView;

import java.util.List;

public class CourseNormalClassAdapter extends BaseQuickAdapter {
    public CourseNormalClassAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object object) {
        convertCourse(helper, (CourseListBean) object);
    }

    protected void convertCourse(final BaseViewHolder helper, final CourseListBean bean) {
        //时间
        helper.setText(R.id.tv_course_time,TimeUtils.atFormatHMata(bean.getStart_time())+"~"+TimeUtils.atFormatHMata(bean.getEnd_time()))
                //课程类别
                .setText(R.id.tv_course_dance_types,bean.getCategory()!=2?bean.getName():bean.getCamp_name())
                //教练名字
                .setText(R.id.tv_course_teacher,bean.getTeacher_name())
                //泛用人群
                .setText(R.id.tv_course_apply,"难度："+bean.getApply_crowd())
                //价格
                .setText(R.id.tv_course_price,bean.getCategory()!=2?bean.getPrice():(bean.getCamp_price()+"/"+bean.getLesson_count()+"课时"))
                //tag
                .setGone(R.id.iv_dot,bean.getCategory()!=2)
                .setGone(R.id.tv_course_apply,bean.getCategory()!=2)
                .setGone(R.id.tv_course_teacher,bean.getCategory()!=2)
                .setGone(R.id.tv_course_tag,bean.getCategory()==2);
        //头像
        RoundImageView imageView = (RoundImageView) helper.getView(R.id.iv_course_avatar);
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(imageView, bean.getTeacher_icon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(builder.build());

        //购买状态
        TextView textView = (TextView) helper.getView(R.id.tv_course_buy_state);
        // Status 2 and 3 show a fixed disabled label, status 1 defers to the booking state, and
        // any other status leaves the button's text and state as they were.
        switch (bean.getStatus()){
            case 2:{
                textView.setText("进行中");
                textView.setEnabled(false);
                break;
            }
            case 3:{
                textView.setText("已结束");
                textView.setEnabled(false);
                break;
            }
            case 1:{
                // Booking states 1, 3 and 4 keep the button enabled and 2 disables it; activated
                // separates the plain booking look (1) from the waiting-list look (3 and 4). An
                // unmatched value changes nothing.
                switch (bean.getIs_buy()){
                    case 1:{
                        textView.setText("预约");
                        textView.setEnabled(true);
                        textView.setActivated(false);
                        break;
                    }
                    case 2:{
                        textView.setText("已预约");
                        textView.setEnabled(false);
                        break;
                    }
                    case 3:{
                        textView.setText("等位");
                        textView.setEnabled(true);
                        textView.setActivated(true);
                        break;
                    }
                    case 4:{
                        textView.setText("等位中");
                        textView.setEnabled(true);
                        textView.setActivated(true);
                        break;
                    }
                }
                break;
            }
        }

        //判断是否是课程owner
        if(bean.getCategory()!=2) {
            if (bean.getTeacher_id() == AccountHelper.getUserId()) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
}
