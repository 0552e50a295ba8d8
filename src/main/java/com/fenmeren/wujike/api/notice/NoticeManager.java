package com.fenmeren.wujike.api.notice;

import android.app.Application;
import android.content.Context;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 保存当前用户的未读数，从服务器刷新，并通知绑定的页面更新小红点
 */
public final class NoticeManager {
    public static final int FLAG_CLEAR_COMMENT = 0x1;
    public static final int FLAG_CLEAR_LIKE = 0x10;
    public static final int FLAG_CLEAR_SYSTEM = 0x100;
    public static final int FLAG_CLEAR_COURSE = 1322;
    public static final int FLAG_CLEAR_DANCE_CARD = 1836;
    public static final int FLAG_CLEAR_COUPON = 2312;
    public static final int FLAG_CLEAR_ALL = 0x1000;

    public interface NoticeNotify {
        void onNoticeArrived(NoticeBean bean);
    }

    private static NoticeBean notice = new NoticeBean();
    private static final List<NoticeNotify> notifies = new ArrayList<>();
    private static boolean running;

    private NoticeManager() {
    }

    public static void init(Application application) {
        if (AccountHelper.isLogin()) {
            running = true;
            refreshServer(application);
        }
    }

    public static void exitServer(Application application) {
        running = false;
    }

    public static void refreshServer(Context context) {
        if (!running || !AccountHelper.isLogin()) {
            return;
        }
        UserApi.loadNotice(AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Result<NoticeBean> result = AppOperator.getGson().fromJson(response,
                        new TypeToken<Result<NoticeBean>>() {
                        }.getType());
                if (running && result.isSuccess() && result.getResult() != null) {
                    NoticeBean bean = result.getResult();
                    if (bean.message == null) {
                        bean.message = new NoticeBean.Message();
                    }
                    if (bean.mine == null) {
                        bean.mine = new NoticeBean.Mine();
                    }
                    notice = bean;
                    dispatch(notice);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                TVTLog.error("loadNotice failed:" + statusCode);
            }
        });
    }

    /**
     * Never null: an empty bean until the first refresh.
     */
    public static NoticeBean getNotice() {
        return notice;
    }

    public static void clear(Context context, int flag) {
        switch (flag) {
            case FLAG_CLEAR_COMMENT:
                notice.message.comment = 0;
                break;
            case FLAG_CLEAR_LIKE:
                notice.message.like = 0;
                break;
            case FLAG_CLEAR_SYSTEM:
                notice.message.system = 0;
                break;
            case FLAG_CLEAR_COURSE:
                notice.mine.classNum = 0;
                break;
            case FLAG_CLEAR_DANCE_CARD:
                notice.mine.newGiveCoursePackagesNum = 0;
                break;
            case FLAG_CLEAR_COUPON:
                notice.mine.couponNum = 0;
                break;
            case FLAG_CLEAR_ALL:
                notice = new NoticeBean();
                break;
            default:
                return;
        }
        dispatch(notice);
    }

    public static void bindNotify(NoticeNotify notify) {
        if (!notifies.contains(notify)) {
            notifies.add(notify);
        }
    }

    public static void unBindNotify(NoticeNotify notify) {
        notifies.remove(notify);
    }

    private static void dispatch(NoticeBean bean) {
        for (NoticeNotify notify : new ArrayList<>(notifies)) {
            notify.onNoticeArrived(bean);
        }
    }
}
