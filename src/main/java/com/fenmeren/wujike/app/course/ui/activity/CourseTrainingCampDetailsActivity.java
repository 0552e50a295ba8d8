/*
 * Shows one training camp: its cover, its classes in a banner, a comment list with paging, and a
 * buy button that tracks the user's booking state. Loading the details drives everything else. A
 * successful load binds the header, loads the first comment page and, once a signature is ready,
 * checks for an unpaid or existing order. The field courseStateJoinPoint (1 to 4) and
 * classesStatus decide the button label and which dialog or screen a click opens. Network
 * callbacks, the payment countdown and results from other screens all write this shared state and
 * then call updateBuyButton to redraw the button.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.result.course.CourseDetailsBean;
import com.fenmeren.wujike.api.result.course.CourseEvaluateListBean;
import com.fenmeren.wujike.api.result.course.OrderCheckInfo;
import com.fenmeren.wujike.api.result.other.CountPageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.FaceRecognitionEntranceActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.annotation.ClassesStatus;
import com.fenmeren.wujike.app.annotation.CourseStatus;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.course.adapter.CourseCommentAdapter;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.app.course.view.PlexAvatarList;
import com.fenmeren.wujike.app.order.ConfirmPurchaseActivity;
import com.fenmeren.wujike.app.order.OrderPaymentActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.common.view.RoundImageView;
import com.fenmeren.wujike.feature.share.view.ShareDialog;
import com.fenmeren.wujike.recorder.listener.DebouncedClickListener;
import com.fenmeren.wujike.recorder.timer.RxCountDownTimer;
import com.fenmeren.wujike.view.banner.BGABanner;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotations on this class work with the CourseTrainingCampDetailsPermissions
 * helper, which the call icon and onRequestPermissionsResult call into.
 */
@RuntimePermissions
public class CourseTrainingCampDetailsActivity extends BaseToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, CourseCommentAdapter.OnCommentClickListener, ShareDialog.ShareListener {

    /**
     * These header views are filled by initHeadView from the inflated header layout, not by view
     * binding, because they live inside the comment list's header view.
     */
    BGABanner bannerCourseCard;
    ImageView ivCourseCover;
    TextView courseName;
    TextView courseLocation;
    TextView courseDate;
    TextView peopleNum;
    IconFontTextView callIcon;
    RelativeLayout detailsLayout;
    PlexAvatarList avatarPile;
    TextView tvCourseSubNum;
    TextView tvCourseBuyNotes;
    RelativeLayout relCourseSub;
    TextView explain;
    TextView reservationNum;
    TextView dancerCommentNum;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    LinearLayout llCourseBuyExplain;
    LinearLayout explainLayout;
    @BindView(R.id.ll_course_buy_info)
    LinearLayout llCourseBuyInfo;
    @BindView(R.id.rv_course_comment)
    RecyclerView rvCourseComment;
    @BindView(R.id.tv_course_buy)
    TextView tvCourseBuy;
    @BindView(R.id.sw_course_comment)
    SwipeRefreshLayout swCourseComment;
    private CourseCommentAdapter commentAdapter;
    private View headView;
    /**
     * Next comment page to request. A details load resets it to 0, and it is incremented only when
     * the server reports more pages.
     */
    private int pageIndex = 0;
    /**
     * Stays null until the first successful details load. Click handlers that read it, such as
     * relCourseSub and the buy button, rely on that load having finished.
     */
    private CourseDetailsBean courseDetails;
    /**
     * Pending unpaid order. While it is non-null a buy click opens payment for it instead of a new
     * purchase. The countdown's finish and the 2333 result clear it.
     */
    private OrderInfo deleteMode;
    /**
     * Order number used by cancelOrder. It is taken from the details and replaced by the orderNo
     * extra after a completed purchase.
     */
    private String orderNo;
    /**
     * Set true only when a countdown tick reports 0 seconds. onFinish uses it to decide whether to
     * show the payment-expired toast.
     */
    private boolean cameraOpenFailed;
    /**
     * Becomes true once updateBuyButton is called with its flag set and is never reset. It decides
     * whether onDestroy reports the state to the static listener.
     */
    private boolean hasPendingLike = false;
    private RxCountDownTimer countdownTimer;
    /**
     * Set by updateBuyButton: true only for class status 1, false for 2 and 3. The debounced buy
     * click does nothing while it is false.
     */
    private boolean canBuy = false;
    /**
     * True between onResume and onPause. The countdown's onFinish reloads details only while it is
     * set.
     */
    private boolean maxDurationReached;
    @CourseStatus
    private int courseStateJoinPoint = 1;
    @ClassesStatus
    private int classesStatus;
    // Told the latest booking state on destroy when it was changed on this screen
    private static OnShareTipListener backgroundCountdownTimer;
    private int campId;
    private ShareDialog shareDialog;
    /**
     * Data index of the last tapped comment. The 7777 result writes the updated counts back into
     * this item.
     */
    private int clickedPosition;
    private CourseEvaluateListBean selectedEvaluate;


