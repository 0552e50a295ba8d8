/*
 * Binds a course row: shop, name, time range, room, price, date, teacher avatar and a reservation
 * button whose label and enabled and activated states come from the item's status and buy flag.
 * Category 2 rows swap in the camp name and a camp price per lesson count, hide time and room, and
 * show a tag. The button's visibility is set twice: first by comparing the signed-in user with the
 * owner, then, for status 1 non-camp courses, by comparing with the teacher, so the later check
 * wins there.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.user.RecentCourseInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class UserRecentCourseAdapter extends BaseQuickAdapter<RecentCourseInfo, BaseViewHolder> {
    /**
     * The reservation button starts visible only when the signed-in user is not this owner.
     */
    private int ownerId;

    public UserRecentCourseAdapter(@Nullable List<RecentCourseInfo> data, int ownerId) {
        super(R.layout.item_user_recent_course, data);
        this.ownerId = ownerId;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentCourseInfo item) {
        bindCourse(helper, item);
    }

    protected void bindCourse(BaseViewHolder helper, RecentCourseInfo item){
        // Each setGone shows its view when the condition is true; category 2 builds the price from
        // camp price and lesson count, e.g. 99 and 10 give "99/10" plus the lesson suffix.
        helper.setText(R.id.tv_store_name, item.getShopName())
                .setText(R.id.tv_course_name, item.getCategory() != 2?item.getName(): item.getCamp_name())
                .setText(R.id.tv_course_time, TimeUtils.atFormatHMata(item.getStartTime()) + "-" + TimeUtils.atFormatHMata(item.getEndTime()))
                .setText(R.id.tv_course_room, "教室:" + item.getRoomName())
                .setText(R.id.tv_course_price, item.getCategory() != 2?item.getPrice():item.getCampPrice()+"/"+item.getLessonCount()+"课时")
                .setText(R.id.tv_date, item.getDateStr())
                .setGone(R.id.btn_reservation, AccountHelper.getUserId() !=ownerId)
                .setGone(R.id.tv_course_time, item.getCategory() != 2)
                .setGone(R.id.tv_course_room, item.getCategory() != 2)
                .setGone(R.id.tv_course_tag,item.getCategory() == 2);

        ImageView teacherAvatar = helper.getView(R.id.iv_user_avatar);
        ImageRequest imageRequest = new ImageRequest.RequestBuilder(teacherAvatar, item.getTeacherIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .build();
        ImageManager.getInstance().request(imageRequest);

        TextView btnReservation =helper.getView(R.id.btn_reservation);
        // Only status 1 reads the buy flag; statuses 2 and 3 show a fixed label with the button
        // disabled, and other statuses leave the button as bound above.
        switch (item.getStatus()) {
            case 1:

                // For non-camp courses this overrides the owner check: the teacher never sees the
                // button, and any other user does, even the owner.
                if (item.getCategory() != 2){
                    if (item.getTeacherId() == AccountHelper.getUserId()){
                        btnReservation.setVisibility(View.GONE);
                    }else {
                        btnReservation.setVisibility(View.VISIBLE);
                    }
                }

                // Values 1, 3 and 4 leave the button enabled and 2 disables it; activated is set
                // only for 3 and 4 so those can be styled apart; other values keep the previous
                // text and states.
                switch (item.getIsBuy()){
                    case 1:
                        btnReservation.setText("预约");
                        btnReservation.setEnabled(true);
                        btnReservation.setActivated(false);
                        break;
                    case 2:
                        btnReservation.setText("已预约");
                        btnReservation.setEnabled(false);
                        btnReservation.setActivated(false);
                        break;
                    case 3:
                        btnReservation.setText("等位");
                        btnReservation.setEnabled(true);
                        btnReservation.setActivated(true);
                        break;
                    case 4:
                        btnReservation.setText("等位中");
                        btnReservation.setEnabled(true);
                        btnReservation.setActivated(true);
                        break;

                }
                break;
            case 2://进行中
                btnReservation.setText("进行中");
                btnReservation.setEnabled(false);
                break;
            case 3://已结束
                btnReservation.setText("已结束");
                btnReservation.setEnabled(false);
                break;
        }

    }

}
