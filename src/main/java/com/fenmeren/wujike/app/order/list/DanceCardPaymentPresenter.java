/*
 * Shows one dance card's detail and its stores, and checks whether the user can pay with it using
 * a signed request. subscribe loads the card detail, which on success loads the store list, and at
 * the same time builds a sign from the server time. checkPaymentInfo needs that sign: if none is
 * cached yet, it asks refreshSign to build one and to call checkPaymentInfo again once it exists.
 * The sign, the card id and the store filters are state read by the requests, and unsubscribe
 * cancels all client requests and drops the view.
 */
package com.fenmeren.wujike.app.order.list;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.dance.StoreAddress;
import com.fenmeren.wujike.api.result.other.CheckCardPaymentInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.EncryptUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载舞卡详情
 */
public class DanceCardPaymentPresenter implements DanceCardContract.DanceCardView {

    /**
     * appId and appSecret go into the map that refreshSign encrypts, and aesKey's bytes are the
     * AES key for it.
     */
    private final String aesKey = "YOUR_AES_KEY";
    private final String appId = "YOUR_APP_ID";
    private final String appSecret = "YOUR_APP_SECRET";
    /**
     * The view passed to the constructor; every callback reports to it, and unsubscribe sets it to
     * null.
     */
    private DanceCardContract.DanceCardStoreView cardInfo;
    /**
     * Cached sign: null until the first refreshSign succeeds, then reused by each checkPaymentInfo
     * and replaced by every later successful refresh.
     */
    private String sign;
    private String storeFilter;
    private String storeId;
    private int cardId;

    public DanceCardPaymentPresenter(DanceCardContract.DanceCardStoreView view,int cardId, String storeId, String storeFilter) {
        this.cardInfo = view;
        this.storeFilter = storeFilter;
        this.storeId = storeId;
        this.cardId = cardId;
        cardInfo.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Offline, nothing is loaded and no sign is built; a later checkPaymentInfo then starts
        // the sign request itself.
        if (NetworkUtils.isConnected()) {
            loadCardDetail();
            // Passing null only caches the sign, with no payment check afterwards.
            refreshSign(null);
        }
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        cardInfo = null;
    }

    private void refreshSign(final DanceCardInfo info) {
        // The sign embeds the server's time, so the time is fetched first and the rest of the work
        // runs in this callback.
        OrderApi.getServerTime(new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // Any code other than 200, a missing field or bad JSON leaves sign unchanged,
                    // and when info was given the pending payment check is not run.
                    if (obj.getInt("code") == 200) {
                        String microTime = obj.getJSONObject("obj").getString("microtime");
                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("app_id", appId);
                        dataMap.put("app_secret", appSecret);
                        dataMap.put("user_id", AccountHelper.getUserId() + "");
                        dataMap.put("time", String.valueOf(microTime));
                        // The user id, server time and app credentials are turned into one string
                        // by EncryptUtils.mapToSort, encrypted with the AES key and
                        // Base64-encoded; the result becomes the shared sign.
                        sign = new String(EncryptUtils.encryptAES2Base64(EncryptUtils.mapToSort(dataMap).getBytes(), aesKey.getBytes()));
                        // Resumes a checkPaymentInfo call that found no sign; with sign now set,
                        // that second call goes straight to the request instead of asking for a
                        // sign again.
                        if (info != null) {
                            checkPaymentInfo(info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed time request leaves sign as it was, so a waiting payment check is not
            // resumed.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }

    /**
     * 加载会员卡详情
     */
    private void loadCardDetail() {
        UserApi.loadDanceCardDetail(cardId,new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Result result = AppOperator.getGson().fromJson(s, new TypeToken<Result<DanceCardInfo>>() {
                }.getType());
                // The store list is only requested after the detail has arrived, so stores never
                // appear without their card.
                if (result.isSuccess()) {
                    cardInfo.showCardDetail((DanceCardInfo) result.getResult());
                    loadStoreList();
                }
            }
        });
    }

    /**
     * 加载配置的门店信息
     */
    private void loadStoreList() {
        UserApi.loadDanceCardStore(cardId, storeId, storeFilter, new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Result result = AppOperator.getGson().fromJson(s, new TypeToken<Result<List<StoreAddress>>>() {
                    }.getType());
                    // An empty list switches the view to its empty-store state; parse errors are
                    // only printed and leave the view unchanged.
                    if(!((List<StoreAddress>)result.getResult()).isEmpty()) {
                        cardInfo.showStores((List<StoreAddress>) result.getResult());
                    }else {
                        cardInfo.showEmptyStores();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void checkPaymentInfo(final DanceCardInfo info) {
        // With no cached sign the check is deferred: refreshSign builds the sign and then calls
        // back here with the same card.
        if (Strings.isNullOrEmpty(sign)) {
            refreshSign(info);
            return;
        }
        // Sends the user id, card id, cached sign and login token together.
        OrderApi.checkPaymentInfoForCard(AccountHelper.getUserId(), cardId, sign,
                AccountHelper.getToken(), new HttpResponse() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // Shows the raw response body as the toast text.
                        ToastUtils.normal(s).show();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            Result result = AppOperator.getGson().fromJson(s, new TypeToken<Result<CheckCardPaymentInfo>>() {
                            }.getType());
                            if (result.isSuccess()) {
                                // The dialog gets the server's payment info and the card the
                                // caller passed in; a non-success reply shows nothing.
                                cardInfo.showPaymentDialog((CheckCardPaymentInfo) result.getResult(), info);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
