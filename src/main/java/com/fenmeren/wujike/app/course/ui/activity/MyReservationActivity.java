/*
 * Shows one booked class for the signed-in user and lets them check in, navigate, cancel or review
 * it. The class id comes from the launching intent. Each time the screen resumes it asks
 * SignHelper for a signature and fetches the details with CourseApi, then fills the views
 * according to the course status. The loaded details are kept in courseDetails and read again by
 * the QR code, map, cancel and refund code. Cancelling goes through a confirm dialog, a fresh
 * signature and OrderApi, and the outcome is reported back to the launching activity as a result.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.course.MyCourseDetailsBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.CourseSignBean;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.request.CourseEvaluateInfoBuild;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateSuccessActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.feature.zxing.qrcode.QrCodeEncoder;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

/**
 * Binds all views by id and listens to clicks on the map row and the cancel button. Other buttons
 * get their listeners only once the details are shown.
 */
public class MyReservationActivity extends BaseToolbarActivity implements View.OnClickListener {
    @BindView(R.id.tv_reservation_data)
    TextView tvReservationData;
    @BindView(R.id.tv_reservation_dance_name)
    TextView tvReservationDanceName;
    @BindView(R.id.ll_reservation_map)
    LinearLayout llReservationMap;
    @BindView(R.id.tv_reservation_location)
    TextView tvReservationLocation;
    @BindView(R.id.tv_reservation_info)
    TextView tvReservationInfo;
    @BindView(R.id.btn_reservation_confirm)
    AppCompatButton btnReservationConfirm;
    @BindView(R.id.ll_reservation_buy_explain)
    LinearLayout llReservationBuyExplain;
    @BindView(R.id.tv_reservation_order_price)
    TextView tvReservationOrderPrice;
    @BindView(R.id.tv_reservation_order_num)
    TextView tvReservationOrderNum;
    @BindView(R.id.tv_reservation_order_data)
    TextView tvReservationOrderData;
    @BindView(R.id.tv_reservation_order_people)
    TextView tvReservationOrderPeople;
    @BindView(R.id.tv_course_state)
    TextView tvCourseState;
    @BindView(R.id.tv_course_state_info)
    TextView tvCourseStateInfo;
    @BindView(R.id.iv_course_zxing)
    AppCompatImageView ivCourseZxing;
    @BindView(R.id.iv_course_zxing_state)
    AppCompatImageView ivCourseZxingState;
    @BindView(R.id.tv_course_zxing)
    AppCompatTextView tvCourseZxing;
    @BindView(R.id.btn_reservation_comment)
    AppCompatButton btnReservationComment;
    /**
     * Read from the intent extra "COURSE_ID" and defaults to 0 when the extra is missing. It is
     * sent with the detail request and put into the QR payload as the class id.
     */
    private int courseId;
    private boolean loaded = false;
    /**
     * Starts at 1 and becomes 2 only after a successful cancellation, when it is sent back as the
     * "REQUEST_COURSE_STATE" result extra.
     */
    private int courseState = 1;
    /**
     * Copied from the course on each successful load and passed unconverted to navigation as the
     * destination.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays null until the first successful load. The map click checks for null, but the cancel
     * dialog and cancelOrder read it without a check.
     */
    private MyCourseDetailsBean courseDetails;

