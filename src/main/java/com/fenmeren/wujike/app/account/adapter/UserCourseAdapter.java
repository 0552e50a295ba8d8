/*
 * Binds a user's booked courses: teacher avatar, date, shop, name, teacher, time range and level,
 * plus a status button whose role depends on the mode passed to the constructor. In mode 5 the
 * button is a disabled status label, and a red dot marks status-1 courses paid after currentTime.
 * In other modes it is a clickable button offering to write or view an evaluation for courses with
 * status 3. Partial updates carrying a Boolean payload redraw only that button, without rebinding
 * the whole row.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.course.UserCourseListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class UserCourseAdapter extends BaseQuickAdapter<UserCourseListBean, BaseViewHolder> {

    /**
     * 列表类型
     */
    private int viewMode;

    /**
     * 与支付时间比较的时间
     */
    private long currentTime;

    public UserCourseAdapter(@LayoutRes int layoutResId, @Nullable List<UserCourseListBean> data, int viewType) {
        super(layoutResId, data);
        this.viewMode = viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCourseListBean item) {
        bindCourse(helper, item);
    }

    /**
     * The list is not redrawn here; rows bound before this call compared pay time against 0, so
     * set it before the data is shown.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Routes through bindPayload instead of the superclass so that Boolean payloads take the
        // short path.
        bindPayload(holder, position, payloads);
    }

    public void bindPayload(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload, the two-argument onBindViewHolder performs a full bind that ends in
            // convert.
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is checked, and only its type matters, not its value; any
            // other payload type leaves the row unchanged.
            if (payloads.get(0) instanceof Boolean) {
                UserCourseListBean item = mData.get(position);
                AppCompatButton tvCourseAppraisal = holder.getView(R.id.tv_course_appraisal);
                // Same rule as in bindCourse: evaluate status 1 shows 去评价 not activated, 2 shows
                // 查看评价 activated, and other values leave the button as it was.
                if (item.getStatus() == 3) {
                    // 去评价
                    if (item.getUserEvaluateStatus() == 1) {
                        tvCourseAppraisal.setText("去评价");
                        tvCourseAppraisal.setActivated(false);
                    }
                    // 查看评价
                    if (item.getUserEvaluateStatus() == 2) {
                        tvCourseAppraisal.setText("查看评价");
                        tvCourseAppraisal.setActivated(true);
                    }
                }
            }
        }
    }

    /**
     * 绑定课程
     *
     * @param helper 帮助者
     * @param item   条目
     */
    protected void bindCourse(BaseViewHolder helper, UserCourseListBean item) {
        // 评价状态
        AppCompatButton tvCourseAppraisal = helper.getView(R.id.tv_course_appraisal);

        // Mode 5 shows status only: the button is disabled and the red dot is hidden first, so
        // only a status-1 row can show it.
        if (viewMode == 5) {
            tvCourseAppraisal.setEnabled(false);
            helper.setGone(R.id.iv_dot_red, false);
            // 课程状态：1-未开始 2-进行中 4-已取消
            switch (item.getStatus()) {
                case 1:
                    tvCourseAppraisal.setText("未开始");
                    // 支付时间晚于比较时间时显示小红点
                    helper.setGone(R.id.iv_dot_red, item.getPayTime() > currentTime);
                    break;
                case 2:
                    tvCourseAppraisal.setText("进行中");
                    break;
                case 4:
                    tvCourseAppraisal.setText("已取消");
                    break;
            }
        } else {
            tvCourseAppraisal.setEnabled(true);

            // For statuses other than 3 the button text is not set here, so it keeps whatever the
            // view already held.
            if (item.getStatus() == 3) {
                // 去评价
                if (item.getUserEvaluateStatus() == 1) {
                    tvCourseAppraisal.setText("去评价");
                    tvCourseAppraisal.setActivated(false);
                }
                // 查看评价
                if (item.getUserEvaluateStatus() == 2) {
                    tvCourseAppraisal.setText("查看评价");
                    tvCourseAppraisal.setActivated(true);
                }
            }
        }

        // 老师头像
        ImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
        ImageRequest request = new ImageRequest.RequestBuilder(ivUserAvatar, item.getTeacherIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .build();
        ImageManager.getInstance().request(request);

        String date = TimeUtils.atFormatYMDData(item.getStartTime());
        helper.setText(R.id.tv_course_date, date)
                // 地址
                .setText(R.id.tv_course_address, item.getShopName())
                // 课程名称
                .setText(R.id.tv_course_name, item.getName())
                // 老师名称
                .setText(R.id.tv_course_teacher, item.getTeacherName());

        // 课程时间
        String time = mContext.getString(R.string.vsui_config_time_value,
                TimeUtils.atFormatHMata(item.getStartTime()), TimeUtils.atFormatHMata(item.getEndTime()));
        // The level line formats applyCrowd into a string resource, and the time line formats the
        // start and end times as hours and minutes.
        helper.setText(R.id.tv_course_time, time)
                // 课程等级
                .setText(R.id.tv_course_level, mContext.getString(R.string.vsui_title_course_level, item.getApplyCrowd()));

        // 点击事件
        helper.addOnClickListener(R.id.tv_course_appraisal);
    }
}
