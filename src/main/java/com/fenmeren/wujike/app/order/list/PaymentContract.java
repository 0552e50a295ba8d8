/*
 * Declares the contracts between payment screens and their presenters, in two pairs: PaymentView
 * with PayWayView for paying an existing order, and OrderPaymentView with CouponView for choosing
 * a coupon and submitting a new order. Each view is typed by its presenter through BaseView, and
 * each presenter side extends BasePresenter. PaymentPresenter in this package plays the PayWayView
 * role and drives its PaymentView.
 */
package com.fenmeren.wujike.app.order.list;

import android.content.Intent;

import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.pay.CheckUserInfo;
import com.fenmeren.wujike.api.result.pay.PaymentInfo;
import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.app.annotation.PayWay;
import com.fenmeren.wujike.common.base.contract.BasePresenter;
import com.fenmeren.wujike.common.base.contract.BaseView;

public class PaymentContract {
    /**
     * Presenter role despite its name: it takes the chosen pay way and dance card from the screen
     * and runs the cancel and pay requests for the order.
     */
    public interface PayWayView extends BasePresenter {
        /**
         * 选中支付方式
         *
         * @param way
         */
        void setPayWay(@PayWay int way);

        /**
         * 设置选中舞卡信息
         *
         * @param danceCardInfo
         */
        void setDanceCardInfo(DanceCardInfo danceCardInfo);

        /**
         * 选中的舞卡信息
         */
        DanceCardInfo getDanceCardInfo();

        /**
         * 取消订单
         */
        void cancelOrder();

        /**
         * 返回订单信息
         *
         * @return
         */
        OrderInfo getOrderInfo();

        /**
         * 选择支付方式后的提交方法
         *
         * @param payWay
         */
        void pay(@PayWay int payWay);
    }

    public interface PaymentView extends BaseView<PayWayView> {
        /**
         * Re-declared from BaseView; PaymentPresenter calls it both from its constructor and at
         * the start of subscribe.
         */
        @Override
        void hideLoading();

        /**
         * 显示支付方式
         */
        void showPayWay(@PayWay int payWay);

        /**
         * 设置支付结果
         */
        void setPayResult(Intent result);

        /**
         * 展示订单信息
         *
         * @param paymentInfo
         */
        void showPaymentInfo(PaymentInfo paymentInfo);

        /**
         * 支付倒计时
         *
         * @param seconds
         */
        void startCountdown(int seconds);

        /**
         * 刷新支付信息
         */
        void refreshPaymentInfo();

        /**
         * 取消订单成功后回调
         */
        void onOrderCancelled();

        /**
         * 在支付方法成功返回后，设置支付按钮未可点击，若支付回调失败，请调用setPayEnabled(true)；设为可点。
         */
        void setPayEnabled(boolean enabled);
    }

    /**
     * View bound to a CouponView presenter through BaseView; it shows order, user, price and
     * coupon state and gates the submit button.
     */
    public interface OrderPaymentView extends BaseView<CouponView> {
        /**
         * 设置提交按钮是否可点击
         */
        void setSubmitEnabled(boolean enabled);

        @Override
        void hideLoading();

        /**
         * 显示选中优惠券信息
         *
         * @param coupon
         */
        void showCoupon(CouponData coupon, int maxDeductMoneyText);

        /**
         * @param userInfo
         */
        void showUserInfo(CheckUserInfo userInfo);

        /**
         * 显示价格及购买信息
         */
        void refreshPrice();

        void hideCoupon();

        /**
         * 免费（会员价）时优惠券不可选
         */
        void setVipPrice(boolean vipPrice);

        /**
         * 设置课程订单信息
         */
        void showOrder(OrderInfo orderInfo);
    }


    /**
     * Presenter role for OrderPaymentView: selectCoupon sets the coupon that getSelectedCoupon
     * should return, and submitOrder sends the order.
     */
    public interface CouponView extends BasePresenter {
        /**
         * 设置选中优惠券项
         *
         * @param info
         */
        void selectCoupon(CouponData info);

        /**
         * 获取选中优惠券项
         *
         * @return
         */
        CouponData getSelectedCoupon();

        /**
         * 提交订单
         */
        void submitOrder();
    }
}
