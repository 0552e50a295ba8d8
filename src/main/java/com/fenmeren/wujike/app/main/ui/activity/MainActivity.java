package com.fenmeren.wujike.app.main.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.other.HomeChannelBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.PushReceiver;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.main.ui.fragment.MainFragment;
import com.fenmeren.wujike.app.pub.PubImageActivity;
import com.fenmeren.wujike.app.setting.VideoUploadActivity;
import com.fenmeren.wujike.common.base.BaseFragmentActivity;
import com.fenmeren.wujike.common.utils.code.CacheUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhihu.matisse.Matisse;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

/**
 * 主界面: hosts MainFragment (the tabs) and routes what reaches the app from outside: push data,
 * the recorder's "action.main" and the image picker's result.
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * True between onResume and onPause; PushReceiver forwards messages only then.
     */
    public static boolean isResumed;

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A pushed message: fetch the unread counts again for the badges.
            NoticeManager.refreshServer(context);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_main_container, MainFragment.newInstance());
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("com.fenmeren.wujike.app.MESSAGE_RECEIVED_ACTION"));
    }

    @Override
    protected void initData() {
        super.initData();
        handleIntent(getIntent());
        // The dance types (编辑资料, the recommendation screens) are cached as the publish channel
        // picker caches them.
        CommonApi.loadChannelData(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Result<List<HomeChannelBean>> result = AppOperator.getGson().fromJson(s,
                            new TypeToken<Result<List<HomeChannelBean>>>(){}.getType());
                    if (result.isSuccess() && result.getResult() != null) {
                        CacheUtils.getInstance("cache_dancer_type").put("dancer_type_data_key", (Serializable) result.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * "action.main" with redirect=true opens the upload list with the published draft ("data");
     * redirect=false only comes back to the tabs. "push_data" (from Splash) opens the push's
     * target as a tapped notification does.
     */
    private void handleIntent(Intent intent) {
        if ("com.fenmeren.wujike.action.main".equals(intent.getAction())) {
            if (intent.getBooleanExtra("redirect", false)) {
                Intent upload = new Intent(this, VideoUploadActivity.class);
                upload.putExtra("data", (Parcelable) intent.getParcelableExtra("data"));
                startActivity(upload);
            }
        } else {
            Bundle pushData = intent.getBundleExtra("push_data");
            if (pushData != null) {
                Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
                opened.putExtras(pushData);
                new PushReceiver().onReceive(this, opened);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Images picked from the publish dialog go to the image post screen.
        if (requestCode == PubImageActivity.pickImageRequestCode && resultCode == RESULT_OK) {
            PubImageActivity.start(this, Matisse.obtainPathResult(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }
}