    /**
     * Started for a result with request code 6666. The caller gets RESULT_OK either with
     * REQUEST_COURSE_STATE = 2 after a cancel, or with an empty intent once the class is already
     * evaluated.
     */
    public static void start(Activity activity, int courseId) {
        Intent intent = new Intent();
        intent.setClass(activity, MyReservationActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        activity.startActivityForResult(intent, 6666);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_my_reservation;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_myreservation_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        courseId = getIntent().getIntExtra("COURSE_ID", 0);
        llReservationMap.setOnClickListener(this);
        btnReservationConfirm.setOnClickListener(this);
    }

    /**
     * Fills the header, address, notes and order rows, then picks a layout from the course status.
     * Statuses 1 and 2 show the check-in QR code, and 3 shows the review button. Any other status
     * leaves the state views as the layout defined them.
     */
    private void showCourseDetails(final MyCourseDetailsBean courseDetails) {
        tvReservationData.setText(TimeUtils.atFormatMDHM(courseDetails.getCourse().getStart_time()) + " ~ " +
                TimeUtils.atFormatHMata(courseDetails.getCourse().getEnd_time()));
        tvReservationDanceName.setText(courseDetails.getCourse().getName());
        longitude = courseDetails.getCourse().getLongitude();
        latitude = courseDetails.getCourse().getLatitude();
        tvReservationLocation.setText(courseDetails.getCourse().getAddress());
        tvReservationInfo.setText(courseDetails.getCourse().getBuy_notes());
        // The cancel button is visible only when the order's is_cancel flag equals 1. For any
        // other value it is hidden.
        if (courseDetails.getOrder().getIs_cancel() == 1) {
            btnReservationConfirm.setVisibility(View.VISIBLE);
        } else {
            btnReservationConfirm.setVisibility(View.GONE);
        }
        tvReservationOrderPrice.setText("实付金额：" + courseDetails.getOrder().getOrder_amount() + "舞点");
        tvReservationOrderNum.setText("订单编号：" + courseDetails.getOrder().getOrder_no());
        tvReservationOrderData.setText("购买时间：" + TimeUtils.atFormatYMDHM(courseDetails.getOrder().getCreate_time()));
        tvReservationOrderPeople.setText("购买人数：" + courseDetails.getOrder().getNum() + "人");
        if (courseDetails.getCourse().getStatus() == 1) {
            //准备上课中
            tvCourseState.setText("请您在开课前十分钟到达教室进行身份核 实，并准备上课哦～");
            tvCourseStateInfo.setVisibility(View.GONE);
            showCheckInState(courseDetails.getCourse().isIs_check_in());
        } else if (courseDetails.getCourse().getStatus() == 2) {
            //上课中
            tvCourseState.setText("课程正在进行中");
            tvCourseStateInfo.setVisibility(View.GONE);
            showCheckInState(courseDetails.getCourse().isIs_check_in());
        } else if (courseDetails.getCourse().getStatus() == 3) {
            //下课了
            tvCourseState.setText("课程已结束");
            tvCourseStateInfo.setVisibility(View.GONE);
            ivCourseZxing.setVisibility(View.GONE);
            ivCourseZxingState.setVisibility(View.GONE);
            tvCourseZxing.setVisibility(View.GONE);
            btnReservationComment.setVisibility(View.VISIBLE);
            // The review screens get a snapshot of the course. getId becomes the class id and
            // getCourse_id the course id, so the two ids are different fields.
            final CourseEvaluateInfoBuild evaluateInfo = new CourseEvaluateInfoBuild();
            evaluateInfo.setClassId(courseDetails.getCourse().getId());
            evaluateInfo.setCourseId(courseDetails.getCourse().getCourse_id());
            evaluateInfo.setEndTime(courseDetails.getCourse().getEnd_time());
            evaluateInfo.setName(courseDetails.getCourse().getName());
            evaluateInfo.setShopName(courseDetails.getCourse().getShop_name());
            evaluateInfo.setStartTime(courseDetails.getCourse().getStart_time());
            evaluateInfo.setTeacherId(courseDetails.getCourse().getTeacher_id());
            evaluateInfo.setTeacherIcon(courseDetails.getCourse().getTeacher_icon());
            evaluateInfo.setTeacherName(courseDetails.getCourse().getTeacher_name());
            evaluateInfo.setRoomName(courseDetails.getCourse().getRoom_name());
            evaluateInfo.setLevel(courseDetails.getCourse().getApply_crowd());
            // Only user_evaluate_status 1 offers the "go review" action, and any other value is
            // treated as already reviewed. The activated state lets the button styling tell the
            // two cases apart.
            if (courseDetails.getCourse().getUser_evaluate_status() == 1) {
                btnReservationComment.setText("去评价");
                btnReservationComment.setActivated(true);
                btnReservationComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluateActivity.startEvaluate(MyReservationActivity.this, evaluateInfo);
                    }
                });
            } else {
                btnReservationComment.setText("已评价");
                btnReservationComment.setActivated(false);
                // Reports RESULT_OK even without a cancel, so the caller can tell that this class
                // has been reviewed.
                setResult(RESULT_OK, new Intent());
                btnReservationComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluateSuccessActivity.launch(MyReservationActivity.this, evaluateInfo);
                    }
                });
            }
        }
    }

    /**
     * Shows the QR block for classes that are upcoming or in progress. For example, isCheckIn true
     * shows the verified overlay, draws the code at alpha 0.5 and sets the "verified" label. With
     * false, the overlay is hidden and the code is drawn at full opacity.
     */
    private void showCheckInState(boolean isCheckIn) {
        tvCourseZxing.setVisibility(View.VISIBLE);
        ivCourseZxing.setVisibility(View.VISIBLE);
        ivCourseZxingState.setVisibility(isCheckIn ? View.VISIBLE : View.GONE);
        ivCourseZxing.setAlpha(isCheckIn ? 0.5f : 1f);
        tvCourseZxing.setText(isCheckIn ? "已验证" : "验证二维码");
        // The QR payload is type 1 (the staff's check-in scan), the class id from the intent, the
        // order number and the user id, all as strings.
        CourseSignBean bean = new CourseSignBean();
        bean.setType(1);
        bean.setClass_id(courseId + "");
        // Needs courseDetails to be set already. That holds because it is only reached from
        // showCourseDetails after loadCourseDetails has stored the result.
        bean.setOrder_no(courseDetails.getOrder().getOrder_no());
        bean.setUser_id(courseDetails.getOrder().getUser_id() + "");
        try {
            // Encodes the bean's string form into a square bitmap 139 dp wide and high, converted
            // to pixels. On a WriterException the image view keeps whatever it showed before.
            Bitmap bitmap = QrCodeEncoder.encode(bean.toString(), ConvertUtils.dp2px(139f), ConvertUtils.dp2px(139f), 1, null);
            ivCourseZxing.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    private void loadCourseDetails(String signature) {
        // Uses the token, the signature from SignHelper, the user id and the intent's class id.
        CourseApi.getMyCourseDetails(AccountHelper.getToken(), signature, AccountHelper.getUserId(), this.courseId, new HttpResponse() {
            @Override
            public void onFailure(int code, Header[] headers, String msg, Throwable e) {
                // A failed request shows the message and closes the screen, because there is
                // nothing to display.
                ToastUtils.normal(msg).show();
                finish();
            }

            @Override
            public void onSuccess(int code, Header[] headers, String ret) {
                try {
                    Result<MyCourseDetailsBean> result = AppOperator.getGson().fromJson(ret, new TypeToken<Result<MyCourseDetailsBean>>() {
                    }.getType());
                    // A response that parses but is not successful changes nothing. courseDetails
                    // keeps its earlier value, which is still null on the first load.
                    if (result.isSuccess()) {
                        courseDetails = result.getResult();
                        showCourseDetails(courseDetails);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    private void cancelOrder(String signature) {
        // The order number comes from the loaded details, so this must run only after a successful
        // load.
        OrderApi.removeOrder(signature, AccountHelper.getToken(), AccountHelper.getUserId(), courseDetails.getOrder().getOrder_no(), new HttpResponse() {
            @Override
            public void onFailure(int code, Header[] headers, String msg, Throwable e) {
                ToastUtils.normal(msg).show();
            }

            @Override
            public void onSuccess(int code, Header[] headers, String ret) {
                // On success the result is set before the views change, so leaving now still tells
                // the caller the class was cancelled.
                courseState = 2;
                Intent intent = new Intent();
                intent.putExtra("REQUEST_COURSE_STATE", courseState);
                setResult(RESULT_OK, intent);
                tvCourseState.setText("课程已取消");
                tvCourseStateInfo.setVisibility(View.VISIBLE);
                // The refund text uses the order's course_price, not the order_amount shown as the
                // paid sum.
                tvCourseStateInfo.setText("退款金额为" + courseDetails.getOrder().getCourse_price() + "舞点，已退回到您的钱包中，请到我的钱包中查看~");
                ivCourseZxing.setVisibility(View.GONE);
                ivCourseZxingState.setVisibility(View.GONE);
                tvCourseZxing.setVisibility(View.GONE);
                btnReservationConfirm.setVisibility(View.GONE);
                NoticeManager.refreshServer(MyReservationActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reservation_map:
                if (courseDetails == null) {
                    return;
                }
                double[] oLocation = MapNavigator.getInstance(this).getGpsLocation();
                // A location of exactly (0, 0) is treated as "no fix", and the user is asked to
                // turn on location.
                if (0 == oLocation[0] && 0 == oLocation[1]) {
                    ToastUtils.normal("请开启定位服务或权限").show();
                    return;
                }
                // Only the device position is converted from GCJ-02 to BD-09. The class
                // coordinates go in as stored, with longitude before latitude, along with the
                // address and city.
                double[] aLocation = CoordinateUtils.gcj02ToBd09(oLocation[0], oLocation[1]);
                MapNavigator.getInstance(this).navigateWithMapUri(aLocation[0], aLocation[1],
                        "我的位置", longitude, latitude,
                        courseDetails.getCourse().getAddress(), courseDetails.getCourse().getCity());
                break;
            case R.id.btn_reservation_confirm:
                showCancelDialog();
                break;
        }
    }

    private void showCancelDialog() {
        // The warning text depends on the category. Category 2 warns that only the whole camp can
        // be cancelled, and any other category shows the refund notice.
        DialogFactory.createTwoButtonBuilder(this,
                courseDetails.getCourse().getCategory() == 2 ? "不支持单课取消预约，只能取消整个集训营，您确定取消预约吗？" : "支付金额将在1—3个工作日原路返回,小主确认退款吗?",
                "取消", "确定",
                new MaterialDialog.ButtonCallback() {
                    // The first button only closes the dialog and does nothing else.
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming does not cancel at once. It registers a callback, and the
                        // order is removed only when SignHelper delivers a signature.
                        SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
                            @Override
                            public void onSignReady(String sign) {
                                cancelOrder(sign);
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
            @Override
            public void onSignReady(String sign) {
                loadCourseDetails(sign);
            }
        });
    }
}
