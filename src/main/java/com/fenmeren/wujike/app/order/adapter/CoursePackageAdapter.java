/*
 * Binds course package rows showing title, savings, validity and price, and marks the row at
 * selectedPosition as selected. Items are cast to CoursePackageInfo in convert.
 */
package com.fenmeren.wujike.app.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.pay.CoursePackageInfo;
import com.fenmeren.wujike.app.R;

public class CoursePackageAdapter extends BaseQuickAdapter {
    /**
     * Private and never assigned in this class, so it stays 0 and only the row at adapter position
     * 0 is marked selected.
     */
    private int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCoursePackage(helper, (CoursePackageInfo) item);
    }

    /**
     * Passes layout id 0 and no data list. Being protected, it can only be called from a subclass
     * or the same package.
     */
    protected CoursePackageAdapter() {
        super(0, null);
    }

    protected void bindCoursePackage(BaseViewHolder holder, CoursePackageInfo coursePackageInfo) {
        holder.setText(R.id.tv_course_package_item_name, coursePackageInfo.getTitle())
                .setText(R.id.tv_course_package_item_preferential, mContext.getString(R.string.coursepackage_give_value, coursePackageInfo.getSaveMoney()))
                .setText(R.id.tv_course_package_item_date, mContext.getString(R.string.coursepackage_date_value, coursePackageInfo.getExpireDay()))
                .setText(R.id.tv_course_package_item_price, mContext.getString(R.string.price_value, coursePackageInfo.getPrice()));
        // Sets the selected state on the whole row view, so the row's background state list shows
        // the choice.
        holder.itemView.setSelected(holder.getAdapterPosition() == selectedPosition);
    }
}
