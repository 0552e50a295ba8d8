/*
 * Shows a purchase confirmation screen for the course passed in the launching intent and hands
 * order actions to a presenter. isValidBundle reads the course, initData builds a
 * CreateOrderPresenter with it, and the presenter field is filled only through setPresenter. The
 * presenter then drives the screen through the view callbacks: showUserInfo fills the footer, the
 * coupon callbacks update its coupon row, and showOrder opens payment. Coupon picks come back
 * through onActivityResult into selectCoupon, and an OK result for request 2333 is passed on to
 * this screen's caller before it closes.
 */
package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.zhuge.analysis.stat.ZhugeSDK;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.notice.NoticeBean;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.course.CourseDetailsBean;
import com.fenmeren.wujike.api.result.pay.CheckUserInfo;
import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.order.list.CreateOrderPresenter;
import com.fenmeren.wujike.app.order.list.PaymentContract;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.MultipleStatusView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课包购买确认
 */

public class ConfirmPurchaseActivity extends BaseToolbarActivity implements PaymentContract.OrderPaymentView {

    /**
     * Click handlers, onActivityResult and onDestroy all dereference this, so setPresenter must
     * run before the user can interact; onDestroy sets it to null after unsubscribing.
     */
    private PaymentContract.CouponView presenter;
    @BindView(R.id.status_view)
    MultipleStatusView mMultipleStatusView;

    /**
     * couponNumView and couponLayout stay null until showUserInfo runs, so hideCoupon, showCoupon
     * and setVipPrice depend on being called after it.
     */
    private AppCompatTextView couponNumView;
    private View couponLayout;
    /**
     * Both course fields hold the same intent extra: course is read in isValidBundle,
     * courseDetails only in fillPurchaseInfo.
     */
    private CourseDetailsBean courseDetails;
    private View footerView;
    private AppCompatButton paymentButton;
    private View redDot;
    private CourseDetailsBean course;

