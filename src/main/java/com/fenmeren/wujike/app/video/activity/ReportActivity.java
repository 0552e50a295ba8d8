/*
 * Shows a report form for one video: a list of report reasons built from a string array, a text
 * box and a submit button. The video id arrives as an intent extra and is checked before the form
 * is used. Picking a reason in the adapter enables the button. Tapping the button checks the
 * network, then sends the user id, video id, text and reason id through MessageApi. On a
 * successful server result it shows a toast and closes the screen.
 */
package com.fenmeren.wujike.app.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.MessageApi;
import com.fenmeren.wujike.api.result.other.ReportInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.video.adapter.ReportAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.GridSpacingItemDecoration;
import com.fenmeren.wujike.view.VsEditTextCount;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 举报页面
 */

public class ReportActivity extends BaseToolbarActivity {

    /**
     * Read from the "videoId" extra in isValidBundle and sent with the report, so it must be set
     * before submitReport runs.
     */
    private int videoId;

    @BindView(R.id.et_report)
    VsEditTextCount mEditTextCount;
    @BindView(R.id.rv_report_type)
    RecyclerView mRvReportType;
    @BindView(R.id.btn_report_submit)
    AppCompatButton mBtnSubmit;
    /**
     * Holds the selected reason; updateSubmitButton and submitReport both read its selected
     * position.
     */
    private ReportAdapter reportAdapter;

    @NetworkCheck
    private void handleReport() {
        // With no connection nothing is sent and only a toast appears, so the user can tap again
        // once back online.
        if (NetworkUtils.isConnected()) {
            submitReport(this);
        } else {
            ToastUtils.normal(R.string.tip_network_error).show();
        }
    }

    /**
     * The extra key must match the one read in isValidBundle, or the id comes back as the -1
     * default.
     */
    public static void startReport(Context context, int videoId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }


    @Override
    protected int getTitleRes() {
        return R.string.vsui_title_report;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected boolean isValidBundle(Bundle parameters) {
        // -1 is the default for a missing extra, so a missing id and an explicit id of -1 are both
        // rejected.
        videoId = getIntent().getIntExtra("videoId", -1);
        return -1 != videoId;
    }

    @Override
    protected void initData() {
        super.initData();

        List<ReportInfo> reports = new ArrayList<>();
        // Reason ids start at 1, not at the array index, so the third string in the array is sent
        // as id 3.
        String[] REPORT_LIST = getResources().getStringArray(R.array.report_list);
        for (int i = 0; i < REPORT_LIST.length; i++) {
            reports.add(new ReportInfo(i+1, REPORT_LIST[i]));
        }

        mRvReportType.addItemDecoration(new GridSpacingItemDecoration(3, getResources()
                .getDimensionPixelSize(R.dimen.dp25), false));
        mRvReportType.setAdapter(reportAdapter = new ReportAdapter(R.layout.item_feedback_type, reports));
        reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter records the tapped row, then the button state is recomputed from it.
                reportAdapter.setSelectedPosition(position);
                updateSubmitButton();
            }
        });

        // The button starts disabled, so handleReport can only run after a reason has been picked.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setActivated(false);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleReport();
            }
        });
    }

    private void updateSubmitButton() {
        // -1 means no reason is selected, so the button stays disabled until the first row tap.
        boolean isEnable = reportAdapter.getSelectedPosition() != -1;
        mBtnSubmit.setEnabled(isEnable);
    }

    // Sends the selected report type and the entered text for the video
    private void submitReport(final ReportActivity activity) {
        // The null check below means no request is made when no item comes back for the selected
        // position.
        ReportInfo reportInfo = (ReportInfo) activity.reportAdapter.getItem(activity.reportAdapter.getSelectedPosition());
        if (reportInfo != null) {
            MessageApi.report(AccountHelper.getUserId(), videoId, mEditTextCount.getText(), reportInfo.id, new HttpResponse() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String text,
                                      Throwable error) {
                    // The failure text from the response is shown as is, and the screen stays open
                    // so the user can retry.
                    ToastUtils.normal(text).show();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String jsonString) {
                    try {
                        Result<Object> result = AppOperator
                                .getGson()
                                .fromJson(
                                        jsonString,
                                        new TypeToken<Result<Object>>() {
                                        }.getType());
                        // If the server result is not a success, nothing is shown and the screen
                        // stays open. A parse error is only printed by the catch below.
                        if (result.isSuccess()) {
                            ToastUtils
                                    .normal(
                                            R.string.vsui_title_report_success)
                                    .show();
                            // activity is this same instance, passed in from handleReport.
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
