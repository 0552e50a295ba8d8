/*
 * Lets the user edit a dance's introduction and save it to the server. start opens the screen for
 * a result, passing the DanceAloneInfo under "data", and isValidBundle reads it back. The toolbar
 * finish button calls changeDanceInfo, which goes through checkNetwork first; checkNetwork stops
 * with a toast when offline and otherwise calls saveDescription. saveDescription checks the
 * trimmed text, sends it with UserApi.editDanceList, and on a successful reply writes the new
 * introduction into danceInfo, returns it as RESULT_OK under "data" and finishes. The static
 * initializer runs initJoinPoints before any instance exists, so the join point static part is
 * ready whenever the button is pressed.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dance.DanceAloneInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkAspect;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.view.VsEditTextCount;

import cz.msebera.android.httpclient.Header;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EditDanceDescriptionActivity extends BaseToolbarActivity {


    @BindView(R.id.dance_edit_description)
    VsEditTextCount vsEditTextCount;
    /**
     * The dance passed in by start. On a successful save this same object gets its new
     * introduction and is sent back in the result intent.
     */
    DanceAloneInfo danceInfo;


    public static void start(Activity activity, DanceAloneInfo danceInfo){
        Intent intent = new Intent(activity, EditDanceDescriptionActivity.class);
        intent.putExtra("data", danceInfo);
        // Request code 0 is the only one UserDanceActivity.onActivityResult forwards to its
        // current fragment, together with RESULT_OK.
        activity.startActivityForResult(intent, 0);
    }


    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {

        // Uses the same "data" key that start writes. Whether the bundle counts as valid is still
        // decided by the base class.
        danceInfo = getIntent().getParcelableExtra("data");

        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_tool_dance_description;
    }


    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_dancelist_description;
    }


    @Override
    protected void initView() {
        super.initView();
        // The right-hand "finish" text is the only trigger for saving.
        toolbar.setRightText(R.string.vsui_config_finish)
                .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeDanceInfo();
                    }
                });

        // The button starts disabled. The count listener set in initListener turns it on once the
        // editor reports a count.
        toolbar.getMenuRightText().setEnabled(false);
    }


    @Override
    protected void initListener() {
        super.initListener();
        vsEditTextCount.setCountListener(new VsEditTextCount.CountListener() {
            @Override
            public void onCountChanged(long remainCount) {
                // The button is enabled only while remainCount is above zero, so a report of 0
                // disables it.
                toolbar.getMenuRightText().setEnabled(remainCount > 0);
            }
        });
    }


    @NetworkCheck
    private void changeDanceInfo(){
        // Builds the join point from the static part that initJoinPoints set up. The save then goes
        // through checkNetwork instead of running directly.
        JoinPoint joinPoint = Factory.makeJP(changeDanceInfoJoinPoint, this, this);
        checkNetwork(this, joinPoint, NetworkAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void saveDescription(final EditDanceDescriptionActivity activity, JoinPoint joinPoint) {

        // The text is trimmed before it is checked and sent. For example, "   " becomes "", so the
        // empty-text hint is shown and no request is made.
        final String description = activity.vsEditTextCount.getText().trim();
        if (Strings.isNullOrEmpty(description)){
            ToastUtils.normal(R.string.vsui_tool_dance_edit_description_empty_hint).show();
            return;
        }
        // Sends the new text with the id of the dance that was passed in. The reply arrives
        // through the handler below.
        UserApi.editDanceList(description, activity.danceInfo.getId(), 2, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A TypeToken is needed so Gson keeps the generic type Result<Object> when parsing
                // the reply.
                Result<Object> result = AppOperator.getGson().fromJson(responseString,
                        new TypeToken<Result<Object>>() {
                        }.getType());
                // The save counts as done only if isSuccess() is true and the message is exactly
                // "success". Otherwise an error toast is shown, and the screen stays open with its
                // text.
                if (!result.isSuccess() || !"success".equals(result.getMsg())) {
                    ToastUtils.normal(R.string.vsui_tool_dance_edit_description_error_hint).show();
                    return;
                }
                // danceInfo is updated only after the server confirms. The caller receives the
                // edited object under the same "data" key it used to launch the screen.
                activity.danceInfo.setIntroduction(description);
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", activity.danceInfo));
                activity.finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport or HTTP failures only show a toast. The activity stays open, so the
                // user can press finish again.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }
        });

    }

    // AspectJ join point for changeDanceInfo(), used by the @NetworkCheck advice
    private static JoinPoint.StaticPart changeDanceInfoJoinPoint;


    /**
     * Called from the static initializer, so changeDanceInfoJoinPoint is set before changeDanceInfo can run.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("EditDanceDescriptionActivity.java", EditDanceDescriptionActivity.class);
        changeDanceInfoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "changeDanceInfo", "com.fenmeren.wujike.app.dance.ui.activity.EditDanceDescriptionActivity", "", "", "", "void"), 80);
    }


    // @NetworkCheck advice: saves the description only when the network is connected
    private static final void checkNetwork(EditDanceDescriptionActivity activitymow, JoinPoint joinPoint, NetworkAspect aspectOf, ProceedingJoinPoint pjp) {

        // When offline, a toast is shown and saveDescription is never reached, so no request is
        // sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(com.fenmeren.wujike.app.R.string.tip_network_error).show();
            return;
        }

        saveDescription(activitymow, pjp);
    }


    static {
        initJoinPoints();
    }
}
