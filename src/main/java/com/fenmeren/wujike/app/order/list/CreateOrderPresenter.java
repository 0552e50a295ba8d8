/*
 * Drives the checkout for a course. subscribe disables submit and, when the device is online,
 * fetches the server time. From that time it builds the sign, then calls loadUserLevel.
 * loadUserLevel uses the sign to fetch the user's info, builds an OrderPrice from the user's
 * discount, shows the coupon state and finally enables submit. submitOrder depends on sign,
 * userInfo and priceCalculator from that chain. The coupon field holds the user's pick between
 * selectCoupon and submitOrder.
 */
package com.fenmeren.wujike.app.order.list;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.course.CourseDetailsBean;
import com.fenmeren.wujike.api.result.pay.CheckUserInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.order.pricing.OrderPrice;
import com.fenmeren.wujike.common.utils.code.EncryptUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建订单支付
 */

public class CreateOrderPresenter implements PaymentContract.CouponView {
    private final String appId = "YOUR_APP_ID";
    private final String appSecret = "YOUR_APP_SECRET";
    private final String aesKey = "YOUR_AES_KEY";
    /**
     * Set only by requestSign; loadUserLevel and createOrder both send it, so they depend on a
     * successful requestSign.
     */
    private String sign;

    private CourseDetailsBean course;
    private PaymentContract.OrderPaymentView view;

    private CheckUserInfo userInfo; // 用户信息
    private CouponData coupon; // 选中的优惠券

    private OrderPrice priceCalculator;

    /**
     * Sent to both loadUserLevel and createOrder as the thing being bought.
     */
    private int targetId;

    public CreateOrderPresenter(PaymentContract.OrderPaymentView view,
                                CourseDetailsBean course) {
        this.course = course;
        // Category 2 takes the class id of the first class_info entry, so that list must not be
        // empty or get(0) throws; other categories use the course id.
        if(this.course.getCategory() == 2){
            targetId = course.getClass_info().get(0).getClass_id();
        }else {
            targetId = course.getId();
        }

        this.view = view;
        // Registers itself with the view before any request starts.
        view.setPresenter(this);
        view.hideLoading();
    }

    @Override
    public void subscribe() {
        view.setSubmitEnabled(false);
        view.hideLoading();
        // When offline, no request is made, so submit stays disabled.
        if(!NetworkUtils.isConnected()){
            view.showLoading();
            return;
        }
        requestSign();
    }

    @Override
    public void unsubscribe() {
        // Cancels every pending request on the shared client, not only this presenter's.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    public void loadUserLevel() {
        OrderApi.loadUserLevel(AccountHelper.getUserId(), targetId,
                AccountHelper.getToken(), sign, new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        view.showLoading();
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<CheckUserInfo> result = AppOperator.getGson().fromJson(responseString,
                                    new TypeToken<Result<CheckUserInfo>>(){}.getType());
                            // A non-success result takes the same path as a parse error:
                            // showLoading plus an error toast, with submit left disabled.
                            if(result.isSuccess()){
                                userInfo = result.getResult();

                                view.showUserInfo(userInfo);

                                // 按用户折扣初始化价格计算
                                priceCalculator = new OrderPrice(userInfo.getDiscount());
                                // 展示优惠券
                                if (userInfo.getCoupon().isAvailable()) {
                                    // Passes the currently selected coupon, which is null on first
                                    // load, together with getNum from the user's coupon data.
                                    view.showCoupon(coupon, userInfo.getCoupon().getNum());
                                } else {
                                    view.hideCoupon();
                                }

                                // 设置价格类型
                                view.setVipPrice(priceCalculator.getPriceType() == 2);

                                // Submit is enabled only here, after userInfo and priceCalculator
                                // both exist.
                                view.setSubmitEnabled(true);

                                // 刷新价格
                                view.refreshPrice();
                            } else {
                                view.showLoading();
                                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                            }

                        } catch (Exception e) {
                            view.showLoading();
                            ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void selectCoupon(CouponData coupon) {
        this.coupon = coupon;
        // Reads userInfo, which only a successful loadUserLevel sets.
        view.showCoupon(coupon, userInfo.getCoupon().getNum());
    }

    @Override
    public CouponData getSelectedCoupon() {
        return coupon;
    }

    @Override
    public void submitOrder() {
        // Category 2 uses the camp total; other categories parse the price string, so "99.5"
        // becomes 99.5f, and a non-numeric string throws NumberFormatException.
        float price = course.getCategory() == 2 ? course.getCampCoursePriceTotal() :
                    Float.valueOf(course.getPrice());
        // The calculator gets the course price, the effective price and the coupon reduction, or
        // null when no coupon is chosen.
        priceCalculator.configure(Float.valueOf(course.getPrice()),
                price, coupon != null ? Float.valueOf(coupon.getReduce()) : null);

        // 提交订单
        OrderApi.createOrder(sign, AccountHelper.getToken(), AccountHelper.getUserId(),
                targetId,coupon == null ? 0 : coupon.getId(), priceCalculator.getPayPrice(), new HttpResponse() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Submit stays disabled from onStart until onFinish, so repeated taps
                        // cannot send a second order while one is in flight.
                        view.setSubmitEnabled(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<OrderInfo> result = AppOperator.getGson().fromJson(responseString,
                                    new TypeToken<Result<OrderInfo>>(){}.getType());

                            // A non-success result or a parse error shows nothing to the user.
                            if(result.isSuccess()) {
                                view.showOrder(result.getResult());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and failure, so submit is always
                        // re-enabled.
                        view.setSubmitEnabled(true);
                    }
                });
    }

    private void requestSign() {
        // The sign is built from the server's time rather than the device clock.
        OrderApi.getServerTime(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                view.showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    int code = json.getInt("code");
                    // Any code other than 200 leaves sign unset and never calls loadUserLevel, so
                    // submit stays disabled.
                    if (code == 200) {
                        JSONObject objs = json.getJSONObject("obj");
                        String microtime = objs.getString("microtime");
                        // mapToSort turns app_id, app_secret, user_id and time into a string. Its
                        // bytes are AES-encrypted with aesKey and Base64-encoded to give the sign.
                        Map<String, String> params = new HashMap<>();
                        params.put("app_id", appId);
                        params.put("app_secret", appSecret);
                        params.put("user_id", AccountHelper.getUserId() + "");
                        params.put("time",String.valueOf(microtime));
                        // 生成sign
                        sign = new String(EncryptUtils.encryptAES2Base64(
                                EncryptUtils.mapToSort(params).getBytes(), aesKey.getBytes()));
                        // loadUserLevel is called only after sign is assigned, so its request
                        // carries the sign.
                        loadUserLevel();
                    }
                } catch (Exception e) {
                    view.showLoading();
                    e.printStackTrace();
                }
            }
        });
    }
}
