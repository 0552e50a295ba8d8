/*
 * Wraps the order, payment, recharge, course-package and coupon endpoints as static calls with no
 * shared state. Each method builds a fresh RequestParams from its arguments, adds any fixed
 * fields, and posts it with a relative path through ApiHttpClient.post; getServerTime instead
 * issues a parameterless ApiHttpClient.get. No method returns data, and the response reaches the
 * caller only through the AsyncHttpResponseHandler it supplies. The caller computes sign and
 * access_token beforehand, and this class forwards them verbatim without building or checking
 * them. Calls that take an order number rely on the caller already holding one.
 */
package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

/**
 * 订单api接口封装
 */

public class OrderApi {

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String APP_SECRET = "YOUR_APP_SECRET";



    public static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    /**
     * 获取服务器时间
     */
    public static void getServerTime(AsyncHttpResponseHandler handler) {
        // This is the only GET in the class and the only request sent with no form fields, so the
        // server time is available only through the handler's callbacks.
        ApiHttpClient.get("v5/server/time", handler);
    }
    /**
     * 待付款判断
     */
    public static void loadWaitOrder(String sign, String access_token, int user_id, int class_id, AsyncHttpResponseHandler handler) {
        // Every call creates its own RequestParams, so two requests in flight never share fields.
        // Int ids are added as form values in their decimal text form, so 42 is sent as "42".
        RequestParams requestParams = new RequestParams();
        // Here sign comes first and access_token second, but many later methods take user_id first
        // and sign or access_token last. Because both tokens are Strings, swapping them at a call
        // site still compiles and fails only on the server.
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        requestParams.put("class_id",class_id);
        // Each path carries its own version segment (v2-6-0 here, v5 or v2-10-0 elsewhere), so
        // moving one endpoint to another server version means editing only that method's string.
        ApiHttpClient.post("v2-6-0/order/check-wait-pay", requestParams,handler);
    }

    /**
     * 创建订单
     */
    public static void createOrder(String sign, String access_token, int user_id, int class_id, int coupon_id,String order_amount,AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        requestParams.put("class_id",class_id);
        // num is hard-coded to 1, so every order created through this method is for a single unit,
        // whatever the caller intends.
        requestParams.put("num", 1);
        // coupon_id is always sent, even when no coupon applies; the caller's choice of a "no
        // coupon" value reaches the server unchanged.
        requestParams.put("coupon_id",coupon_id);
        // order_amount stays the caller's String and is never parsed, so its formatting is exactly
        // what the server receives, for example "99.00" rather than "99".
        requestParams.put("order_amount",order_amount);
        ApiHttpClient.post("v2-6-0/order/create", requestParams,handler);
    }
    /**
     * 创建套餐订单
     */
    public static void createCardOrder(String sign, String access_token, int user_id, int course_packages_id,int sales_shop_id, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        requestParams.put("course_packages_id",course_packages_id);
        // order_from is fixed to "Android" for every course-package order placed through this
        // method.
        requestParams.put("order_from","Android");
        requestParams.put("sales_shop_id",sales_shop_id);
        ApiHttpClient.post("v2-7-0/course-packages/create-order", requestParams,handler);
    }
    /**
     * 创建套餐业务订单
     */
    public static void createCardBusinessOrder(String sign, String access_token, int user_id,
                                 int user_course_packages_id,int business_type, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        requestParams.put("user_course_packages_id",user_course_packages_id);
        // business_type is an int forwarded without any range check, so its meaning and the valid
        // values are decided entirely by the server.
        requestParams.put("business_type",business_type);
        ApiHttpClient.post("v2-10-0/user-course-packages/create-business-handle-order", requestParams,handler);
    }


    /**
     * 套餐余额支付
     */
    public static void cardPaymentForWallet(String sign, String access_token, int user_id,
                                            String order_no,int pay_type,
                                            AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        requestParams.put("order_no", order_no);
        // This pays an existing package order by its order_no, unlike createCardOrder, which
        // starts from course_packages_id.
        requestParams.put("pay_type", pay_type);

        ApiHttpClient.post("v2-7-0/pay/coursepackages-payment-by-balance", requestParams,handler);
    }

    /**
     * 获取套餐支付签名
     */
    public static void loadCoursePackagePaySign(int user_id, String order_no,int pay_type, String sign,
                                String access_token, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        // user_id and order_no come before sign and access_token in both the argument list and the
        // form here, the reverse of createOrder's ordering.
        requestParams.put("user_id",user_id);
        requestParams.put("order_no",order_no);
        requestParams.put("pay_type", pay_type);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        ApiHttpClient.post("v5/course-packages/unified-order", requestParams,handler);
    }

