/*
 * Binds course-history rows with the shop name, course name, teacher, and a time range built from
 * the item's start and end timestamps.
 */
package com.fenmeren.wujike.app.message.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dance.CourseHistoryInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CourseHistoryAdapter extends BaseQuickAdapter<CourseHistoryInfo, BaseViewHolder> {

    /**
     * The start time is shown with date and time and the end time with time only, so the range
     * reads as one day with a start and end hour; the instances belong to this adapter.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale
             .getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public CourseHistoryAdapter(@Nullable List<CourseHistoryInfo> data) {
        super(R.layout.item_course_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseHistoryInfo item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, CourseHistoryInfo item) {
        // Start and end are in seconds and are scaled to milliseconds with 1000L, which keeps the
        // product a long; for example, 1,600,000,000 × 1000 is past the int range. The two
        // formatted strings fill the arguments of R.string.vsui_config_date_to.
        holder.setText(R.id.tv_shop_name, item.getShopName()).setText(R.id
                 .tv_course_date, mContext.getString(R.string.vsui_config_date_to, TimeUtils
                .millis2String(item.getStartTime() * 1000L, dateTimeFormat), TimeUtils
                .millis2String(item.getEndTime() * 1000L, timeFormat)))
                .setText(R.id.tv_course_name, item.getCourseName())
                .setText(R.id.tv_course_teacher, item.getTeacher());
    }
}
