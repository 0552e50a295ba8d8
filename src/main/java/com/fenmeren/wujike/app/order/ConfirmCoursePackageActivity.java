/*
 * Lets the user pick one of their dance cards for a course and hands the chosen card back to the
 * calling screen. initData reads the course id and loads that user's cards for the course into the
 * list. Tapping an available card that is already activated returns it at once. An available card
 * that is not yet activated first needs a confirmation dialog and a server activation call. Either
 * way the card goes back under the "data" extra with RESULT_OK and the screen closes, while taps
 * on unavailable cards do nothing.
 */
package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dance.DanceCardActivatedInfo;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.order.adapter.ConfirmPackageAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ConfirmCoursePackageActivity extends BaseToolbarActivity {

    @BindView(R.id.rv_payment_package)
    RecyclerView mRvUserCoursePackage;
    /**
     * Set to true to make the next onResume fetch the card list again; onResume clears it after
     * reloading.
     */
    private boolean needsReload = false;
    /**
     * Course whose cards are listed; 0 when the launching intent has no "courseId" extra.
     */
    private int courseId;
    private ConfirmPackageAdapter adapter;

    /**
     * Opens the picker for a result with request code 32222, so the caller sees the chosen card in
     * its own onActivityResult under that code.
     */
    public static void start(Activity activity, int courseId) {
        Intent intent = new Intent(activity, ConfirmCoursePackageActivity.class);
        intent.putExtra("courseId", courseId);
        activity.startActivityForResult(intent, 32222);
    }

    @Override
    protected int getTitleRes() {
       return R.string.vsui_account_dance_card;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_confirm_package;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRvUserCoursePackage.setLayoutManager(new LinearLayoutManager(this));
        mRvUserCoursePackage.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.vsui_config_color_transparent))
                .size(R.dimen.space_15)
                .build());
        // Starts with no data; loadCoursePackages fills it once the server answers.
        adapter = new ConfirmPackageAdapter(null);
        mRvUserCoursePackage.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unavailable cards ignore taps entirely, so neither the return nor the activation
                // path runs for them.
                if (((DanceCardInfo) ConfirmCoursePackageActivity.this.adapter.getItem(position)).isAvailable()) {
                    if (((DanceCardInfo) ConfirmCoursePackageActivity.this.adapter.getItem(position)).isActivated()){
                        Intent intent = new Intent();
                        // Activated cards need no server round trip and are returned unchanged as
                        // the result.
                        intent.putExtra("data", (Parcelable) ConfirmCoursePackageActivity.this.adapter.getItem(position));
                        ConfirmCoursePackageActivity.this.setResult(RESULT_OK, intent);
                        ConfirmCoursePackageActivity.this.finish();
                    } else {
                        // Card must be activated before use; ask the user first
                        DialogFactory.createListBuilder(ConfirmCoursePackageActivity.this,"激活后方可使用并开始计算舞卡有效期，是否激活并使用？",
                                R.string.vsui_config_ok, R.string.vsui_config_cancel, new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Only the positive button starts activation; cancelling
                                        // leaves the screen open so another card can be chosen.
                                        activateDanceCard(((DanceCardInfo) ConfirmCoursePackageActivity.this.adapter.getItem(position)));
                                    }
                                }).show();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The load runs asynchronously, and its callback fills or empties the adapter created in
        // initListener.
        courseId = getIntent().getIntExtra("courseId", 0);
        loadCoursePackages(courseId);
    }

    /**
     * Asks the server to activate the card for the current user. On success the same instance that
     * was tapped is returned to the caller.
     */
    public void activateDanceCard(DanceCardInfo item) {
        UserApi.activatedDanceCard(item.getId(), AccountHelper.getUserId(), AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Shows the server's raw response text as the toast message, not a fixed error
                // string.
                ToastUtils.normal(responseString).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The response is expected to wrap the activation times inside a Result envelope;
                // they are read from getResult() below.
                Result<DanceCardActivatedInfo> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<DanceCardActivatedInfo>>(){}.getType());
                Intent intent = new Intent();
                // The tapped card is returned, now with the window the server activated it for.
                item.setActivated(result.getResult().getActivatedTime(), result.getResult().getExpireTime());
                intent.putExtra("data", item);
                ConfirmCoursePackageActivity.this.setResult(RESULT_OK, intent);
                ConfirmCoursePackageActivity.this. finish();
            }
        });

    }

    private void loadCoursePackages(int courseId) {
        UserApi.loadUseCoursePackage(AccountHelper.getUserId(), AccountHelper.getToken(), courseId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network or HTTP failure shows a generic error and leaves any list already
                // shown untouched.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<List<DanceCardInfo>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<List<DanceCardInfo>>>() {
                    }.getType());
                    // A null or empty result list both fall through to the empty state.
                    if (result.getResult() != null && !result.getResult().isEmpty()) {
                        adapter.setNewData(result.getResult());
                    } else {
                        // Clears any earlier rows before the empty view is attached, so stale
                        // cards are not shown under the empty tip.
                        adapter.setNewData(null);
                        adapter.setEmptyView(R.layout.view_list_empty, mRvUserCoursePackage);
                        View view = adapter.getEmptyView();
                        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
                        ImageView tvimg = (ImageView) view.findViewById(R.id.iv_tip);
                        tvTip.setText(R.string.empty_no_data);
                        tvimg.setImageResource(R.mipmap.ic_empty_message);
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is only logged, and the list keeps whatever
                    // it showed before.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the same courseId only once per request, and the flag is reset so later
        // resumes skip the fetch.
        if (needsReload) {
            loadCoursePackages(courseId);
            needsReload = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // No request code is handled here; every result goes straight to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