    /**
     * 获取套餐业务处理支付签名
     */
    public static void getBusinessPaySign(int user_id, String order_no,int pay_type, String sign,
                                            String access_token, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id",user_id);
        requestParams.put("order_no",order_no);
        requestParams.put("pay_type", pay_type);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        // Same five fields as loadCoursePackagePaySign; only the endpoint path differs, so the two
        // are interchangeable at compile time and must be chosen by order kind.
        ApiHttpClient.post("v2-10-0/user-course-packages/get-business-handle-payment-sign", requestParams,handler);
    }
    /**
     * 删除订单
     */
    public static void removeOrder(String sign, String access_token, int user_id, String order_no, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        requestParams.put("order_no", order_no);
        // Posts to order/cancel under v2-5-7, a different endpoint from cancelOrder's
        // order/cancel-pending-order, though both send user_id and order_no.
        ApiHttpClient.post("v2-5-7/order/cancel", requestParams,handler);
    }

    /**
     * 获取支付签名
     */
    public static void loadOrderSign(String sign, String access_token, int user_id, String order_id, int pay_type, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        // The argument is named order_id but is sent under the form key order_no, as in
        // queryOrderState and loadOrderDetail.
        requestParams.put("order_no", order_id);
        requestParams.put("pay_type", pay_type);
        ApiHttpClient.post("v2-6-0/order/unified-order", requestParams,handler);
    }

    /**
     * 查询订单状态
     */
    public static void queryOrderState(String sign, String access_token, int user_id, String order_id, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        requestParams.put("order_no", order_id);
        // This query goes under the pay/ path rather than order/, and it takes no pay_type, so it
        // looks up the order by number alone.
        ApiHttpClient.post("v2-5-7/pay/query", requestParams,handler);
    }

    /**
     * 加载用户订单列表
     */
    public static void loadUserOrder(String sign, int user_id, String access_token, int status,int page, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("user_id", user_id);
        requestParams.put("access_token", access_token);
        // status and page are forwarded raw; which status codes exist and whether page counting
        // starts at 0 or 1 is left to the server.
        requestParams.put("status", status);
        requestParams.put("page", page);
        ApiHttpClient.post("v2-6-0/order/my-order-list", requestParams,handler);
    }
    /**
     *门店订单列表
     */
    public static void loadStoreOrder(String sign, int user_id, String access_token, int status,int page, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("user_id", user_id);
        requestParams.put("access_token", access_token);
        requestParams.put("status", status);
        requestParams.put("page", page);
        // Takes the same fields in the same order as loadUserOrder; only the path differs, so the
        // shop's sales list is chosen by the endpoint alone.
        ApiHttpClient.post("v2-9-0/shop/sales-order-list", requestParams,handler);
    }
    /**
     * 加载订单详情
     */
    public static void loadOrderDetail(String sign, String access_token, int user_id, String order_id,int class_id, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        requestParams.put("user_id", user_id);
        requestParams.put("order_no", order_id);
        // class_id is sent alongside the order number, so callers must pass one even when looking
        // up an order by number.
        requestParams.put("class_id",class_id);
        ApiHttpClient.post("v2-5-7/order/detail", requestParams,handler);
    }

    /**
     * 充值
     */
    public static void createRechargeOrder(int user_id, int recharge_id, String sign, String access_token, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("recharge_id", recharge_id);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        // Only recharge_id identifies what is bought; no amount is sent, so the price comes from
        // the server's side of that id.
        ApiHttpClient.post("v5/recharge/create-order", requestParams,handler);
    }
    /**
     * 充值订单查询
     */
    public static void queryRechargeOrder(int user_id, String order_no, String sign, String access_token, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("order_no", order_no);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        // Follows the same user_id, order_no, sign, access_token pattern as
        // queryCoursePackageOrder, but under the recharge path.
        ApiHttpClient.post("v5/recharge/recharge-query", requestParams,handler);
    }
  /**
     * 获取充值签名
     */
    public static void loadRechargePaySign(int user_id,String order_no,int pay_type, String sign,
                                String access_token, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id",user_id);
        requestParams.put("order_no",order_no);
        requestParams.put("pay_type", pay_type);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        // pay_type selects the payment channel whose signature the server returns for this
        // recharge order.
        ApiHttpClient.post("v5/recharge/unified-order", requestParams,handler);
    }

    /**
     * 重新去支付
     */
    public static void loadSalesPayment(int user_id,String order_no,int pay_type, String sign,
                                          String access_token, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id",user_id);
        requestParams.put("order_no",order_no);
        requestParams.put("pay_type", pay_type);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        // is_wxa is always 0 here, so callers cannot change it through this method.
        requestParams.put("is_wxa", 0);
        ApiHttpClient.post("v2-9-0/sales-order/payment", requestParams,handler);
    }

