/*
 * Runs once at app launch: it resolves a city for the user and stores it, then either finishes at
 * once or clears old recordings, starts startup work and routes to the guide or main screen. In
 * onCreate, initLocationAndRoute runs first and calls finish(). Deep-link handling comes after it,
 * so a VIEW intent opens its target on top of that routing. The city lookup is asynchronous and
 * writes to the "cache_data" preferences later, so the screens started here may read the stored
 * city before the lookup finishes.
 */
package com.fenmeren.wujike.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.vendor.startup.core.StartupManager;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.course.CityBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.recorder.timer.FilterAssetLoader;

import cz.msebera.android.httpclient.Header;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocationAndRoute();
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            int  id;
            int  type;
            try {
                // Integer.valueOf throws NumberFormatException for a missing (null) or non-numeric
                // parameter, so a link lacking id or type is ignored without opening anything.
                id = Integer.valueOf(uri.getQueryParameter("id"));
                type = Integer.valueOf(uri.getQueryParameter("type"));
            } catch (NumberFormatException e) {
                return;
            }
            TVTLog.e("scheme_data:","type:" + type + ",id:" + id);
            // For example, a link with type=1 and id=12 opens the comment screen for 12; any other
            // type, such as 0 or 2, opens video detail.
            if (type == 1){
                DynamicCommentActivity.start(this,id);
            }else {
                VideoDetailActivity.start(this,id);
            }
        }
    }

    /**
     * 初始化定位
     */
    protected void initLocationAndRoute(){
        double[] gcjIntPos = MapNavigator.getInstance(this).getGpsLocation();
        // A position of exactly 0,0 is treated as no fix; the default city name and id 2 are
        // written only when no positive id is stored, so an earlier result is kept.
        if (gcjIntPos[0] == 0 && gcjIntPos[1] == 0){
            if (SPUtils.getInstance("cache_data").getInt("city_location_id") <= 0) {
                SPUtils.getInstance("cache_data").put("city_location_name", "北京");
                SPUtils.getInstance("cache_data").put("city_location_id", 2);
            }
        }else {
            // The converted pair is joined as "first,second", so values a and b become the string
            // "a,b" for the lookup.
            double[] bdLocation =  CoordinateUtils.wgs84ToGcj02(gcjIntPos[0],gcjIntPos[1]);
            loadCityByPoi(bdLocation[0] + "," + bdLocation[1]);
        }

        // This flag means an existing task was brought forward, so the splash closes without
        // routing again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else { //否则，正常执行
            //删除历史录制文件
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.deleteFilesInDir(CachePathUtils.getVideoRecorderTempDir());
                }
            }).start();

            // A missing isFirstComing flag defaults to true, so a fresh install both preloads
            // filters and shows the guide.
            if (SPUtils.getInstance("app_config").getBoolean("isFirstComing",true))
                initRecorder();
            StartupManager.getInstance().init(this);
            if (SPUtils.getInstance("app_config").getBoolean("isFirstComing",true))
                GuideActivity.start(this);
            else
                startMainActivity();
            // Finishing here keeps the splash out of the back stack behind whichever screen was
            // started.
            finish();
        }
    }

    /**
     * 根据POI获取城市ID
     * @param poi 坐标字符串
     */
    private void loadCityByPoi(String poi){
        UserApi.getCityByPoi(poi, new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // On failure, the response text is shown and the default city overwrites any
                // stored value.
                ToastUtils.normal(responseString).show();
                SPUtils.getInstance("cache_data").put("city_location_name","北京");
                SPUtils.getInstance("cache_data").put("city_location_id",2);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The anonymous TypeToken subclass keeps the generic Result<CityBean> type
                // available to Gson at runtime.
                Result<CityBean> result = AppOperator.getGson().fromJson(responseString,
                        new TypeToken<Result<CityBean>>(){}.getType());
                SPUtils.getInstance("cache_data").put("city_location_name",result.getResult().getCity());
                SPUtils.getInstance("cache_data").put("city_location_id",result.getResult().getId());
            }
        });
    }

    /**
     * init filter
     */
    private void initRecorder() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filter assets load off the main thread; the activity is passed as the context.
                FilterAssetLoader.initialize(SplashActivity.this);
            }
        }).start();
    }

    private void startMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        // Any "push_data" bundle from the launching intent is forwarded so the main screen can act
        // on it.
        if (getIntent().getBundleExtra("push_data") != null)
            intent.putExtra("push_data",getIntent().getBundleExtra("push_data"));
        startActivity(intent);
    }

}
