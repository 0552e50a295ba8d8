/*
 * One screen creates or renames a dance list, picking its path from the "type" extra: 34 (the
 * default) creates an empty list, 17 creates one with the "video_id" extra, and 51 renames the
 * DanceAloneInfo passed as "data". The toolbar's finish text is enabled only while the edit field
 * reports a nonzero count, and tapping it runs danceListAction. That method builds a join point
 * and goes through checkNetworkThen, which shows a toast when offline and otherwise calls submit.
 * submit trims the name and picks one of three UserApi requests by mType. Each success handler
 * sets RESULT_OK, hides the keyboard and finishes the activity.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dance.DanceAloneInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkAspect;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.view.VsEditTextCount;

import cz.msebera.android.httpclient.Header;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Type;

public class CreateUserDanceListActivity extends BaseToolbarActivity{

    @BindView(R.id.et_account_dancelist)
    VsEditTextCount mVsEditView;

    /**
     * Set only when mType is 51; editDanceName reads its id, so the rename path relies on the
     * caller having passed "data".
     */
    private DanceAloneInfo mDanceInfo;

    /**
     * Chooses the request in submit; only 17, 51 and 34 lead to one.
     */
    private int mType=0;
    /**
     * Stays 0 unless mType is 17, and is then sent as the video argument of createDanceList.
     */
    private int mVideoId=0;

    /**
     * Request code 0 with startActivityForResult lets the caller receive RESULT_OK, and after a
     * rename the updated info in the "data" extra.
     */
    public static void launch(Activity context, int type, int videoId, DanceAloneInfo info){
        Intent intent = new Intent(context, CreateUserDanceListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("video_id", videoId);
        intent.putExtra("data", info);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // A missing extra falls back to 34, the plain create path.
        mType = getIntent().getIntExtra("type", 34);
        if (mType == 17) {
            mVideoId = getIntent().getIntExtra("video_id", 0);
        }

        if (mType == 51) {
            mDanceInfo = getIntent().getParcelableExtra("data");
        }

        // The extras are only copied into fields here; deciding whether the bundle is valid is
        // left to the base class.
        return super.isValidBundle(bundle);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        // The edit title appears only for 51; both create modes share the create title.
        return mType == 51 ? R.string.vsui_tool_dance_edit : R.string.vsui_tool_dance_create;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_userdance_create;
    }

    @Override
    protected void initView() {
        super.initView();

        toolbar.setRightText(R.string.vsui_config_finish).setMenuRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                danceListAction();
            }
        });

        mVsEditView.setCountListener(new VsEditTextCount.CountListener() {
            @Override
            public void onCountChanged(long count) {
                // With zero characters the finish text is disabled; a name of only spaces can
                // still be tapped, and submit then rejects it after trimming.
                toolbar.getMenuRightText().setEnabled(count > 0);
            }
        });
    }

    private void createNewDanceList(String name) {
        // Sends 0 as the video argument, where createDanceListFromVideo sends mVideoId.
        UserApi.createDanceList(AccountHelper.getUserId(), AccountHelper.getUser().getUsername(),
                name, 0, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            // The TypeToken keeps the generic Result<Object> type for Gson; only
                            // the envelope's flag and message are read.
                            Type type = new TypeToken<Result<Object>>(){}.getType();
                            Result result = AppOperator.getGson().fromJson(responseString,
                                    type);

                            // Success needs both isSuccess and the exact message "success";
                            // anything else shows the create-fail toast, while a parse exception
                            // is only printed.
                            if (result.isSuccess() && "success".equals(result.getMsg())) {
                                //创建成功，并且等待返回结果
                                setResult(RESULT_OK);
                                KeyboardUtils.hideSoftInput(mVsEditView.getEditView());
                                finish();
                            } else {
                                ToastUtils.normal(R.string.vsui_tool_dance_create_fail).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // A transport-level failure shows the generic service error toast.
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }
                });
    }

    private void editDanceName(String name) {
        // The list id comes from mDanceInfo, and 1 is passed as given.
        UserApi.editDanceList(name,
                mDanceInfo.getId(), 1, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Type type = new TypeToken<Result<Object>>(){}.getType();
                            Result result = AppOperator.getGson().fromJson(responseString,
                                    type);

                            if (result.isSuccess() && "success".equals(result.getMsg())) {
                                //修改成功，返回修改后的舞单
                                mDanceInfo.setName(name);
                                setResult(RESULT_OK, new Intent().putExtra("data", mDanceInfo));
                                KeyboardUtils.hideSoftInput(mVsEditView.getEditView());
                                finish();
                            } else {
                                ToastUtils.normal(R.string.vsui_tool_dance_edit_fail).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Here a parse exception also shows the edit-fail toast, unlike the
                            // two create handlers.
                            ToastUtils.normal(R.string.vsui_tool_dance_edit_fail).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }
                });
    }

    private void createDanceListFromVideo(String name) {
        // Same request as createNewDanceList except that mVideoId is sent.
        UserApi.createDanceList(AccountHelper.getUserId(), AccountHelper.getUser().getUsername(),
                name, mVideoId, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Type type = new TypeToken<Result<Object>>(){}.getType();
                            Result result = AppOperator.getGson().fromJson(responseString,
                                    type);

                            if (result.isSuccess() && "success".equals(result.getMsg())) {
                                //创建成功，并且等待返回结果
                                setResult(RESULT_OK);
                                KeyboardUtils.hideSoftInput(mVsEditView.getEditView());
                                finish();
                            } else {
                                ToastUtils.normal(R.string.vsui_tool_dance_create_fail).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }
                });
    }

    // Original body of danceListAction, run by the network check advice
    private static final  void submit(CreateUserDanceListActivity activity, JoinPoint joinPoint) {
        // Trimming first means "   " becomes "" and gets the name-empty toast instead of a
        // request.
        String danceName = activity.mVsEditView.getText().trim();
        if(Strings.isNullOrEmpty(danceName)){
            ToastUtils.normal(R.string.vsui_tool_dance_name_empty).show();
            return;
        } else {
            // Any mType other than 17, 51 or 34 matches no case, and the method returns without a
            // request.
            switch (activity.mType) {
                case 17:
                    activity.createDanceListFromVideo(danceName);
                    break;
                case 51:
                    activity.editDanceName(danceName);
                    break;
                case 34:
                    activity.createNewDanceList(danceName);
                    break;
            }
        }
    }

    /**----------------------------- Aspect Code -----------------------------*/
    private static JoinPoint.StaticPart danceListActionJoinPoint;

    static  {
        // The static initializer fills danceListActionJoinPoint before any instance can call
        // danceListAction.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CreateUserDanceListActivity.java", CreateUserDanceListActivity.class);
        // Describes danceListAction as a method-execution join point; the modifier string and the
        // trailing number are passed as given.
        danceListActionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "danceListAction", "com.fenmeren.wujike.app.dance.ui.activity.CreateUserDanceListActivity", "", "", "", "void"), 95);
    }

    @NetworkCheck
    private void danceListAction() {
        // The activity is both the this-object and the target of the join point.
        JoinPoint linkClosureAndJoinPoint =
                Factory.makeJP(danceListActionJoinPoint, this, this);
        NetworkAspect aspectOf = NetworkAspect.getInstance();
        // The activity and the join point go on to checkNetworkThen, which decides whether submit
        // runs.
        checkNetworkThen(this, linkClosureAndJoinPoint, aspectOf, (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    // Inlined around advice of @NetworkCheck: proceeds only when a network is available
    private static final void checkNetworkThen(CreateUserDanceListActivity aspectJClass,
                                               JoinPoint linkClosureAndJoinPoint,
                                               NetworkAspect aspectOf,
                                               ProceedingJoinPoint joinPoint) {
        // Connectivity is checked on every tap; when offline the network tip is shown and no
        // request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else {
            submit(aspectJClass, joinPoint);
        }
    }
}