    public static void start(Activity context, CourseDetailsBean courseDetails) {
        Intent intent = new Intent(context, ConfirmPurchaseActivity.class);
        intent.putExtra("data", courseDetails);
        // The same request code is checked in onActivityResult to forward a result and finish.
        context.startActivityForResult(intent, 2333);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_confirm_purchase;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_confirm_purchase;
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // When the extra is missing this returns false; the rest of the class reads course without
        // a null check.
        course = (CourseDetailsBean) getIntent().getSerializableExtra("data");
        if (course == null) {
            return false;
        }
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Inflated with the status view as parent but not attached; it becomes visible only when
        // refreshPrice passes it to showError.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_confirm_purchase, mMultipleStatusView, false);
        paymentButton = (AppCompatButton) footerView.findViewById(R.id.btn_payment);
        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // courseDetails is only assigned in fillPurchaseInfo, so this click relies on
                // showUserInfo having run first.
                presenter.submitOrder();
                // The analytics payload carries the course id and user id; if put fails, the trace
                // is printed and the event is still tracked with whatever keys were added.
                JSONObject object = new JSONObject();
                try {
                    object.put("课程id", courseDetails.getCourse_id());
                    object.put("用户id", AccountHelper.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(ConfirmPurchaseActivity.this, "课程购买确认页面 【点击确认支付按钮】", object);
            }
        });
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry subscribes the same presenter again instead of creating a new one.
                presenter.subscribe();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is not kept here; the field is only assigned through setPresenter.
        new CreateOrderPresenter(this, course).subscribe();
    }


    @Override
    public void setPresenter(PaymentContract.CouponView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        mMultipleStatusView.showLoading();
        finish();
    }

    @Override
    public void showTip(int resTip, int icon) {

    }

    @Override
    public void hideLoading() {
        mMultipleStatusView.showContent();
    }

    @Override
    public void refreshPrice() {
        mMultipleStatusView.showError(footerView);
    }

    @Override
    public void showOrder(OrderInfo orderInfo) {
        // For category 2 the first class_info entry supplies the id, so that list must not be
        // empty; for example class_info [{class_id 7}] passes 7. Every other category passes the
        // course's own id.
        OrderPaymentActivity.start(this, orderInfo, course.getCategory() == 2 ? course.getClass_info().get(0).getClass_id() : course.getId());
    }

    @Override
    public void showUserInfo(CheckUserInfo orderInfo) {
        // The footer views are looked up here, not in initListener, so they exist only once user
        // info has arrived.
        couponNumView = (AppCompatTextView) footerView.findViewById(R.id.tv_coupon_num);
        couponLayout = footerView.findViewById(R.id.layout_coupon);
        fillPurchaseInfo(orderInfo);
        // Until this assignment, onResume skips the coupon badge.
        redDot = footerView.findViewById(R.id.iv_dot_red);
    }

    @Override
    public void hideCoupon() {
        couponNumView.setText(R.string.coupon_unuse_tip);
        couponNumView.setEnabled(false);
    }

    @Override
    public void showCoupon(CouponData coupon, int couponCount) {
        // A null coupon means none is selected, so the row shows how many coupons are available;
        // otherwise it shows the selected coupon's reduction.
        if (coupon == null) {
            couponNumView.setEnabled(true);
            couponNumView.setText(getString(R.string.coupon_num_tip, couponCount));
        } else {
            couponNumView.setEnabled(true);
            couponNumView.setText(getString(R.string.coupon_use_tip, coupon.getReduce()));
        }
    }

    @Override
    public void setVipPrice(final boolean couponUnavailable) {
        // The flag is captured in the listener, and each call replaces the previous listener.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponUnavailable) {
                    ToastUtils.normal(R.string.payment_coupon_tip).show();
                } else {
                    CouponDetailActivity.launch(ConfirmPurchaseActivity.this, presenter.getSelectedCoupon(), course.getId());
                }
            }
        });
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        paymentButton.setEnabled(enabled);
    }

    private void fillPurchaseInfo(CheckUserInfo orderInfo) {
        AppCompatTextView name = (AppCompatTextView) footerView.findViewById(R.id.tv_purchase_name_value);
        AppCompatTextView address = (AppCompatTextView) footerView.findViewById(R.id.tv_purchase_address_value);
        AppCompatTextView type = (AppCompatTextView) footerView.findViewById(R.id.tv_purchase_type_value);
        AppCompatTextView date = (AppCompatTextView) footerView.findViewById(R.id.tv_purchase_date_value);
        AppCompatTextView price = (AppCompatTextView) footerView.findViewById(R.id.tv_purchase_price_value);
        // The intent extra is read again here; this assignment is what the payment click's
        // analytics relies on.
        courseDetails = (CourseDetailsBean) getIntent().getSerializableExtra("data");
        name.setText(courseDetails.getName());
        address.setText(courseDetails.getShop_address());
        // Any exception while formatting dates or prices is printed and the remaining fields in
        // this block are left as they were; the type row below is still set.
        try {
            // Category 2 shows a start-to-end date range in year-month-day; every other category
            // shows the single start time with hours and minutes.
            if (course.getCategory() == 2) {
                date.setText(getString(R.string.vsui_config_date_to,
                        TimeUtils.atFormatYMD(course.getStart_time()),
                        TimeUtils.atFormatYMD(course.getEnd_time())));
                if (orderInfo.getDiscount() == 1.0f) {
                    price.setText(getString(R.string.lesson_price_value, course.getPrice()));
                } else {
                    price.setText(getString(R.string.lesson_price_value, course.getPrice()));
                }
            } else {
                price.setText(getString(R.string.lesson_price_value, course.getPrice()));
                date.setText(TimeUtils.atFormatYMDHM(course.getStart_time()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A category outside 1 to 5 leaves the type row empty.
        String typeValue = "";
        switch (courseDetails.getCategory()) {
            case 1:
                typeValue = "大师课";
                break;
            case 2:
                typeValue = "集训营";
                break;
            case 3:
                typeValue = "街舞常规";
                break;
            case 4:
                typeValue = "编舞常规";
                break;
            case 5:
                typeValue = "66舞";
                break;
        }
        type.setText(typeValue);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // coupon picked on the coupon screen
            if (requestCode == 32343) {
                // An OK result without data is ignored, so the current coupon selection stays.
                if (data == null) {
                    return;
                }
                CouponData coupon = null;
                // When hasData is false the presenter receives null, which clears the selection.
                if (data.getBooleanExtra("hasData", false)) {
                    coupon = data.getParcelableExtra("data");
                }
                presenter.selectCoupon(coupon);
            }
            if (requestCode == 2333) {
                if (data != null) {
                    // The data is forwarded only if present, but the screen finishes either way.
                    setResult(RESULT_OK, data);
                }

                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (redDot != null) {
            NoticeBean noticeBean = NoticeManager.getNotice();
            // The badge is shown only while the stored notice counts more than zero coupons.
            redDot.setVisibility(noticeBean.mine.couponNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribe runs before super.onDestroy, and the field is cleared only afterwards.
        presenter.unsubscribe();
        super.onDestroy();
        presenter = null;
    }
}