    /**
     * 检查门店支付方式接口
     */
    public static void checkSalesPaymentMethods(int user_id,String order_no, String sign,
                                          String access_token, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        // access_token is added before sign in the form here, though the method's arguments list
        // sign first; the form's field order is independent of the argument order.
        requestParams.put("user_id",user_id);
        requestParams.put("access_token", access_token);
        requestParams.put("sign", sign);
        requestParams.put("order_no", order_no);
        ApiHttpClient.post("v2-9-0/sales-order/check-available-methods", requestParams,handler);
    }

    /**
     * 门店支付,上传支付凭证
     */
    public static void updatePaymentVoucher(int user_id, String access_token, String order_no,
                                        String payment_voucher,AsyncHttpResponseHandler handler) {
        // This request carries no sign field, unlike most in this class. payment_voucher is
        // whatever String the caller passes; no file content is read or uploaded here.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id",user_id);
        requestParams.put("access_token", access_token);
        requestParams.put("order_no", order_no);
        requestParams.put("payment_voucher",payment_voucher);
        ApiHttpClient.post("v2-9-0/sales-order/other-payment-update-voucher", requestParams,handler);
    }

    /**
     * 查询套餐订单接口
     */
    public static void queryCoursePackageOrder(int user_id, String order_no, String sign,
                                        String access_token, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id",user_id);
        requestParams.put("order_no", order_no);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        // Uses the v5 course-packages path, the same family as loadCoursePackagePaySign.
        ApiHttpClient.post("v5/course-packages/query-pay",requestParams,handler);
    }
    /**
     * 检查支付方式
     */
    public static void checkPaymentInfo(int user_id,String order_no,
                                           String sign, String access_token,
                                           AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("order_no", order_no);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        // Checks by order_no, while checkPaymentInfoForCard checks by course_packages_id before
        // any order number exists.
        ApiHttpClient.post("v2-7-0/order/check-available-methods",requestParams,handler);
    }
    /**
     * 检查套餐支付方式
     */
    public static void checkPaymentInfoForCard(int user_id,int course_packages_id,
                                        String sign, String access_token,
                                        AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        // The package id is sent instead of an order number, so this check can run before
        // createCardOrder.
        requestParams.put("course_packages_id", course_packages_id);
        requestParams.put("sign", sign);
        requestParams.put("access_token", access_token);
        ApiHttpClient.post("v2-7-0/course-packages/check-available-methods",requestParams,handler);
    }
    /**
     * 余额支付
     */
    public static void accountPayment(int user_id,String order_no, String access_token,
                                        int id,int pay_type, AsyncHttpResponseHandler handler){
        // No sign is sent. The extra id field travels with order_no and pay_type, and its meaning
        // is defined by the server.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("order_no", order_no);
        requestParams.put("id", id);
        requestParams.put("access_token", access_token);
        requestParams.put("pay_type", pay_type);
        ApiHttpClient.post("v2-7-0/pay/payment", requestParams,handler);
    }
    /**
     * 获取用户优惠券列表
     */
    public static void loadUserCoupon(int user_id, String access_token, int status,int page, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("access_token", access_token);
        requestParams.put("status", status);
        requestParams.put("page", page);
        // Posts to the same path as loadCanUseCoupon; without class_id, the results are not
        // limited to a class.
        ApiHttpClient.post("v5/user/my-coupon", requestParams,handler);
    }


    /**
     * 获取可使用的优惠券列表
     */
    public static void loadCanUseCoupon(int user_id, String access_token, int status,int page,int class_id, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("access_token", access_token);
        requestParams.put("status", status);
        requestParams.put("page", page);
        // class_id is the only field that distinguishes this request from loadUserCoupon, which
        // posts to the same endpoint.
        requestParams.put("class_id",class_id);
        ApiHttpClient.post("v5/user/my-coupon", requestParams,handler);
    }

    /**
     *根据课程ID查询用户等级
     */
    public static void loadUserLevel(int user_id, int class_id, String access_token, String sign, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("class_id", class_id);
        requestParams.put("access_token", access_token);
        requestParams.put("sign", sign);
        // Sends class_id with sign last, reversing the sign-first order of createOrder even though
        // both target v2-6-0/order.
        ApiHttpClient.post("v2-6-0/order/check-member-prerogative", requestParams,handler);
    }


    /**
     * 取消支付订单
     */
    public static void cancelOrder(int user_id, String order_no, String access_token, String sign, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("order_no", order_no);
        requestParams.put("access_token", access_token);
        requestParams.put("sign", sign);
        // Targets cancel-pending-order, separate from removeOrder's order/cancel, with sign as the
        // last argument.
        ApiHttpClient.post("v2-6-0/order/cancel-pending-order", requestParams,handler);
    }
}
