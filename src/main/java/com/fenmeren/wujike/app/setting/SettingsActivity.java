/*
 * Settings screen that shows the cache size and offers cache clearing, an about page, an update
 * check, a block list and logout. Row listeners are wired in initListener, and the cache size is
 * computed in initData. Cache clearing and part of logout run off the main thread and post their
 * UI changes back through the logout button's view. Logout first asks the server, and only a
 * successful reply triggers the local cleanup, a logout event on EventBus and closing this screen.
 */
package com.fenmeren.wujike.app.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.aliyun.common.utils.StorageUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.db.dao.DownloadTaskManager;
import com.fenmeren.wujike.app.account.activity.BlockListActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.update.UpdateConfigProvider;
import com.fenmeren.wujike.app.update.UpdateDialogStyle;
import com.fenmeren.wujike.app.update.UpdateExecutor;
import com.fenmeren.wujike.app.update.UpdateResponse;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.feature.share.qq.QQShareHandler;
import com.fenmeren.wujike.feature.update.UpdateInfo;
import com.fenmeren.wujike.feature.update.UpdateManager;
import com.fenmeren.wujike.feature.update.callback.UpdateCallback;
import com.fenmeren.wujike.feature.update.callback.UpdateListener;
import com.fenmeren.wujike.feature.update.config.DialogStyle;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseToolbarActivity {

    /**
     * No extras are passed; the screen gathers everything it shows itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * ButterKnife fills this field from the layout by the given id. It shows either the formatted
     * total or the 'none' string.
     */
    @BindView(R.id.tv_cache_size)
    AppCompatTextView mTvCacheSize;

    /**
     * Made visible in initListener only for a logged-in user and hidden again after logout. Its
     * view also serves as the handle for posting work from background threads back to the main
     * thread.
     */
    @BindView(R.id.btn_app_logout)
    AppCompatButton mBtnAppLogout;

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_settings;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only sets VISIBLE, so a logged-out user sees whatever visibility the layout gives the
        // button, while the click listener below is attached either way.
        if (AccountHelper.isLogin()) {
            mBtnAppLogout.setVisibility(View.VISIBLE);
        }
        mBtnAppLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogout();
            }
        });
        findViewById(R.id.cl_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(SettingsActivity.this);
            }
        });
        findViewById(R.id.cl_setting_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearCacheDialog();
            }
        });
        findViewById(R.id.cl_setting_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before UpdateManager is touched, so an offline tap only
                // shows a toast.
                if (NetworkUtils.isConnected()) {
                    checkUpdate();
                } else {
                    ToastUtils.normal(R.string.tip_network_error).show();
                }

            }
        });
        findViewById(R.id.cl_setting_blacklist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to login instead of the block list.
                if (AccountHelper.isLogin()) {
                    BlockListActivity.start(SettingsActivity.this);
                } else {
                    LoginActivity.start(SettingsActivity.this);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The size is summed here by walking four directories on the calling thread.
        refreshCacheSize();
    }

    private void showClearCacheDialog() {
        // The one callback given to the OK/cancel builder is what starts clearCache.
        DialogFactory.createOkCancelBuilder(this, R.string.vsui_tool_setting_cache_tip, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                clearCache();
            }
        }).show();
    }

    private void refreshCacheSize() {
        String empty = getString(R.string.vsui_tool_setting_cache_none);
        String size = empty;
        // The total covers internal files, the individual cache directory from StorageUtils, the
        // internal cache and the external cache. A total of 0 keeps the 'none' string; any
        // positive total is formatted by byte2MemorySize.
        long cacheSize = 0;
        cacheSize += FileUtils.getFileDirSize(getFilesDir());
        cacheSize += FileUtils.getFileDirSize(new File(StorageUtils.getIndividualCacheDirectory(getApplicationContext()).getAbsolutePath()));
        cacheSize += FileUtils.getFileDirSize(getCacheDir());
        cacheSize += FileUtils.getFileDirSize(getExternalCacheDir());
        if (cacheSize > 0) {
            size = FileUtils.byte2MemorySize(cacheSize);
        }
        mTvCacheSize.setText(size);
    }

    private void clearCache() {
        // AppContext.clearCache runs on a worker thread from AppOperator. Text and toast updates
        // go through mBtnAppLogout.post so that they run on the main thread that owns the views.
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    AppContext.getInstance().clearCache();
                    mBtnAppLogout.post(new Runnable() {
                        @Override
                        public void run() {
                            // On success the label is set to 'none' directly rather than
                            // re-measuring the directories.
                            mTvCacheSize.setText(R.string.vsui_tool_setting_cache_none);
                            ToastUtils.normal(R.string.vsui_tool_setting_cache_success).show();
                        }
                    });
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    mBtnAppLogout.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.normal(R.string.vsui_tool_setting_cache_fail).show();
                        }
                    });
                }
            }
        });
    }

    private void checkUpdate() {
        // The resource, data and dialog providers are set on the shared UpdateManager instance on
        // every tap, before checkUpdate is called, so each check runs with these providers.
        UpdateManager.getInstance(this).setResourceProvider(new UpdateExecutor());
        UpdateManager.getInstance(this).setDataProvider(new UpdateConfigProvider());
        UpdateManager.getInstance(this).setDialogStyle(new UpdateDialogStyle());
        UpdateManager.getInstance(this).checkUpdate(new UpdateCallback() {
            @Override
            public UpdateInfo parseResponse(String response){
                // The TypeToken keeps the generic Result<UpdateResponse> type, so Gson builds an
                // UpdateResponse inside the result rather than a plain map.
                Result<UpdateResponse> result = AppOperator.getGson().fromJson(response, (new TypeToken<Result<UpdateResponse>>() {
                }.getType()));
                UpdateInfo updateInfo = new UpdateInfo();
                // Every field is copied from the nested update-app object of the response's
                // result.
                updateInfo.setConstraint(result.getResult().getUpdateApp().isConstraint());
                updateInfo.setApkSize(result.getResult().getUpdateApp().getTargetSize());
                updateInfo.setMd5(result.getResult().getUpdateApp().getNewMd5());
                updateInfo.setNewVersion(result.getResult().getUpdateApp().getNewVersion());
                // The update flag is true only when the server string equals exactly "Yes"; "yes"
                // or any other value means no update.
                updateInfo.setUpdate(result.getResult().getUpdateApp().getUpdate().equals("Yes") ? true:false);
                updateInfo.setUpdateLog(result.getResult().getUpdateApp().getUpdateLog());
                updateInfo.setApkFileUrl(result.getResult().getUpdateApp().getApkFileUrl());
                return updateInfo;
            }

            @Override
            public void showDialog(DialogStyle dialogStyle, final UpdateListener updateListener, final UpdateInfo updateInfo) {
                // The update log becomes the dialog body, and the response's constraint flag is
                // passed on to the builder. Confirm hands the parsed info to the listener's
                // onConfirm, and cancel calls onDismiss.
                DialogFactory.createFullBuilder(SettingsActivity.this, R.string.vsui_update_new_version, updateInfo.getUpdateLog(), R.string.vsui_config_update, R.string.vsui_config_cancel, updateInfo.isConstraint(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        updateListener.onConfirm(updateInfo);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        updateListener.onDismiss();
                    }
                }).show();
            }

            @Override
            public void onNoUpdate() {
                DialogFactory.createMessageBuilder(SettingsActivity.this, R.string.vsui_update_no_version).show();
            }

            @Override
            public void onFailure() {
                // The base UpdateCallback failure handling runs before this screen's message
                // dialog is shown.
                super.onFailure();
                DialogFactory.createMessageBuilder(SettingsActivity.this, R.string.vsui_update_new_download).show();
            }
        });
    }


    /**
     * 用户注销登录
     */
    // The NetworkCheck aspect shows a network error toast and skips this call when offline.
    @NetworkCheck
    private void userLogout() {
        SettingsActivity activity = SettingsActivity.this;
        doLogout(activity);
    }

    /**
     * The method is static and gets the activity as a parameter, so the response handler reaches
     * the screen only through that argument. It sends the current user id to the server, and the
     * local session ends only on a parseable successful reply.
     */
    private static final void doLogout(final SettingsActivity activity) {
        UserApi.logout(AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    // A parse failure lands in the catch below, which only prints it, so the user
                    // sees no message and stays logged in.
                    Result result = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<Object>>() {
                    }.getType());
                    // A reply the server marks unsuccessful is ignored silently: no toast and no
                    // local logout.
                    if (result.isSuccess()) {
                        // Deletes the plain files found under the app's external files directory
                        // on a separate thread, since the filter skips directories. This runs
                        // alongside the logout below and is not awaited.
                        new Thread( new Runnable() {

                            @Override
                            public void run() {
                                List<File> files = FileUtils.listFilesInDirWithFilter(activity.getExternalFilesDir(null), new FileFilter() {
                                    @Override
                                    public boolean accept(File pathname) {
                                        return pathname.isFile();
                                    }
                                }, true);
                                if (files != null) {
                                    // The results of delete are ignored, so any file that cannot
                                    // be removed stays without notice.
                                    for (File file : files) {
                                        file.delete();
                                    }
                                }
                            }
                        }).start();
                        // AccountHelper.logout receives the button's view together with the
                        // follow-up Runnable that performs the screen-side cleanup.
                        AccountHelper.logout(activity.mBtnAppLogout, new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.normal(R.string.vsui_tool_setting_logout_success)
                                        .show();

                                new QQShareHandler(activity, null).login();
                                //停止所有下载任务
                                DownloadTaskManager.getInstance().stopAll();
                                //清空支付符
                                SPUtils.getInstance("app_payment").clear();
                                // Hiding the button before the screen closes leaves no way to tap
                                // logout a second time here.
                                activity.mBtnAppLogout.setVisibility(View.GONE);
                                // ACCOUNT_LOGOUT is a shared static instance, so setObject(false)
                                // changes the payload that every later holder of it sees.
                                // Subscribers receive it through the default EventBus.
                                AccountEvent event = AccountEvent.ACCOUNT_LOGOUT;
                                event.setObject(false);
                                EventBus.getDefault().post(event);
                                // The screen closes only after the event has been posted.
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // Any HTTP or network failure shows one generic service error toast and leaves the
                // local session untouched.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }
        });
    }
}
