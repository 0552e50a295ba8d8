/*
 * Drives the order payment screen: it shows an order's price, discount, coupon or dance-card
 * choice and pay-way list, runs a payment countdown and returns the outcome to the calling
 * activity. A PaymentPresenter is created in initData and hands its PayWayView back through
 * setPresenter. The activity then forwards user choices to it (setPayWay, pay, cancelOrder,
 * setDanceCardInfo) and receives display callbacks such as showPaymentInfo, startCountdown,
 * showPayWay, setPayResult and onOrderCancelled. Every exit sets a result Intent before finish(),
 * and onDestroy cancels the timer and unsubscribes the presenter view.
 */
package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zhuge.analysis.stat.ZhugeSDK;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.pay.PaymentInfo;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserWalletRechargeActivity;
import com.fenmeren.wujike.app.annotation.IdentityType;
import com.fenmeren.wujike.app.bean.multitype.PaymentWay;
import com.fenmeren.wujike.app.order.adapter.PaymentWayAdapter;
import com.fenmeren.wujike.app.order.list.PaymentContract;
import com.fenmeren.wujike.app.order.list.PaymentPresenter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.MultipleStatusView;
import com.fenmeren.wujike.recorder.timer.RxCountDownTimer;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderPaymentActivity extends BaseToolbarActivity
        implements PaymentContract.PaymentView {

    @BindView(R.id.status_view)
    MultipleStatusView mMultipleStatusView;

    /**
     * Opens the screen for a result with request code 2333, passing the class id under "courseId"
     * and the parcelable order under "order"; both keys are read back in initData and
     * isValidBundle.
     */
    public static void start(Activity activity, OrderInfo orderInfo, int classId) {
        final Intent intent = new Intent(activity, OrderPaymentActivity.class);
        intent.putExtra("courseId", classId);
        intent.putExtra("order", orderInfo);
        activity.startActivityForResult(intent, 2333);
    }

    /**
     * Gates the expiry toast in the countdown's onFinish; releaseCountdown clears it whenever it
     * cancels a live timer, and nothing sets it back to true.
     */
    private boolean showError = true;

    /**
     * Null whenever no countdown is running; showCancelDialog uses that null check to decide
     * whether to return the remaining time and card info.
     */
    private RxCountDownTimer countdownTimer;

    /**
     * Set only through setPresenter and nulled after onDestroy; every button and dialog callback
     * calls through it.
     */
    private PaymentContract.PayWayView payWayView;

    private OrderInfo orderInfo;

    private AppCompatButton paymentButton;

    private AppCompatTextView paymentTipView;

    private AppCompatTextView countdownView;

    private View coursePackageView;

    private View coursePackageInfoView;

    private View confirmCouponView;

    /**
     * Copied from the wallet info in showPaymentInfo and reused later when a dance card is picked
     * in onActivityResult.
     */
    private boolean walletAvailable;

    /**
     * True between onResume and onPause, so the expiry toast is shown only while the screen is
     * visible.
     */
    private boolean inForeground;

    private PaymentWayAdapter paymentWayAdapter;

    /**
     * 优惠类型，limit：限时 vip
     */
    @IdentityType
    private int discountType;

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_order_pay;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_order_payment;
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops onTick/onFinish from touching views or calling finish() after the
        // activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // payWayView is dereferenced here without a null check, so it must have been set through
        // setPresenter.
        payWayView.unsubscribe();
        super.onDestroy();
        payWayView = null;
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        // orderInfo is read here before the base check, and initData and the dance-card list
        // launch use it later.
        orderInfo = getIntent().getParcelableExtra("order");
        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The toolbar back icon goes through the same confirmation dialog as the hardware back
        // key.
        toolbar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated without attaching (attachToRoot false); it is only placed on screen when
        // refreshPaymentInfo hands it to the status view.
        confirmCouponView = LayoutInflater.from(this).inflate(
                R.layout.layout_confirm_order, mMultipleStatusView, false);
        countdownView = confirmCouponView.findViewById(R.id.tv_order_countdown);
        coursePackageView = confirmCouponView.findViewById(R.id.layout_course_package);
        coursePackageInfoView = confirmCouponView.findViewById(
                R.id.layout_course_package_info
        );
        paymentTipView = confirmCouponView.findViewById(R.id.tv_payment_tip);
        paymentButton = confirmCouponView.findViewById(R.id.btn_payment);
        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled wallet forces pay way 0 regardless of the adapter's selection;
                // otherwise the selected pay way is forwarded to the presenter.
                int payWay = paymentWayAdapter.isWalletDisabled() ?
                        0 : paymentWayAdapter.getSelectedPayWay();
                payWayView.setPayWay(payWay);
                ZhugeSDK.getInstance().track(OrderPaymentActivity.this,
                        "课程购买确认页面 【点击确认支付按钮】");
            }
        });
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-runs the presenter's loading flow from the start.
                payWayView.subscribe();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        final int courseId = getIntent().getIntExtra("courseId",0);
        // Relies on paymentButton already being found in initView.
        setPayEnabled(true);
        // The presenter is not stored; the activity reaches it only through the view passed to
        // setPresenter.
        new PaymentPresenter(this, this, courseId,orderInfo).subscribe();
    }

    @Override
    public void setPresenter(PaymentContract.PayWayView view) {
        payWayView = view;
    }

    @Override
    public void showLoading() {
        mMultipleStatusView.showLoading();
    }

    @Override
    public void showTip(int statusViewType, int error) {}

    @Override
    public void hideLoading() {
        mMultipleStatusView.showContent();
    }

    @Override
    public void refreshPaymentInfo() {
        // Swaps the status view to the inflated confirmation layout rather than the default
        // content.
        mMultipleStatusView.showContent(confirmCouponView);
    }

    @Override
    public void showPaymentInfo(final PaymentInfo payment) {
        // Starts in a disabled "unavailable" state; only the package branches further down enable
        // it and replace the text.
        paymentTipView.setEnabled(false);
        paymentTipView.setText(R.string.vsui_config_unavailable);

        final AppCompatTextView priceView = confirmCouponView.findViewById(R.id.tv_purchase_price_value);
        priceView.setText(getString(R.string.lesson_price_value, Float.valueOf(payment.getOrderInfo().getPayableAmount())));

        final AppCompatTextView couponView = confirmCouponView.findViewById(R.id.tv_purchase_coupon);
        final AppCompatTextView couponValueView = confirmCouponView.findViewById(R.id.tv_purchase_coupon_value);

        // A non-zero course camp id hides the course-package row entirely.
        if (payment.getOrderInfo().getCourseCampId() != 0) {
            coursePackageView.setVisibility(View.GONE);
        }

        final boolean hasCoupon = payment.getOrderInfo().getCouponId() != 0;

        paymentTipView.setVisibility(View.VISIBLE);

        final RecyclerView recyclerPaymentWay =
                confirmCouponView.findViewById(R.id.rv_payment_way);

        // The listener reads discountType at click time, so it sees the value that bindPriceText
        // writes later in this method or on a pay-way change. Free orders (type 2) and orders with
        // a coupon only get a toast; otherwise it opens package confirmation when a package is
        // available or the count is above 0, and the dance-card list otherwise.
        coursePackageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discountType == 2) {
                    ToastUtils.normal(R.string.vsui_account_dance_vip_tip).show();
                } else if (hasCoupon) {
                    ToastUtils.normal(R.string.vsui_account_dance_tip).show();
                } else {
                    if (payment.getPackageData().isAvailable()) {
                        ConfirmCoursePackageActivity.start(
                                OrderPaymentActivity.this,
                                payment.getOrderInfo().getClassId()
                        );
                    } else if (payment.getPackageData().getNum() > 0) {
                        ConfirmCoursePackageActivity.start(
                                OrderPaymentActivity.this,
                                payment.getOrderInfo().getClassId()
                        );
                    } else {
                        // Uses the class id from the order passed in the launch intent, not the
                        // one in the payment response.
                        DanceCardListActivity.launch(
                                OrderPaymentActivity.this,
                                0,
                                orderInfo.getClassId()
                        );
                    }
                }
            }
        });

        // Parsed as a float only for the zero test below; for example "0.00" gives 0.0 and the
        // wallet entry is enabled as pay way 0.
        final float amount = Float.valueOf(payment.getOrderInfo().getOrderAmount());

        final List<PaymentWay> payWayList = new ArrayList<>();
        walletAvailable = payment.getWallet().isAvailable();
        // The list built here holds just the wallet entry, so index 0 in the getData().get(0)
        // checks below and in showPayWay refers to it.
        payWayList.add(new PaymentWay(
                0,
                getString(R.string.payment_way_wallet),
                payment.getWallet().getBalance(),
                R.mipmap.ic_payment_wallet,
                walletAvailable
        ));
        // The first constructor argument is 0 when the wallet can be used and 1 otherwise.
        recyclerPaymentWay.setAdapter(paymentWayAdapter = new PaymentWayAdapter(
                walletAvailable ? 0 : 1,
                null
        ));
        paymentWayAdapter.setNewData(payWayList);
        paymentWayAdapter.bindToRecyclerView(recyclerPaymentWay);
        if (amount == 0) {
            paymentWayAdapter.setPayWayWithWalletEnabled(0, true);
        }
        paymentWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PaymentWay payWay =
                        paymentWayAdapter.getItem(position);
                if (payWay != null) {
                    // A disabled entry is not selected, but the price text is still rebound;
                    // passing true keeps bindPriceText from resetting the adapter on a free order.
                    if (payWay.isEnabled()) {
                        paymentWayAdapter.setSelectedPayWay(position);
                        // Choosing a pay way hides the dance-card details shown after a card was
                        // picked in onActivityResult.
                        coursePackageInfoView.setVisibility(View.GONE);
                    }
                    bindPriceText(payment, true);
                }
            }
        });
        paymentWayAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only the recharge child button reacts; other child clicks are ignored.
                        if (view.getId() == R.id.btn_recharge) {
                            UserWalletRechargeActivity.start(OrderPaymentActivity.this);
                        }
                    }
                }
        );

        // Must run before the coupon block below, because that block branches on the discountType
        // this call sets.
        bindPriceText(payment, false);
        final String orderAmount = payment.getOrderInfo().getOrderAmount();
        // Free orders (type 2) skip all coupon and package hints; otherwise a coupon takes
        // precedence over package availability, and a package count of exactly 0 shows the themed
        // dance-card hint.
        if (discountType != 2) {
            if (hasCoupon) {
                couponView.setVisibility(View.VISIBLE);
                couponValueView.setVisibility(View.VISIBLE);
                couponValueView.setText(getString(R.string.coupon_use_order_tip,
                        Float.valueOf(payment.getOrderInfo().getCouponReduce())));
            } else if (payment.getPackageData().isAvailable()) {
                paymentTipView.setEnabled(true);
                paymentTipView.setText(
                        getString(R.string.coupon_num_tip, payment.getPackageData().getAvailableNum())
                );
            } else if (payment.getPackageData().getNum() == 0) {
                paymentTipView.setEnabled(true);
                paymentTipView.setText(R.string.vsui_account_dance_card_tip_pay);
                paymentTipView.setTextColor(
                        ContextCompat.getColor(this, R.color.vsui_config_color_theme)
                );
            }
        }

        // The right toolbar text becomes the cancel-order action once payment data has arrived.
        toolbar.setRightText(R.string.vsui_account_order_payment_cancel)
                .setMenuRightTextColor(R.color.vsui_config_color_white)
                .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmCancelOrder();
                    }
                });

        toolbar.getMenuRightText().setEnabled(true);

        // BigDecimal compares by value, so "0" and "0.00" both count as zero here. With the wallet
        // available, a zero order resets the adapter; otherwise the wallet is re-enabled as pay
        // way 0 if its entry is disabled, or every entry is enabled. Without the wallet, a
        // selection still on 0 is moved to pay way 1 with the wallet flag false.
        if (walletAvailable) {
            if (new BigDecimal(orderAmount).compareTo(BigDecimal.ZERO) == 0) {
                paymentWayAdapter.reset();
            } else if (!paymentWayAdapter.getData().get(0).isEnabled()) {
                paymentWayAdapter.setPayWayWithWalletEnabled(0, true);
            } else {
                paymentWayAdapter.enableAll();
            }
        } else if (paymentWayAdapter.getSelectedPayWay() == 0) {
            paymentWayAdapter.setPayWayWithWalletEnabled(1, walletAvailable);
        }
    }

    /**
     * Sets discountType from the order's discount rate and writes the matching pay button label. A
     * rate of exactly 1 gives type 0 with the plain total, a rate of exactly 0 gives type 2 with a
     * struck-through free label, and anything else gives type 1 with a discount label.
     */
    private void bindPriceText(final PaymentInfo payment, boolean payWayChanged) {
        float discountRate = payment.getOrderInfo().getDiscountRate();
        final String totalAmount = payment.getOrderInfo().getOrderAmount();
        final String payableAmount = payment.getOrderInfo().getPayableAmount();
        if (discountRate == 1) {
            discountType = 0;
            String fixed = getString(R.string.payment_confirm_value, totalAmount);
            paymentButton.setText(fixed);
        } else if (discountRate == 0) {
            discountType = 2;
            String fixed = getString(R.string.payment_confirm_free_value, payableAmount);
            SpannableString spannableString = new SpannableString(fixed);

            // The strike covers the last payableAmount.length() + 1 characters. For example, with
            // payableAmount "99.00" (5 chars) in a 20-char label, the span runs from index 14 to
            // 20.
            spannableString.setSpan(
                    new StrikethroughSpan(),
                    fixed.length() - payableAmount.length() - 1,
                    fixed.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );

            paymentButton.setText(spannableString);

            // On first binding a free order resets the adapter; later calls from a pay-way click
            // pass true and keep the user's selection.
            if (!payWayChanged) {
                paymentWayAdapter.reset();
            }
        } else {
            // For rate 0.85 the label gets "8" (0.85 × 10 = 8.50, rounded down to scale 0),
            // followed by the undiscounted total.
            discountType = 1;
            // the decimal text of the rate keeps e.g. 0.7 from turning into 6.99... before rounding down
            String fixed = getString(
                    R.string.payment_confirm_discount_value,
                    new BigDecimal(String.valueOf(discountRate)).multiply(new BigDecimal(10)).setScale(
                            0,
                            BigDecimal.ROUND_DOWN
                    ).toString(),
                    totalAmount
            );
            paymentButton.setText(fixed);
        }
    }

    /**
     * Only the positive button acts; the presenter cancels and reports back through
     * onOrderCancelled.
     */
    private void confirmCancelOrder() {
        DialogFactory.createCancelableCallbacksBuilder(
                this,
                R.string.vsui_config_cancel_order,
                R.string.vsui_config_order_positive,
                R.string.vsui_config_order_negative,
                null,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        payWayView.cancelOrder();
                    }
                }
        ).show();
    }

    @Override
    public void startCountdown(int seconds) {
        // Any previous timer is cancelled first so only one countdown drives the views. As a side
        // effect showError turns false, and a restarted countdown ends without the expiry toast.
        releaseCountdown();

        countdownTimer = new RxCountDownTimer(seconds) {
            @Override
            public void onTick(int millisUntilFinished) {
                // The view can be null if this callback runs before initView has found it, so each
                // callback checks it.
                if (countdownView != null) {
                    countdownView.setText(getString(
                            R.string.payment_countdown_time,
                            TimeUtils.secondsFormatTime(millisUntilFinished))
                    );
                }
            }

            @Override
            public void onFinish() {
                if (countdownView != null) {
                    countdownView.setVisibility(View.GONE);
                }
                paymentTipView.setVisibility(View.GONE);
                coursePackageInfoView.setVisibility(View.GONE);

                if (showError && inForeground) {
                    ToastUtils.normal("支付时间结束，请重新预约").show();
                }

                // The cancelled-order result is only set when the timer reports no time left; in
                // either case the screen closes.
                if (countdownTimer.getRemaining() == 0) {
                    Intent data = new Intent();
                    data.putExtra("order_cancel", true);
                    setResult(RESULT_OK, data);
                }

                finish();
            }

            @Override
            public void onStart() {
                // Shows the full starting time immediately instead of waiting for the first tick.
                if (countdownView != null) {
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setText(getString(
                            R.string.payment_countdown_time,
                            TimeUtils.secondsFormatTime(seconds))
                    );
                }
            }
        };

        countdownTimer.start();
    }

    @Override
    public void setPayEnabled(boolean enabled) {
        // paymentButton comes from the inflated confirmation layout, so this needs initView to
        // have run.
        paymentButton.setEnabled(enabled);
    }

    @Override
    public void setPayResult(Intent data) {
        // Passes the presenter's result Intent straight through to the caller and closes.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onOrderCancelled() {
        // Reports the cancellation with the same "order_cancel" extra that the countdown expiry
        // uses, and stops the timer before finishing.
        ToastUtils.normal(R.string.vsui_config_order_cancel_success).show();
        Intent data = new Intent();
        data.putExtra("order_cancel", true);
        setResult(Activity.RESULT_OK, data);
        releaseCountdown();
        finish();
    }

    @Override
    public void showPayWay(final int payWay) {
        // The confirm dialog appears when the wallet entry is enabled or the pay way is 3; only
        // its positive button starts payment. Otherwise an insufficient-balance dialog is shown
        // whose positive button does nothing.
        if (paymentWayAdapter.getData().get(0).isEnabled()
                || payWay == 3) {
            DialogFactory.createOkCancelBuilder(
                    this,
                    R.string.payment_way_tip,
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            payWayView.pay(payWay);
                        }
                    }
            ).cancelable(false).show();
        } else {
            DialogFactory.createOkCancelBuilder(
                    this,
                    R.string.payment_recharge_value_insufficient,
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    }
            ).cancelable(false).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A result under this code carries the chosen DanceCardInfo under "data"; the null
            // check on the Intent skips results without one.
            if (requestCode == 32222 && data != null) {
                DanceCardInfo select = data.getParcelableExtra("data");
                final AppCompatImageView imageCard = confirmCouponView.findViewById(R.id.bg_card);
                final AppCompatTextView tvCardName = confirmCouponView.findViewById(R.id.tv_card_name);
                final AppCompatTextView tvCardDate = confirmCouponView.findViewById(R.id.tv_card_date);
                final AppCompatTextView tvCardUse = confirmCouponView.findViewById(R.id.tv_card_use);
                tvCardName.setText(select.getCoursePackagesTitle());
                // Activation and expiry times are multiplied by 1000L, so they are treated as
                // seconds and converted to milliseconds before formatting.
                tvCardDate.setText(getString(R.string.vsui_account_dance_card_date_value,
                        TimeUtils.millis2String(select.getActivatedTime() * 1000L, new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())),
                        TimeUtils.millis2String(select.getExpireTime() * 1000L, new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()))));
                tvCardUse.setText(select.getDesc());

                tvCardName.setSelected(false);
                tvCardDate.setSelected(false);

                // Once a card is chosen, the discount label from bindPriceText is replaced by the
                // plain payment text.
                paymentButton.setText(R.string.vsui_config_payment);
                coursePackageInfoView.setVisibility(View.VISIBLE);

                TextView tvStateTag = coursePackageInfoView.findViewById(R.id.tv_state_tag);

                tvStateTag.setText("冻结中");
                tvStateTag.setVisibility(select.isFreeze() ? View.VISIBLE : View.GONE);
                // Looked up on the whole activity rather than on the inflated confirmation layout.
                findViewById(R.id.tv_dance_card_tip).setVisibility(select.isFreeze() ? View.VISIBLE : View.GONE);

                final ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(
                        imageCard, select.getCover())
                        .setPlaceholder(R.mipmap.placeholder_horizontal)
                        .setErrorPlaceholder(R.mipmap.placeholder_horizontal)
                        .setWidthDp(6).setHeightDp(5).setAspectRatio(0.3f);
                ImageManager.getInstance().request(builder.build());

                // The card is handed to the presenter before pay way 3 is applied. With the wallet
                // disabled, pay way 3 goes through setPayWayWithWalletEnabled with the stored
                // wallet flag; otherwise it is simply selected.
                payWayView.setDanceCardInfo(select);
                if (paymentWayAdapter.isWalletDisabled()) {
                    paymentWayAdapter.setPayWayWithWalletEnabled(3, walletAvailable);
                } else {
                    paymentWayAdapter.setSelectedPayWay(3);
                }
            } else if (requestCode == 3253) {
                // A result under this code reloads the payment data through the presenter.
                payWayView.subscribe();
            }
        }
    }

    private void showCancelDialog() {
        DialogFactory.createCancelableCallbacksBuilder(
                this,
                R.string.vsui_account_order_pay_cancel,
                R.string.vsui_config_payment_next,
                R.string.vsui_tool_logout,
                null,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // A live countdown means the order is still pending, so the caller gets
                        // "finish", the chosen dance card and the remaining time before the timer
                        // is released; with no timer only a bare OK result is sent.
                        if (countdownTimer != null) {
                            Intent data = new Intent();
                            data.putExtra("finish", true);
                            data.putExtra("data", payWayView.getDanceCardInfo());
                            data.putExtra("time", countdownTimer.getRemaining());
                            setResult(Activity.RESULT_OK, data);
                            releaseCountdown();
                        } else {
                            setResult(Activity.RESULT_OK);
                        }
                        finish();
                    }
                }
        ).cancelable(false).show();
    }

    /**
     * The single place that cancels the timer and clears the field; it also turns showError off,
     * which silences the expiry toast for the rest of this activity's life.
     */
    private void releaseCountdown() {
        if (countdownTimer != null) {
            showError = false;
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
