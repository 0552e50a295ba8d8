/*
 * Lists a user's orders with a layout chosen by item type: type 2 uses the camp layout, type 8 the
 * card layout, and types 0, 1, 3, 4 and 5 share item_user_order. convertOrder first fills the
 * price line by type. It then fills the shop, total, time, course name, status label and cover
 * image common to all types.
 */
package com.fenmeren.wujike.app.order.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.view.RoundImageView;

import java.util.List;

public class UserOrderAdapter extends BaseMultiItemQuickAdapter<OrderInfo, BaseViewHolder> {

    public UserOrderAdapter(List<OrderInfo> data) {
        super(data);
        addItemType(0, R.layout.item_user_order);
        addItemType(2, R.layout.item_user_order_camp);
        addItemType(1, R.layout.item_user_order);
        addItemType(5, R.layout.item_user_order);
        addItemType(3, R.layout.item_user_order);
        addItemType(4, R.layout.item_user_order);
        addItemType(8, R.layout.item_user_order_card);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        convertOrder(helper, item);
    }

    protected void convertOrder(BaseViewHolder helper, OrderInfo order) {
        // Camp rows fold the order amount and lesson count into price_value_camp. Every other
        // type, 8 included, shows the teacher name and the course price with quantity via
        // String.format on price_value_amount.
        if (helper.getItemViewType() == 2) {
            helper.setText(R.id.tv_course_price, mContext.getString(R.string.price_value_camp, order.getOrderAmount(), order.getLessonCount()));
        } else {
            helper.setText(R.id.tv_course_teacher, order.getUsername())
                    .setText(R.id.tv_course_price, String.format(mContext.getResources().getString(R.string.price_value_amount), order.getCoursePrice(), order.getNum()));
        }
        helper.setText(R.id.tv_store_name, order.getShopName())
                .setText(R.id.tv_order_price, mContext.getString(R.string.price_value, order.getOrderAmount()))
                .setText(R.id.tv_order_time, TimeUtils.millis2String(((long) order.getCreateTime()) * 1000))
                .setText(R.id.tv_course_name, order.getCourseTitle());

        // Statuses 5 and 7 both show the cancelled label; any other unlisted value, such as 6,
        // keeps the text from the view's earlier binding.
        switch (order.getStatus()) {
            case 1:
                helper.setText(R.id.tv_order_status, R.string.vsui_account_order_wait);
                break;
            case 2:
                helper.setText(R.id.tv_order_status, R.string.vsui_account_order_complete);
                break;
            case 3:
                helper.setText(R.id.tv_order_status, R.string.vsui_account_order_refund_ing);
                break;
            case 4:
                helper.setText(R.id.tv_order_status, R.string.vsui_account_order_refund_complete);
                break;
            case 5:
                helper.setText(R.id.tv_order_status, R.string.vsui_account_order_cancel);
                break;
            case 7:
                helper.setText(R.id.tv_order_status, R.string.vsui_account_order_cancel);
                break;
        }

        RoundImageView icView = helper.getView(R.id.iv_course_cover);
        // The same placeholder color covers both loading and failure, and the request goes through
        // the shared ImageManager instance.
        ImageRequest request = new ImageRequest.RequestBuilder(icView, order.getIcon())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setAspectRatio(0.3f)
                .build();
        ImageManager.getInstance().request(request);
    }
}