    @Override
    public void onShareSuccess() {

    }

    /**
     * Each error code shows its own install tip (codes 0, 1 and 2). Any other code shows nothing.
     */
    @Override
    public void onShareError(int i) {
        switch (i) {
            case 0:
                ToastUtils.normal(R.string.vsui_share_install_wechat_tips).show();
                break;
            case 1:
                ToastUtils.normal(R.string.vsui_share_install_weibo_tips).show();
                break;
            case 2:
                ToastUtils.normal(R.string.vsui_share_install_qq_tips).show();
                break;
        }
    }

    /**
     * The camp id travels as the CAMP_ID extra. initData reads it back with 0 as the default.
     */
    public static void start(Activity activity, int trainingCampId) {
        Intent intent = new Intent();
        intent.setClass(activity, CourseTrainingCampDetailsActivity.class);
        intent.putExtra("CAMP_ID", trainingCampId);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_config_value_empty;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected void initView() {
        super.initView();
        // courseDetails is read at click time. Before the first load it is still null, so
        // showShareDialog does nothing.
        toolbar.setMenuRightIcon(R.string.iconfont_share_title).setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(courseDetails);
            }
        });

    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_course_training_camp_details_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        super.initData();
        initHeadView();
        campId = getIntent().getIntExtra("CAMP_ID", 0);
        commentAdapter = new CourseCommentAdapter(R.layout.item_dancer_comment_listview, null, true);
        swCourseComment.setOnRefreshListener(this);
        commentAdapter.openLoadAnimation();
        // Load-more passes the current field value. loadCourseCommentList advances that field only
        // after a page that reports more items.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCourseCommentList(pageIndex);
            }
        });
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The header takes adapter position 0, so comment data index n sits at RecyclerView
        // position n + 1.
        commentAdapter.addHeaderView(headView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCourseComment.setLayoutManager(layoutManager);
        rvCourseComment.setFocusable(false);
        rvCourseComment.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EvaluateCommentActivity.start(CourseTrainingCampDetailsActivity.this, commentAdapter.getItem(position));
                clickedPosition = position;
            }
        });
        // The debounce guards against double taps. canBuy blocks clicks while the class is running
        // or finished.
        tvCourseBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick() {
                if (canBuy) {
                    courseState();
                }
            }
        });
        commentAdapter.setOnLikeClickListener(this);
        relCourseSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joined users are listed for the first class in class_info only.
                CourseJoinUserActivity.start(CourseTrainingCampDetailsActivity.this, courseDetails.getClass_info().get(0).getClass_id());
            }
        });
        // after campId is read above (initListener runs before initData)
        loadCourseDetails();
    }

    private void initHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.activity_course_training_camp_details_head_layout, null);
        ivCourseCover = (ImageView) headView.findViewById(R.id.iv_course_cover);
        courseName = (TextView) headView.findViewById(R.id.tv_course_name);
        courseLocation = (TextView) headView.findViewById(R.id.tv_course_details_location);
        courseDate = (TextView) headView.findViewById(R.id.tv_course_details_data);
        peopleNum = (TextView) headView.findViewById(R.id.tv_course_people_num);
        callIcon = (IconFontTextView) headView.findViewById(R.id.iv_course_call);
        detailsLayout = (RelativeLayout) headView.findViewById(R.id.rl_course_details);
        avatarPile = (PlexAvatarList) headView.findViewById(R.id.pile_layout);
        tvCourseSubNum = (TextView) headView.findViewById(R.id.tv_course_subnum);
        relCourseSub = (RelativeLayout) headView.findViewById(R.id.rel_course_sub);
        explain = (TextView) headView.findViewById(R.id.tv_course_explain);
        explainLayout = (LinearLayout) headView.findViewById(R.id.ll_course_explain);
        llCourseBuyExplain = (LinearLayout) headView.findViewById(R.id.ll_course_buy_explain);
        dancerCommentNum = (TextView) headView.findViewById(R.id.tv_course_dancer_comment_num);
        reservationNum = (TextView) headView.findViewById(R.id.tv_course_reservation_num);
        tvCourseBuyNotes = (TextView) headView.findViewById(R.id.tv_course_buy_notes);
        bannerCourseCard = (BGABanner) headView.findViewById(R.id.banner_course_card);
    }

    /**
     * A pull refresh reloads the details. That reload resets paging and reloads comment page 0,
     * and the comment callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        loadCourseDetails();
    }

    @Override
    public void onCommentClicked(int commentId) {
        courseEvaluateLike(commentId);
    }

    // Runs only when online and logged in; otherwise the aspect shows a network tip or opens login
    @NetworkAndLoginCheck
    private void courseEvaluateLike(int evaluateId) {
        CourseApi.sendCourseEvaluateLike(evaluateId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                ToastUtils.normal(error).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
            }
        });
    }

    /**
     * Success stores the details, resets paging, binds the header and then waits for a signature
     * before checking orders. Failure shows the error and stops the spinner. A failed result or a
     * missing payload shows a toast and closes the screen. Parse exceptions are only printed.
     */
    private void loadCourseDetails() {
        CourseApi.getTrainingCampDetail(AccountHelper.getUserId(), campId, new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                ToastUtils.normal(error).show();
                swCourseComment.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    Result<CourseDetailsBean> result = AppOperator.getGson().fromJson(data, new TypeToken<Result<CourseDetailsBean>>() {
                    }.getType());
                    if (result.isSuccess() && result.getResult() != null) {
                        courseDetails = result.getResult();
                        // The assignment resets the field, so a refresh always restarts comments
                        // from page 0.
                        loadCourseCommentList(pageIndex = 0);
                        bindCourseDetails(courseDetails);
                        // The wait-order check needs a signature, so it is deferred to the
                        // signature callback. Each successful load registers the callback again.
                        SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
                            @Override
                            public void onSignReady(String sign) {
                                loadWaitOrder(sign);
                            }
                        });
                    } else {
                        ToastUtils.normal("课程不存在~").show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for an open order on the first class. waitPay 2 stores the order and starts the payment
     * countdown from its remaining seconds. waitPay 3 switches the button to state 2 and shows a
     * toast. Other values and failures change nothing.
     */
    private void loadWaitOrder(String signature) {
        OrderApi.loadWaitOrder(signature, AccountHelper.getToken(), AccountHelper.getUserId(), courseDetails.getClass_info().get(0).getClass_id(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    Result<OrderCheckInfo> result = AppOperator.getGson().fromJson(data, new TypeToken<Result<OrderCheckInfo>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        switch (result.getResult().getWaitPay()) {
                            case 2:
                                deleteMode = result.getResult().getOrderInfo();
                                startCountdown(deleteMode.getRemainingTime());
                                break;
                            case 3:
                                courseStateJoinPoint = 2;
                                updateBuyButton(classesStatus, courseStateJoinPoint, true);
                                ToastUtils.normal("您已预约该课程").show();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any running timer is cancelled first, so only one countdown writes the button label at a
     * time.
     */
    private void startCountdown(final int time) {
        releaseCountdown();
        countdownTimer = new RxCountDownTimer(time) {
            @Override
            public void onStart() {
                // The label starts at the full time. For example, with 900 it shows
                // secondsFormatTime(900) in the countdown string before the first tick.
                if (tvCourseBuy != null) {
                    tvCourseBuy.setText(getString(R.string.vsui_config_payment_countdown, TimeUtils.secondsFormatTime(time)));
                }
            }

            @Override
            public void onTick(final int seconds) {
                if (tvCourseBuy != null) {
                    // The flag is true only while the last tick was exactly 0, so onFinish shows
                    // the expiry toast only after the countdown ran down fully.
                    if (seconds == 0) {
                        cameraOpenFailed = true;
                    } else {
                        cameraOpenFailed = false;
                    }
                    tvCourseBuy.setText(getString(R.string.vsui_config_payment_countdown, TimeUtils.secondsFormatTime(seconds)));
                }

            }

            @Override
            public void onFinish() {
                // Clearing the order makes the next buy click start a new purchase rather than
                // resume payment.
                deleteMode = null;
                // While paused, only the order is cleared. The label and details are refreshed
                // when the timer ends while the screen is resumed.
                if (maxDurationReached) {
                    tvCourseBuy.setText("预约");
                    loadCourseDetails();
                    if (cameraOpenFailed) {
                        cameraOpenFailed = false;
                        ToastUtils.normal("支付时间结束,请重新预约").show();
                    }
                }
            }
        };
        countdownTimer.start();
    }

    private void bindCourseDetails(final CourseDetailsBean courseDetails) {
        toolbar.setNavTitle(courseDetails.getName());
        ImageRequest cover = new ImageRequest.RequestBuilder(ivCourseCover, courseDetails.getCover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setWidthDp(6)
                .setAspectRatio(0.3f)
                .build();
        ImageManager.getInstance().request(cover);
        courseName.setText(courseDetails.getName());
        courseLocation.setText("位置：" + courseDetails.getShop_address());
        courseLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A location of (0, 0) is treated as unavailable and only shows a tip. Any other
                // fix is converted from WGS-84 to GCJ-02 and used as the route start, with the
                // shop's coordinates as the destination.
                double[] location = MapNavigator.getInstance(CourseTrainingCampDetailsActivity.this).getNetworkLocation();
                if (location[0] == 0 && location[1] == 0) {
                    ToastUtils.normal("请开启定位服务或权限").show();
                } else {
                    double[] gcj02Location = CoordinateUtils.wgs84ToGcj02(location[0], location[1]);
                    MapNavigator.getInstance(CourseTrainingCampDetailsActivity.this)
                            .navigateWithMapUri(gcj02Location[0], gcj02Location[1], "我的位置", courseDetails.getLongitude(), courseDetails.getLatitude(), courseDetails.getShop_address(), "北京");

                }
            }
        });
        courseDate.setText("日期：" + TimeUtils.atFormatMD(courseDetails.getStart_time()) + "开课");
        peopleNum.setText("人数：" + courseDetails.getMin_people_num() + "人开班，可容纳" + courseDetails.getMax_people_num() + "人");
        explain.setText(courseDetails.getIntroduction());
        tvCourseBuyNotes.setText(courseDetails.getBuy_notes());
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the permission helper. The call dialog appears only
                // after CALL_PHONE is granted.
                CourseTrainingCampDetailsPermissions.requestCallPhone(CourseTrainingCampDetailsActivity.this);
            }
        });
        orderNo = courseDetails.getOrder_no();
        // A banner tap opens the details of that single class.
        bannerCourseCard.setDelegate(new BGABanner.Delegate<LinearLayout, CourseDetailsBean.ClassInfoBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, LinearLayout itemView, @Nullable CourseDetailsBean.ClassInfoBean model, int position) {
                CourseDetailsActivity.start(CourseTrainingCampDetailsActivity.this, model.getClass_id());
            }
        });
        bannerCourseCard.setAdapter(new BGABanner.Adapter<LinearLayout, CourseDetailsBean.ClassInfoBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, @Nullable CourseDetailsBean.ClassInfoBean model, int position) {
                final RoundImageView teacherIcon = (RoundImageView) itemView.findViewById(R.id.iv_course_teacher_head);
                ImageRequest cover = new ImageRequest.RequestBuilder(teacherIcon, model.getCover())
                        .setPlaceholder(R.mipmap.ic_avatar_follow)
                        .setErrorPlaceholder(R.mipmap.ic_avatar_follow)
                        .setAspectRatio(0.3f)
                        .setWidthDp(6)
                        .build();
                ImageManager.getInstance().request(cover);
                TextView courseName = (TextView) itemView.findViewById(R.id.tv_course_title);
                TextView courseTeacher = (TextView) itemView.findViewById(R.id.tv_course_teacher_name);
                TextView courseDataDesc = (TextView) itemView.findViewById(R.id.tv_course_describe);
                TextView courseOrderNo = (TextView) itemView.findViewById(R.id.tv_course_order);
                courseName.setText(model.getName());
                courseTeacher.setText("老师：" + model.getTeacher_name());
                // The lesson number is 1-based, so banner position 0 shows lesson 1.
                courseOrderNo.setText("第" + (position + 1) + "节课");
                courseDataDesc.setText("时间：" + TimeUtils.atFormatMD(model.getStart_time()) +
                        ", " + TimeUtils.atFormatHMata(model.getStart_time()) +
                        " - " + TimeUtils.atFormatHMata(model.getEnd_time()) + ", " + model.getRoom_name());
            }
        });
        // Auto-play is enabled only when there is more than one class to rotate through.
        if (courseDetails.getClass_info().size() <= 1) {
            bannerCourseCard.setAutoPlayAble(false);
        } else {
            bannerCourseCard.setAutoPlayAble(true);
        }
        bannerCourseCard.setData(R.layout.course_teacher_card_listview, courseDetails.getClass_info(), null);
        bannerCourseCard.setAutoPlayInterval(999999999);
        // The price and lesson count are joined into one label.
        tvCoursePrice.setText(courseDetails.getPrice() + "舞点" + "/" + courseDetails.getLesson_count() + "课时");
        // Server values seed the booking state and class status. The false flag keeps a plain load
        // from setting hasPendingLike.
        courseStateJoinPoint = courseDetails.getIs_buy();
        classesStatus = courseDetails.getStatus();
        updateBuyButton(classesStatus, courseStateJoinPoint, false);
        // The joined-users row shows only when the server lists at least one paying user.
        // Otherwise it is hidden.
        if (courseDetails.getPay_users().size() > 0) {
            relCourseSub.setVisibility(View.VISIBLE);
            tvCourseSubNum.setText(courseDetails.getOrder() + "人已预约");
            bindPayUsers(courseDetails.getPay_users(), courseDetails.getOrder());
        } else {
            relCourseSub.setVisibility(View.GONE);
        }
    }

    // Runs only when online and logged in; otherwise it shows a network tip or opens login, as
    // CourseDetailsActivity.guardCourseState does (the aspect has no weaver)
    @NetworkAndLoginCheck
    protected void courseState() {
        // Which dialog or screen opens depends on the booking state.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (!AccountHelper.isLogin()) {
            LoginActivity.start(this);
        } else if (courseStateJoinPoint == 1) {
            // A pending unpaid order resumes payment for the first class. Without one the purchase
            // screen opens and a click event with the camp id and user id is sent to analytics.
            if (deleteMode != null) {
                OrderPaymentActivity.start(this, deleteMode, courseDetails.getClass_info().get(0).getClass_id());
            } else {
                ConfirmPurchaseActivity.start(this, courseDetails);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("课程id", campId);
                    jsonObject.put("用户id", AccountHelper.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(this, "课程页面 【点击预约按钮】", jsonObject);
            }
        } else if (courseStateJoinPoint == 2) {
            // The argument order differs by state: for state 2 the second label is the confirm
            // text, while for states 3 and 4 the first label is.
            showConfirmDialog("确定要取消预约吗？", courseStateJoinPoint, "取消", "确定");
        } else if (courseStateJoinPoint == 3) {
            showConfirmDialog("当有空名额时，我们将以短信的形式通知提醒到小主？", courseStateJoinPoint, "确定", "取消");
        } else if (courseStateJoinPoint == 4) {
            showConfirmDialog("小主确认不再接收有空位名额的通知了吗？", courseStateJoinPoint, "确定", "取消");
        }
    }

    /**
     * Only status 1 makes the button usable and picks a label from the booking state. Statuses 2
     * and 3 gray it out and block clicks. Any other status changes neither the button nor canBuy.
     * A true flag sets hasPendingLike; false leaves it unchanged.
     */
    public void updateBuyButton(int statusValue, int correlationValue, boolean isSetETryValue) {
        if (statusValue == 1) {
            tvCourseBuy.setBackgroundColor(getResources().getColor(R.color.vsui_config_color_theme));
            canBuy = true;
            if (correlationValue == 1) {
                tvCourseBuy.setText("预约");
            } else if (correlationValue == 2) {
                tvCourseBuy.setText("取消预约");
            } else if (correlationValue == 3) {
                tvCourseBuy.setText("有空位通知我");
            } else if (correlationValue == 4) {
                tvCourseBuy.setText("取消等位");
            }
        } else if (statusValue == 2) {
            tvCourseBuy.setText("进行中");
            canBuy = false;
            tvCourseBuy.setBackgroundColor(getResources().getColor(R.color.vsui_config_color_gray_dark));
        } else if (statusValue == 3) {
            tvCourseBuy.setText("已结束");
            canBuy = false;
            tvCourseBuy.setBackgroundColor(getResources().getColor(R.color.vsui_config_color_gray_dark));
        }
        if (isSetETryValue) {
            hasPendingLike = isSetETryValue;
        }
    }

    private void showShareDialog(CourseDetailsBean courseShowData) {
        // The dialog is built once from the details at the first tap and then reused. Titles,
        // links and image from later refreshes are not applied to it.
        if (courseShowData != null) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this, this)
                        .setTitle(courseShowData.getName())
                        .setTargetUrl(courseShowData.getShare_url_web())
                        .setText(courseShowData.getShare_url_wxa())
                        .setDescription(getString(R.string.vsui_app))
                        .setImageUrl(courseShowData.getCover());

            }
            shareDialog.show();
        }
    }


    /**
     * The page parameter shadows the field. The parameter is the page this request asked for, and
     * the field, read through the outer class, is the paging cursor updated on success.
     */
    private void loadCourseCommentList(final int pageIndex) {
        CourseApi.getCourseCommentList(courseDetails.getClass_info().get(0).getClass_id(), pageIndex, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                // A failed first page empties the list; a failed later page keeps the shown ones.
                if (pageIndex > 0) {
                    commentAdapter.loadMoreFail();
                } else {
                    commentAdapter.setNewData(null);
                }
                swCourseComment.setRefreshing(false);
                ToastUtils.normal(error).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    Result<CountPageBean<CourseEvaluateListBean>> result = AppOperator.getGson().fromJson(data, new TypeToken<Result<CountPageBean<CourseEvaluateListBean>>>() {
                    }.getType());
                    // A successful result stops the spinner and updates the comment count. Page 0
                    // replaces the list, or empties it when there are no items, and later pages
                    // append. An unsuccessful result changes nothing.
                    if (result.isSuccess()) {
                        swCourseComment.setRefreshing(false);
                        commentAdapter.setEnableLoadMore(true);
                        dancerCommentNum.setText(getString(R.string.vsui_config_comment_placeholder, result.getResult().getCount()));
                        if (pageIndex == 0) {
                            if (result.getResult().getItems() != null && result.getResult().getItems().size() != 0) {
                                commentAdapter.setNewData(result.getResult().getItems());
                                commentAdapter.setEnableLoadMore(true);
                                rvCourseComment.setVisibility(View.VISIBLE);
                            } else {
                                commentAdapter.setNewData(null);
                                commentAdapter.loadMoreComplete();
                            }
                        } else {
                            commentAdapter.addData(result.getResult().getItems());
                        }
                        // With no more pages, paging ends. Otherwise the cursor advances, so the
                        // next load-more asks for the following page. For example, page 0 with
                        // more items moves the cursor to 1.
                        if (!result.getResult().isHasMore()) {
                            if (CourseTrainingCampDetailsActivity.this.pageIndex == 0) {
                                commentAdapter.loadMoreEnd(false);
                            } else {
                                commentAdapter.loadMoreEnd();
                            }
                        } else {
                            CourseTrainingCampDetailsActivity.this.pageIndex++;
                            commentAdapter.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The user objects are reduced to their icon URLs. The listener fires once the avatar views
     * exist and fills them in reverse URL order.
     */
    public void bindPayUsers(List<CourseDetailsBean.PayUsersBean> avatarUrls, int order) {
        final List<String> finalAvatarUrls = new ArrayList<>();

        for (int i = 0; i < avatarUrls.size(); i++) {
            finalAvatarUrls.add(avatarUrls.get(i).getIcon());
        }
        // Avatars fill from the end; the first shown slot becomes a "more" icon once there are six or more users
        avatarPile.setAvatarListListener(new PlexAvatarList.AvatarListListener() {
            @Override
            public void onAvatarsReady(List<CircleImageView> avatarList) {
                int totalCount = avatarList.size();
                int avatarCount = finalAvatarUrls.size();
                // offset is the number of leading views to hide. With 6 views and 3 URLs, offset
                // is 3. Views 0 to 2 are hidden, and views 3, 4 and 5 load URL indices 2, 1 and 0.
                int offset = totalCount - avatarCount;
                for (int i = 0; i < totalCount; i++) {
                    if (i > offset) {
                        ImageRequest avatar = new ImageRequest.RequestBuilder(avatarList.get(i), finalAvatarUrls.get(avatarCount - (i - offset) - 1))
                                .setPlaceholder(R.mipmap.ic_avatar)
                                .setErrorPlaceholder(R.mipmap.ic_avatar)
                                .setAspectRatio(0.3f)
                                .setWidthDp(5)
                                .build();
                        ImageManager.getInstance().request(avatar);
                        avatarList.get(i).setVisibility(View.VISIBLE);
                    } else if (i == offset) {
                        // With 6 views and 6 URLs, offset is 0, so view 0 becomes the more icon
                        // and views 1 to 5 load URL indices 4 down to 0.
                        if (finalAvatarUrls.size() >= 6) {
                            avatarList.get(i).setImageDrawable(getDrawable(R.mipmap.ic_avatar_more));
                            avatarList.get(i).setVisibility(View.VISIBLE);
                        } else {

                            ImageRequest avatar = new ImageRequest.RequestBuilder(avatarList.get(i), finalAvatarUrls.get(avatarCount - (i - offset) - 1))
                                    .setPlaceholder(R.mipmap.ic_avatar)
                                    .setErrorPlaceholder(R.mipmap.ic_avatar)
                                    .setAspectRatio(0.3f)
                                    .setWidthDp(5)
                                    .build();
                            ImageManager.getInstance().request(avatar);
                            avatarList.get(i).setVisibility(View.VISIBLE);
                        }
                    } else {
                        avatarList.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before teardown so that no tick updates views of a destroyed
        // screen.
        releaseCountdown();
        super.onDestroy();
        // The current booking state is reported only if it was changed during this screen's
        // lifetime, as tracked by hasPendingLike.
        if (backgroundCountdownTimer != null && hasPendingLike) {
            backgroundCountdownTimer.onShareTip(courseStateJoinPoint);
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While resumed, an expiring countdown may reload details and show the expiry toast.
        maxDurationReached = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        maxDurationReached = false;
    }

    /**
     * Receives the booking state value (1 to 4) when this screen closes after a change.
     */
    public interface OnShareTipListener {
        void onShareTip(int value);
    }

    /**
     * value is the booking state, or 5 for the shop call. The first callback handles 3 (join wait
     * list), 4 (leave it) and 5 (place the call). The second callback handles 2 by getting a
     * signature and then cancelling the order.
     */
    private void showConfirmDialog(String title, final int value, String negative, String positive) {
        DialogFactory.createTwoButtonBuilder(this,
                title,
                negative,
                positive,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (value == 3) {
                            addCourseWaitRequest();
                        } else if (value == 4) {
                            removeCourseWaitRequest();
                        } else if (value == 5) {
                            callPhone(courseDetails.getShop_tel());
                        }
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (value == 2) {
                            SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
                                @Override
                                public void onSignReady(String sign) {
                                    cancelOrder(sign);
                                }
                            });
                        }
                    }
                }).show();
    }

    /**
     * Cancels the stored orderNo. Success moves the button back to state 1, and failure only shows
     * the error.
     */
    private void cancelOrder(String sign) {
        OrderApi.removeOrder(sign, AccountHelper.getToken(), AccountHelper.getUserId(), orderNo, new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                ToastUtils.normal(error).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                courseStateJoinPoint = 1;
                updateBuyButton(classesStatus, courseStateJoinPoint, true);
            }
        });
    }

    /**
     * Joins the wait list for the first class. Success moves to state 4, so the next click offers
     * leaving it.
     */
    private void addCourseWaitRequest() {
        CourseApi.addCourseWait(AccountHelper.getUserId(), courseDetails.getClass_info().get(0).getClass_id(), AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                ToastUtils.normal(error).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                courseStateJoinPoint = 4;
                updateBuyButton(classesStatus, courseStateJoinPoint, true);
            }
        });
    }

    /**
     * Leaves the wait list. Success returns to state 3, so states 3 and 4 alternate.
     */
    private void removeCourseWaitRequest() {
        CourseApi.removeCourseWait(AccountHelper.getUserId(), courseDetails.getClass_info().get(0).getClass_id(), AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                ToastUtils.normal(error).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                courseStateJoinPoint = 3;
                updateBuyButton(classesStatus, courseStateJoinPoint, true);
            }
        });
    }

    /**
     * ACTION_CALL dials directly and needs CALL_PHONE. It is reached only through the value 5
     * dialog, which opens after that permission is granted.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Invoked by the permission helper once CALL_PHONE is granted. Value 5 makes the dialog's
     * action place the call.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callShopPermitted() {
        showConfirmDialog("联系电话" + courseDetails.getShop_tel(), 5, "确定", "取消");
    }

    private void showCallPermissionTip() {
        DialogFactory.openPermissionDialog(this, R.string.vsui_dialog_permissions_tip_call);
    }

    /**
     * A denial and a never-ask-again both show the same permissions tip dialog.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPermissionDenied() {
        showCallPermissionTip();
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPermissionNeverAsk() {
        showCallPermissionTip();
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the permission helper so that the granted, denied and never-ask
        // handlers run.
        CourseTrainingCampDetailsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // booking state changed on another screen
                case 6666:
                    // Only a returned state of 2 resets the button to state 1. Any other value
                    // leaves it unchanged.
                    if (data.getIntExtra("REQUEST_COURSE_STATE", 0) == 2) {
                        courseStateJoinPoint = 1;
                        updateBuyButton(classesStatus, courseStateJoinPoint, true);
                    }
                    break;
                // comment detail returned with updated like and comment counts
                case 7777:
                    // The like state, like count and comment count are copied into the cached
                    // item. notifyItemChanged adds 1 for the header view.
                    selectedEvaluate = (CourseEvaluateListBean) data.getSerializableExtra("REQUEST_COMMENT");
                    CourseEvaluateListBean whichBean = commentAdapter.getItem(clickedPosition);
                    if (whichBean != null) {
                        whichBean.setIs_like(selectedEvaluate.isIs_like());
                        whichBean.setLike_num(selectedEvaluate.getLike_num());
                        whichBean.setComment_nums(selectedEvaluate.getComment_nums());
                        commentAdapter.notifyItemChanged(clickedPosition + 1);
                    }
                    break;
                // result of the purchase flow
                case 2333:
                    // The old countdown stops first, since every branch here either restarts it or
                    // ends the pending order.
                    releaseCountdown();
                    boolean cancelOrder = data.getBooleanExtra("order_cancel", false);
                    boolean ok = data.getBooleanExtra("finish", false);
                    boolean order = data.getBooleanExtra("ok", false);
                    // The "finish" extra restarts the countdown from "time" with the returned
                    // order. Otherwise the pending order is cleared, and "order_cancel" only
                    // resets the label, leaving the state and canBuy unchanged.
                    if (ok) {
                        int time = data.getIntExtra("time", 0);
                        deleteMode = data.getParcelableExtra("data");
                        startCountdown(time);
                    } else {
                        deleteMode = null;
                        if (cancelOrder) {
                            tvCourseBuy.setText("预约");
                        } else {
                            // A completed order switches to state 2 and keeps the new order number
                            // for cancelling. It also offers face enrollment if the user has not
                            // enabled it.
                            if (order) {
                                courseStateJoinPoint = 2;
                                updateBuyButton(classesStatus, courseStateJoinPoint, true);
                                orderNo = data.getStringExtra("orderNo");
                                if (!AccountHelper.getUser().isUserFaceIsEnabled()) {
                                    DialogFactory.createCancelableBuilder(this,
                                            R.string.vsui_tool_face_dialog,
                                            R.string.vsui_tool_face_entering,
                                            R.string.vsui_config_cancel,
                                            new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    FaceRecognitionEntranceActivity.start(CourseTrainingCampDetailsActivity.this);
                                                }
                                            }).show();
                                }
                            } else {
                                // A false flag here leaves hasPendingLike unchanged.
                                courseStateJoinPoint = 1;
                                updateBuyButton(classesStatus, courseStateJoinPoint, false);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The field is nulled after cancel, so repeated calls do nothing.
     */
    private void releaseCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
