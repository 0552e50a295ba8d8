/*
 * Shows one course's detail screen: a header of course, teacher, location and booking info above a
 * paged, pull-to-refresh list of comments, with a bottom bar whose button reflects the booking
 * state. Data comes from the course and order APIs: loadCourseDetails binds the header and
 * restarts comments at page 0, and once a sign is ready loadWaitOrder checks for an unpaid order
 * or an existing booking. The purchase state in countDown and the course status in classesStatus
 * drive updateBuyButton and the click dispatch in handleCourseState, which runs only after a
 * network and login check. Results from the payment, comment and booking screens update that state
 * in onActivityResult. onDestroy reports the final state to a static listener when a change was
 * flagged.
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

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.result.course.CourseDetailsBean;
import com.fenmeren.wujike.api.result.course.CourseEvaluateListBean;
import com.fenmeren.wujike.api.result.course.OrderCheckInfo;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.other.CountPageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.FaceRecognitionEntranceActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.annotation.ClassesStatus;
import com.fenmeren.wujike.app.annotation.CourseStatus;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.aop.NetworkLoginAspect;
import com.fenmeren.wujike.app.course.adapter.CourseCommentAdapter;
import com.fenmeren.wujike.app.course.adapter.DanceCardBannerAdapter;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.app.course.view.PlexAvatarList;
import com.fenmeren.wujike.app.order.ConfirmPurchaseActivity;
import com.fenmeren.wujike.app.order.DanceCardDetailActivity;
import com.fenmeren.wujike.app.order.OrderPaymentActivity;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.common.view.decoration.VerticalDividerItemDecoration;
import com.fenmeren.wujike.feature.share.view.ShareDialog;
import com.fenmeren.wujike.recorder.listener.DebouncedClickListener;
import com.fenmeren.wujike.recorder.timer.RxCountDownTimer;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CourseDetailsActivity extends BaseToolbarActivity implements SwipeRefreshLayout.OnRefreshListener,
        CourseCommentAdapter.OnCommentClickListener, ShareDialog.ShareListener {

    /**
     * Static, so one listener is shared by every instance of this screen and outlives each of
     * them; onDestroy calls it with the final countDown only when notifyStateListener was raised.
     */
    private static CourseStateListener stateListener;

    View danceCardSection;
    RecyclerView danceCardList;
    LinearLayout danceCardLayout;
    LinearLayout teacherNameLayout;
    ImageView courseCover;
    TextView courseName;
    TextView courseLocation;
    TextView courseDate;
    TextView room;
    TextView teacherDescribe;
    TextView teacherClassNum;
    TextView fit;
    TextView dancerCommentNum;
    TextView buyNotes;
    TextView teacherName;
    ImageView teacherHead;
    TextView reservationNum;
    TextView explain;
    RelativeLayout subLayout;
    TextView subNum;
    PlexAvatarList avatarPile;
    RelativeLayout detailsLayout;
    IconFontTextView callIcon;
    TextView teacherSignature;
    TextView peopleNum;
    /**
     * Pending unpaid order; while non-null, a tap on the buy button in state 1 opens
     * OrderPaymentActivity instead of starting a new purchase. It is cleared when the countdown
     * finishes or a payment result comes back without the finish flag.
     */
    private OrderInfo orderInfo;
    /**
     * Set by onTick when it reports zero seconds left; onFinish shows the timeout toast only if
     * this is true, then clears it.
     */
    private boolean countdownFinished;
    /**
     * True between onResume and onPause; the countdown's onFinish skips its text reset and details
     * reload while this is false.
     */
    private boolean resumed;
    private boolean isFollowing;
    /**
     * At most one timer is held; releaseCountdown cancels it before a new one starts and before
     * the screen is torn down.
     */
    private RxCountDownTimer countDownTimer;
    private CourseDetailsBean courseDetails;
    /* 获取评论的页数 */
    private int commentPage = 0;
    /* 课程状态：1-未开始；2-进行中；3-已结束 */
    @ClassesStatus
    private int classesStatus;
    /* 课程购买状态： 1-可以预约 2-已预约 3-有空位通知我 4-取消等位 */
    @CourseStatus
    private int countDown = 1;
    /* 是否需要通知状态变更 */
    private boolean notifyStateListener = false;
    private CourseCommentAdapter commentAdapter;
    /**
     * Data index of the comment last opened, read back when the comment screen returns with
     * request code 7777.
     */
    private int clickedPosition;
    /**
     * Read from the COURSE_ID extra in initData; 0 when the extra is absent.
     */
    private int courseId;
    private ShareDialog shareDialog;
    /**
     * Gate for the buy button's click; updateBuyButton sets it per course status and state, and it
     * stays false until details have been bound.
     */
    private boolean buyEnabled = false;
    /**
     * Last comment returned by the comment screen; its like state and counts are copied onto the
     * matching list item.
     */
    private CourseEvaluateListBean selectedEvaluate;
    /**
     * Views from the content layout are bound by ButterKnife, unlike the header fields above,
     * which are looked up by hand.
     */
    @BindView(R.id.ll_course_buy_info)
    LinearLayout llCourseBuyInfo;
    @BindView(R.id.rv_course_comment)
    RecyclerView rvCourseComment;
    @BindView(R.id.sw_course_comment)
    SwipeRefreshLayout swCourseComment;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_buy)
    TextView tvCourseBuy;
    /**
     * Inflated by bindHeadViews and added as the adapter's header, which shifts every comment's
     * adapter position by one.
     */
    private View headView;

    /**
     * Replaces the shared listener for all instances at once; passing null stops the notification
     * in onDestroy.
     */
    public static void setStateListener(CourseStateListener stateListener) {
        CourseDetailsActivity.stateListener = stateListener;
    }

    /**
     * The course id travels as the COURSE_ID int extra, which initData reads back with a default
     * of 0.
     */
    public static void start(Activity activity, int courseId) {
        Intent intent = new Intent();
        intent.setClass(activity, CourseDetailsActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        // The toolbar's nav title is replaced with the course name once bindCourseDetails runs.
        return R.string.vsui_config_value_empty;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected void initView() {
        super.initView();
        // The share icon reads courseDetails at click time, so before details load a tap does
        // nothing, because showShareDialog ignores null.
        toolbar.setMenuRightIcon(R.string.iconfont_share_title).setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(courseDetails);
            }
        });
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_course_details_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run first: it inflates headView and fills the header fields that addHeaderView
        // below and all later binding rely on.
        bindHeadViews();
        courseId = getIntent().getIntExtra("COURSE_ID", 0);
        // Created with no data; rows arrive only through loadCourseCommentList.
        commentAdapter = new CourseCommentAdapter(R.layout.item_dancer_comment_listview, null, false);

        /* 设置加载更多视图 */
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more requests use commentPage, which loadCourseCommentList advances only after a
        // page reports that more items exist.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCourseCommentList(commentPage);
            }
        });
        /* 打开列表项加载动画 */
        commentAdapter.openLoadAnimation();

        commentAdapter.addHeaderView(headView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCourseComment.setLayoutManager(layoutManager);
        rvCourseComment.setFocusable(false);
        rvCourseComment.setAdapter(commentAdapter);
        swCourseComment.setOnRefreshListener(this);

        // The position given here is the data index used with getItem; it is kept so the result
        // handler can update that same row.
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EvaluateCommentActivity.start(CourseDetailsActivity.this,
                        commentAdapter.getItem(position));
                clickedPosition = position;
            }
        });

        // Debounced to drop rapid repeat taps; taps while buyEnabled is false are ignored,
        // otherwise courseState runs the network and login check before dispatching on countDown.
        tvCourseBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick() {
                if (buyEnabled) {
                    courseState();
                }
            }
        });

        commentAdapter.setOnLikeClickListener(this);
        // The joined-users row opens the list of users for this courseId.
        subLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseJoinUserActivity.start(CourseDetailsActivity.this, courseId);
            }
        });
        // after courseId is read above (initListener runs before initData)
        loadCourseDetails();
        loadCourseDanceCard();
    }

    @Override
    public void onRefresh() {
        // A refresh reloads details, which in turn reloads comments from page 0; the spinner is
        // stopped by the comment callback, or directly by the details failure handler.
        loadCourseDetails();
    }

    @Override/* 评论点赞 */
    public void onCommentClicked(int position) {
        // Goes through the network and login guard in courseEvaluateLike before any like request
        // is sent.
        courseEvaluateLike(position);
    }

    private void bindHeadViews() {
        // Every header view reference is looked up once here; later bind methods only set contents
        // and listeners on them.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_course_details_head_layout, null);
        courseCover = headView.findViewById(R.id.iv_course_cover);
        courseName = headView.findViewById(R.id.tv_course_name);
        courseLocation = headView.findViewById(R.id.tv_course_details_location);
        courseDate = headView.findViewById(R.id.tv_course_details_data);
        peopleNum = headView.findViewById(R.id.tv_course_people_num);
        callIcon = headView.findViewById(R.id.iv_course_call);
        detailsLayout = headView.findViewById(R.id.rl_course_details);
        avatarPile = headView.findViewById(R.id.pile_layout);
        subNum = headView.findViewById(R.id.tv_course_subnum);
        subLayout = headView.findViewById(R.id.rel_course_sub);
        explain = headView.findViewById(R.id.tv_course_explain);
        explainLayout = headView.findViewById(R.id.ll_course_explain);
        buyExplainLayout = headView.findViewById(R.id.ll_course_buy_explain);
        dancerCommentNum = headView.findViewById(R.id.tv_course_dancer_comment_num);
        reservationNum = headView.findViewById(R.id.tv_course_reservation_num);
        buyNotes = headView.findViewById(R.id.tv_course_buy_notes);
        fit = headView.findViewById(R.id.tv_course_fit);
        teacherHead = headView.findViewById(R.id.iv_course_teacher_head);
        teacherName = headView.findViewById(R.id.tv_course_teacher_name);
        teacherClassNum = headView.findViewById(R.id.tv_course_teacher_class_num);
        teacherDescribe = headView.findViewById(R.id.tv_course_teacher_describe);
        room = headView.findViewById(R.id.tv_course_room);
        teacherSignature = headView.findViewById(R.id.tv_course_teacher_xie);
        teacherNameLayout = headView.findViewById(R.id.ll_course_teacher_name);
        danceCardLayout = headView.findViewById(R.id.ll_course_card);
        danceCardList = headView.findViewById(R.id.rv_dance_card);
        danceCardSection = headView.findViewById(R.id.ll_course_dance_card);
    }

    private void loadCourseDetails() {
        // Sends the current user id with courseId; on success the header is bound, comments
        // restart at page 0, and a sign listener is registered whose callback fetches the
        // pending-order state.
        CourseApi.getCourseDetails(AccountHelper.getUserId(), courseId,
                new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        swCourseComment.setRefreshing(false);
                        ToastUtils.normal(responseBody).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        try {
                            Result<CourseDetailsBean> result = AppOperator.getGson().fromJson(responseBody,
                                    new TypeToken<Result<CourseDetailsBean>>() {
                                    }.getType());

                            // A failed result or a null payload means the course cannot be shown,
                            // so a toast appears and the screen closes.
                            if (result.isSuccess() && result.getResult() != null) {
                                courseDetails = result.getResult();
                                bindCourseDetails(courseDetails);
                                // Assigning 0 inside the call resets paging before the first page
                                // is requested, so a refresh never continues from an old page.
                                loadCourseCommentList(commentPage = 0);
                                // The listener is registered again on each successful load;
                                // loadWaitOrder needs the sign that SignHelper supplies to this
                                // callback.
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
                            // Exceptions are only logged; if binding throws, the comment reload
                            // after it is not reached.
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    private void loadCourseDanceCard() {
        // Runs once from initData, independently of the details request; a failed request leaves
        // the section as laid out.
        CourseApi.loadCourseDanceCard(courseId, new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    Result<List<DanceCardInfo>> result = AppOperator.getGson().fromJson(responseBody,
                            new TypeToken<Result<List<DanceCardInfo>>>() {
                            }.getType());
                    if (result.isSuccess()) {
                        // An empty list hides the whole dance-card section; a non-empty one gets a
                        // horizontal layout, a divider after each card including the last, and its
                        // adapter. A failed result changes nothing.
                        if (result.getResult().isEmpty()) {
                            danceCardSection.setVisibility(View.GONE);
                        } else {
                            danceCardList.setLayoutManager(new LinearLayoutManager(CourseDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            // The decoration is added on each successful load, and in this class
                            // that load runs only once from initData.
                            danceCardList.addItemDecoration(new VerticalDividerItemDecoration.Builder(CourseDetailsActivity.this)
                                    .setSize(R.dimen.space_10).showLastDivider().build());
                            final DanceCardBannerAdapter cardAdapter = new DanceCardBannerAdapter(result.getResult());
                            danceCardList.setAdapter(cardAdapter);
                            cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A null card is skipped; opening the card detail reads the
                                    // shop id from courseDetails, so it relies on the details
                                    // request having completed first.
                                    DanceCardInfo cardInfo = cardAdapter.getCardAt(position);
                                    if (cardInfo != null) {
                                        DanceCardDetailActivity.start(view.getContext(),
                                                cardInfo.getCoursePackagesId(), courseDetails.getShop_id());
                                    }
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadWaitOrder(String sign) {
        // Asks the order API, using the sign, token and user id, whether this user already has an
        // order for the course; failures are ignored.
        OrderApi.loadWaitOrder(sign, AccountHelper.getToken(), AccountHelper.getUserId(),
                courseId, new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        try {
                            Result<OrderCheckInfo> result = AppOperator.getGson().fromJson(responseBody,
                                    new TypeToken<Result<OrderCheckInfo>>() {
                                    }.getType());
                            if (result.isSuccess()) {
                                // 2 stores the unpaid order and starts a countdown from its
                                // remaining seconds, after cancelling any earlier timer. 3 sets
                                // the state to booked and flags the change for the listener. Any
                                // other value leaves the screen as bound.
                                switch (result.getResult().getWaitPay()) {
                                    case 2://待支付
                                        orderInfo = result.getResult().getOrderInfo();
                                        releaseCountdown();
                                        startCountdown(orderInfo.getRemainingTime());
                                        break;
                                    case 3://已预约
                                        countDown = 2;
                                        updateBuyButton(classesStatus, countDown, true);
                                        ToastUtils.normal("您已预约该课程").show();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startCountdown(final int time) {
        // time is in seconds, as passed to secondsFormatTime; onStart shows the full time at once,
        // and each tick rewrites the button with the seconds that remain.
        countDownTimer = new RxCountDownTimer(time) {
            @Override
            public void onTick(int lastTime) {
                // The null check keeps ticks from touching the button once the view is gone.
                if (tvCourseBuy != null) {
                    countdownFinished = lastTime == 0;
                    tvCourseBuy.setText(getString(R.string.vsui_config_payment_countdown,
                            TimeUtils.secondsFormatTime(lastTime)));
                }
            }

            @Override
            public void onFinish() {
                // The order is dropped first, so a later tap starts a fresh purchase instead of
                // opening the payment screen.
                orderInfo = null;
                // While paused, the text reset and details reload are skipped, so the button keeps
                // the last tick's text until the next load.
                if (resumed) {
                    tvCourseBuy.setText("预约");
                    loadCourseDetails();
                    if (countdownFinished) {
                        countdownFinished = false;
                        ToastUtils.normal("支付时间结束,请重新预约").show();
                    }
                }
            }

            @Override
            public void onStart() {
                if (tvCourseBuy != null) {
                    tvCourseBuy.setText(getString(R.string.vsui_config_payment_countdown,
                            TimeUtils.secondsFormatTime(time)));
                }
            }
        };
        countDownTimer.start();
    }

    LinearLayout buyExplainLayout;
    LinearLayout explainLayout;

    /**
     * Fills the header, bottom bar and state fields from one details object; countDown and
     * classesStatus are taken from the server here without flagging the listener.
     */
    private void bindCourseDetails(final CourseDetailsBean course) {
        /* 课程详情 */
        toolbar.setNavTitle(course.getName());

        ImageRequest.RequestBuilder requestBuilder = new ImageRequest
                .RequestBuilder(courseCover, course.getCover())
                .setPlaceholder(R.color.image_placeholder).setErrorPlaceholder(R.color.image_placeholder)
                .setWidthDp(6).setAspectRatio(0.3F);
        ImageManager.getInstance().request(requestBuilder.build());

        // order_total is a string parsed here: "12" gives the name followed by " / " and a
        // reservation line with 12, while "0" leaves only the name. A non-numeric value throws,
        // and the caller's catch stops the bind at this point.
        if (Integer.valueOf(course.getOrder_total()) > 0) {
            courseName.setText(course.getName() + " / ");
            reservationNum.setText("累计预约" + course.getOrder_total() + "人");
        } else {
            courseName.setText(course.getName());
        }

        courseLocation.setText("位置：" + course.getShop_address());
        courseLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fix of exactly (0, 0) is treated as no location; otherwise the fix is
                // converted with gcj02ToBd09 and passed, with the shop's stored longitude,
                // latitude and address, to navigateWithMapUri.
                double[] yourLocation = MapNavigator.getInstance(CourseDetailsActivity.this).getGpsLocation();
                if (yourLocation[0] == 0 && yourLocation[1] == 0) {
                    ToastUtils.normal("请开启定位服务或权限").show();
                } else {
                    double[] location = CoordinateUtils.gcj02ToBd09(yourLocation[0], yourLocation[1]);
                    MapNavigator.getInstance(CourseDetailsActivity.this).navigateWithMapUri(
                            location[0], location[1], "我的位置",
                            course.getLongitude(), course.getLatitude(), course.getShop_address(), "北京"
                    );
                }
            }
        });

        courseDate.setText("日期：" + TimeUtils.atFormatMDHM(course.getStart_time())
                + " ~ " + TimeUtils.atFormatHMata(course.getEnd_time()));
        fit.setText("难度：" + course.getApply_crowd());
        room.setText("教室：" + course.getRoom_name());
        explain.setText(course.getIntroduction());
        buyNotes.setText(course.getBuy_notes());

        // The tap goes through the permission helper; only a granted CALL_PHONE reaches
        // callShopPermitted and its confirm dialog.
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailsPermissions.requestCallPhone(CourseDetailsActivity.this);
            }
        });

        //分类为2时不显示购买栏
        if (course.getCategory() == 2) {
            llCourseBuyInfo.setVisibility(View.GONE);
        } else {
            //如果课程老师是自己，不显示购买栏
            if (AccountHelper.getUserId() == course.getTeacher().getId()) {
                llCourseBuyInfo.setVisibility(View.GONE);
            } else {
                llCourseBuyInfo.setVisibility(View.VISIBLE);
            }
        }

        ImageRequest.RequestBuilder teacherBuilder = new ImageRequest
                .RequestBuilder(teacherHead, course.getTeacher().getIcon())
                .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3F).setWidthDp(6);
        ImageManager.getInstance().request(teacherBuilder.build());

        // The click target is danceCardLayout, and it opens UserPageActivity for the course's
        // teacher.
        danceCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPageActivity.start(CourseDetailsActivity.this,
                        course.getTeacher().getId(), 0);
            }
        });
        teacherName.setText(course.getTeacher().getName());
        teacherClassNum.setText("已帮助" + course.getTeacher().getStudent_num() + "名学员");
        teacherDescribe.setText(course.getTeacher().getSignature());
        tvCoursePrice.setText(course.getPrice() + "舞点");
        isFollowing = course.getTeacher().getIs_follow() == 1;

        //课程状态：1-未开始；2-进行中；3-已结束
        countDown = course.getIs_buy();
        classesStatus = course.getStatus();
        // false keeps a state that came from the server from flagging the listener; only
        // user-driven changes elsewhere pass true.
        updateBuyButton(classesStatus, countDown, false);

        // Only a non-empty payer list shows the row; the count text comes from getOrder, not from
        // the size of the list.
        if (course.getPay_users().size() > 0) {
            subLayout.setVisibility(View.VISIBLE);
            subNum.setText(course.getOrder() + "人已预约");
            bindPayUsers(course.getPay_users(), course.getOrder());
        } else {
            subLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 课程购买状态： 1-可以预约 2-已预约 3-有空位通知我 4-取消等位
     */
    public void updateBuyButton(int classesStatus, int state, boolean notifyStateListener) {
        // Status 1 always enables the button, with its text chosen by state; a state outside 1 to
        // 4 keeps the previous text. For statuses 2 and 3 the button is enabled only when the
        // state is 2, so a booked user can still open the booking. Any other status changes
        // nothing, including buyEnabled.
        if (classesStatus == 1) {//未开始
            tvCourseBuy.setBackgroundColor(getResources().getColor(R.color.vsui_config_color_theme));
            buyEnabled = true;
            if (state == 1) {
                tvCourseBuy.setText("预约");
            } else if (state == 2) {//已预约
                tvCourseBuy.setText("查看我的预约");
            } else if (state == 3) {//3-有空位通知我
                tvCourseBuy.setText("有空位通知我");
            } else if (state == 4) {//4-取消该等位
                tvCourseBuy.setText("取消等位");
            }
        } else if (classesStatus == 2) {//进行中
            tvCourseBuy.setText("进行中");
            if (state == 2) {//已预约
                buyEnabled = true;
                tvCourseBuy.setBackgroundColor(getResources().getColor(R.color.vsui_config_color_theme));
            } else {
                buyEnabled = false;
                tvCourseBuy.setBackgroundColor(getResources().getColor(R.color.vsui_config_color_gray_dark));
            }
        } else if (classesStatus == 3) {//已结束
            tvCourseBuy.setText("已结束");
            if (state == 2) {//已预约
                buyEnabled = true;
                tvCourseBuy.setBackgroundColor(getResources().getColor(R.color.vsui_config_color_theme));
            } else {
                buyEnabled = false;
                tvCourseBuy.setBackgroundColor(getResources().getColor(R.color.vsui_config_color_gray_dark));
            }
        }
        // The flag is only raised here, never lowered, so once any call passes true, onDestroy
        // reports the final countDown even if later calls pass false.
        if (notifyStateListener) {
            this.notifyStateListener = notifyStateListener;
        }
    }

    /**
     * The dialog is built on first use and reused, so its title, links and image come from the
     * details present at that first open.
     */
    private void showShareDialog(CourseDetailsBean courseDetails) {
        if (courseDetails != null) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this, this).setTitle(courseDetails.getName())
                        .setTargetUrl(courseDetails.getShare_url_web())
                        .setText(courseDetails.getShare_url_wxa())
                        .setDescription(getString(R.string.vsui_app))
                        .setImageUrl(courseDetails.getCover());
            }
            shareDialog.show();
        }
    }

    /**
     * page is this request's page and decides between replacing and appending rows; commentPage is
     * the shared counter that the next load-more will request.
     */
    private void loadCourseCommentList(final int page) {
        CourseApi.getCourseCommentList(courseDetails.getId(), page, AccountHelper.getUserId(),
                new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        // A failed first page clears the list; a failed later page keeps the rows
                        // and marks load-more as failed so it can be retried.
                        if (page > 0) {
                            commentAdapter.loadMoreFail();
                        } else {
                            commentAdapter.setNewData(null);
                        }
                        swCourseComment.setRefreshing(false);
                        ToastUtils.normal(responseBody).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        try {
                            Result<CountPageBean<CourseEvaluateListBean>> result = AppOperator
                                    .getGson().fromJson(responseBody,
                                            new TypeToken<Result<CountPageBean<CourseEvaluateListBean>>>() {
                                            }.getType());

                            // The spinner stops on any reply that parses, whether or not the
                            // result reports success.
                            swCourseComment.setRefreshing(false);
                            if (result.isSuccess()) {
                                commentAdapter.setEnableLoadMore(true);
                                dancerCommentNum.setText(getString(R.string.vsui_config_comment_placeholder,
                                        result.getResult().getCount()));
                                if (page == 0) {//如果是第一次获取评论
                                    // A null or empty first page clears the list, so a course with
                                    // no comments shows just the header and the comment count.
                                    if (result.getResult().getItems() == null || result.getResult().getItems().size() == 0) {
                                        commentAdapter.setNewData(null);
                                        commentAdapter.loadMoreComplete();
                                    } else {
                                        commentAdapter.setNewData(result.getResult().getItems());
                                        commentAdapter.setEnableLoadMore(true);
                                    }
                                } else {
                                    // Pages after the first are appended after the existing rows.
                                    commentAdapter.addData(result.getResult().getItems());
                                }
                                // commentPage advances only while the server reports more pages.
                                // loadMoreEnd(true) on the first page keeps the list from showing
                                // the end footer.
                                if (!result.getResult().isHasMore()) {//如果没有更多
                                    // Example with two pages: the first load at commentPage 0
                                    // reports more, so commentPage becomes 1; load-more then
                                    // fetches page 1, which reports no more, and because
                                    // commentPage is 1 the normal end footer is shown.
                                    if (commentPage == 0) {
                                        commentAdapter.loadMoreEnd(true);
                                    } else {
                                        commentAdapter.loadMoreEnd();
                                    }
                                } else {
                                    commentPage++;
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
     * Avatar URLs are collected in list order; the pile view later calls back with its avatar
     * views, and the views are filled from the end of that list using the URLs in reverse order.
     */
    public void bindPayUsers(final List<CourseDetailsBean.PayUsersBean> data, int orderNum) {
        final List<String> avatarUrls = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            avatarUrls.add(data.get(i).getIcon());
        }
        avatarPile.setAvatarListListener(new PlexAvatarList.AvatarListListener() {
            @Override
            public void onAvatarsReady(List<CircleImageView> avatarViews) {
                int dataSize = avatarViews.size();
                int listSize = avatarUrls.size();
                // dealNum is the count of leading views left empty. With 6 views and 3 URLs it is
                // 3: views 0 to 2 are hidden and views 3, 4, 5 get URLs 2, 1, 0. With more URLs
                // than views it is negative, so every view gets a photo; 6 views and 8 URLs give
                // view 0 URL 5 down to view 5 URL 0.
                int dealNum = dataSize - listSize;
                for (int i = 0; i < dataSize; i++) {
                    //设置照片
                    if (i > dealNum) {
                        ImageRequest.RequestBuilder requestBuilder = new ImageRequest
                                .RequestBuilder(avatarViews.get(i), avatarUrls.get(listSize - (i - dealNum) - 1))
                                .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar)
                                .setAspectRatio(0.3F).setWidthDp(5);
                        ImageManager.getInstance().request(requestBuilder.build());
                        avatarViews.get(i).setVisibility(View.VISIBLE);

                    } else if (i == dealNum) {
                        // With 6 or more URLs the view at dealNum shows the more icon instead of a
                        // photo; for 6 views and 6 URLs, dealNum is 0, view 0 shows that icon and
                        // views 1 to 5 get URLs 4 down to 0.
                        if (avatarUrls.size() >= 6) {
                            avatarViews.get(i).setImageDrawable(getDrawable(R.mipmap.ic_avatar_more));
                            avatarViews.get(i).setVisibility(View.VISIBLE);
                        } else {
                            ImageRequest.RequestBuilder requestBuilder = new ImageRequest
                                    .RequestBuilder(avatarViews.get(i), avatarUrls.get(listSize - (i - dealNum) - 1))
                                    .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar)
                                    .setAspectRatio(0.3F).setWidthDp(5);
                            ImageManager.getInstance().request(requestBuilder.build());
                            avatarViews.get(i).setVisibility(View.VISIBLE);
                        }
                    } else {
                        avatarViews.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The timer is cancelled before the superclass teardown so its callbacks stop touching views;
     * the listener then gets the final countDown if any change was flagged.
     */
    @Override
    protected void onDestroy() {
        releaseCountdown();
        super.onDestroy();
        if (stateListener != null && notifyStateListener) {
            stateListener.onCourseStateChanged(countDown);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareError(int type) {
        // Each known error type shows its matching install-tip string; any other type shows
        // nothing.
        switch (type) {
            case 0:
                ToastUtils.normal(R.string.vsui_share_install_wechat_tips).show();
                break;
            case 1:
                ToastUtils.normal(R.string.vsui_share_install_weibo_tips).show();
                break;
            case 2:
                ToastUtils.normal(R.string.vsui_share_install_qq_tips).show();
                break;
            default:
                break;
        }
    }

    /**
     * @param type 3:addCourseWaitRequest
     *             4:removeCourseWaitRequest
     *             5:callPhone
     */
    private void showConfirmDialog(String content, final int type) {
        // The positive button runs the action chosen by type; a type outside 3 to 5 shows the
        // dialog but does nothing on confirm. handleCourseState passes countDown as type, so state
        // 3 leads to adding a wait and state 4 to removing it.
        DialogFactory.createListBuilder(this, content, R.string.vsui_config_ok,
                R.string.vsui_config_cancel, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (type == 3) {
                            addCourseWaitRequest();
                        } else if (type == 4) {
                            removeCourseWaitRequest();
                        } else if (type == 5) {
                            callPhone(courseDetails.getShop_tel());
                        }
                    }
                }).show();
    }

    /**
     * Static join-point metadata for courseState, assigned once in the static block below and used
     * each time courseState builds its join point.
     */
    private static final JoinPoint.StaticPart courseStatePoint;

    /* 先检查网络与登录状态，再处理购买按钮点击 */
    @NetworkAndLoginCheck
    protected void courseState() {
        // The join point carries this activity as both this and target, and is passed both as a
        // JoinPoint and cast to ProceedingJoinPoint; guardCourseState does the network and login
        // check before handleCourseState runs.
        JoinPoint joinPoint = Factory.makeJP(courseStatePoint, this, this);
        guardCourseState(this, joinPoint, NetworkLoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final JoinPoint.StaticPart courseEvaluateLikePoint;

    /* 课程评论点赞 */
    @NetworkAndLoginCheck
    private void courseEvaluateLike(int evaluateId) {
        // The id is boxed with Conversions.intObject so it travels as the join point's single
        // argument.
        JoinPoint joinPoint = Factory.makeJP(courseEvaluateLikePoint, this, this,
                Conversions.intObject(evaluateId));
        guardCourseEvaluateLike(this, evaluateId, joinPoint, NetworkLoginAspect.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Both static parts are created when the class initializes, so they exist before any
        // instance can call courseState or courseEvaluateLike.
        Factory factory = new Factory("CourseDetailsActivity.java", CourseDetailsActivity.class);
        //courseEvaluateLike
        courseEvaluateLikePoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "2",
                        "courseEvaluateLike",
                        "com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity",
                        "int",
                        "evaluateId", "", "void"),
                747);

        // courseState
        courseStatePoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "4",
                        "courseState",
                        "com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity",
                        "", "", "", "void"),
                782);
    }

    /**
     * No network shows a toast and stops; a logged-in user proceeds to handleCourseState;
     * otherwise the login screen opens with the context the aspect resolves from the join point's
     * this object.
     */
    private static final void guardCourseState(CourseDetailsActivity activity,
                                               JoinPoint joinPoint,
                                               NetworkLoginAspect aspect,
                                               ProceedingJoinPoint proceedingJoinPoint) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (AccountHelper.isLogin()) {
            handleCourseState(activity, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.resolveContext(aspect,
                    proceedingJoinPoint.getThis()));
        }
    }

    /**
     * Same three-way check as guardCourseState, ending in sendCourseEvaluateLike when the user is
     * online and logged in.
     */
    private static final void guardCourseEvaluateLike(CourseDetailsActivity activity,
                                                      int evaluateId,
                                                      JoinPoint joinPoint,
                                                      NetworkLoginAspect aspect,
                                                      ProceedingJoinPoint proceedingJoinPoint) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (AccountHelper.isLogin()) {
            sendCourseEvaluateLike(activity, evaluateId, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.resolveContext(aspect,
                    proceedingJoinPoint.getThis()));
        }
    }

    /**
     * Static, so it reaches instance state through activity. State 1 with a pending orderInfo
     * resumes payment; state 1 without one opens purchase confirmation and records a tracking
     * event with the course and user ids. State 2 opens the user's booking, and 3 and 4 ask for
     * confirmation before changing the wait-list.
     */
    private static final void handleCourseState(CourseDetailsActivity activity, JoinPoint joinPoint) {
        if (activity.countDown == 1) {
            if (activity.orderInfo != null) {
                OrderPaymentActivity.start(activity, activity.orderInfo, activity.courseDetails.getId());
            } else {
                ConfirmPurchaseActivity.start(activity, activity.courseDetails);
                JSONObject param = new JSONObject();
                // A JSONException from put is only logged; the event is still tracked with
                // whatever keys were added before it.
                try {
                    param.put("课程id", activity.courseId);
                    param.put("用户id", AccountHelper.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.zhuge.analysis.stat.ZhugeSDK.getInstance()
                        .track(activity, "课程页面 【点击预约按钮】", param);
            }
        } else if (activity.countDown == 2) {
            //2-已预约
            MyReservationActivity.start(activity, activity.courseId);
        } else if (activity.countDown == 3) {
            //3-有空位通知我
            activity.showConfirmDialog("当有空名额时，我们将以短信的形式通知提醒到小主？", activity.countDown);
        } else if (activity.countDown == 4) {
            activity.showConfirmDialog("小主确认不再接收有空位名额的通知了吗？", activity.countDown);
            //4-取消该等位
        }
    }

    /**
     * A successful like changes nothing on screen; only a failure shows the server's response body
     * as a toast.
     */
    private static final void sendCourseEvaluateLike(CourseDetailsActivity activity,
                                                     int evaluateId,
                                                     JoinPoint joinPoint) {
        CourseApi.sendCourseEvaluateLike(evaluateId, AccountHelper.getUserId(),
                new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        ToastUtils.normal(responseBody).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {

                    }
                });
    }

    /**
     * The reply is parsed as raw JSON and its code compared with Result.SUCCESS; on success the
     * state becomes 4, so the button offers to cancel the wait, and the change is flagged.
     * Failures and parse errors leave the state unchanged and show nothing.
     */
    private void addCourseWaitRequest() {
        CourseApi.addCourseWait(AccountHelper.getUserId(),
                courseDetails.getId(), AccountHelper.getToken(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        try {
                            JSONObject result = new JSONObject(responseBody);
                            if (result.getInt("code") == Result.SUCCESS) {
                                countDown = 4;
                                updateBuyButton(classesStatus, countDown, true);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Mirrors addCourseWaitRequest: success moves the state back to 3 and flags the change;
     * failures leave the state as it was.
     */
    private void removeCourseWaitRequest() {
        CourseApi.removeCourseWait(AccountHelper.getUserId(),
                courseDetails.getId(), AccountHelper.getToken(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {


                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        try {
                            JSONObject result = new JSONObject(responseBody);
                            if (result.getInt("code") == Result.SUCCESS) {
                                countDown = 3;
                                updateBuyButton(classesStatus, countDown, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * ACTION_CALL dials without further user input and needs the CALL_PHONE permission; in this
     * class it is reached only from the confirm dialog opened by callShopPermitted.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callShopPermitted() {
        showConfirmDialog("联系电话" + courseDetails.getShop_tel(), 5);
    }

    /**
     * Denial and never-ask-again both end in the same permission tip dialog.
     */
    private void showCallPermissionTip() {
        DialogFactory.openPermissionDialog(this, R.string.vsui_dialog_permissions_tip_call);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPermissionDenied() {
        showCallPermissionTip();
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPermissionNeverAsk() {
        showCallPermissionTip();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the permission helper invoke the @NeedsPermission, @OnPermissionDenied
        // or @OnNeverAskAgain methods below.
        CourseDetailsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Only RESULT_OK replies that carry data are handled; cancelled results and unknown request
     * codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2333://支付
                    // The running timer is cancelled first, so a returned finish flag restarts it
                    // from the payment screen's remaining time rather than running two timers.
                    releaseCountdown();
                    boolean orderCancel = data.getBooleanExtra("order_cancel", false);
                    boolean finish = data.getBooleanExtra("finish", false);
                    boolean ok = data.getBooleanExtra("ok", false);
                    if (finish) {
                        int time = data.getIntExtra("time", 0);
                        orderInfo = data.getParcelableExtra("data");
                        startCountdown(time);
                    } else {
                        orderInfo = null;
                        // A cancelled order only resets the text, and countDown keeps its value.
                        // ok means booked: the state becomes 2 and is flagged, and a user without
                        // face recognition enabled is offered enrollment. Any other reply resets
                        // the state to 1 without flagging it.
                        if (orderCancel) {
                            tvCourseBuy.setText("预约");
                        } else if (ok) {
                            countDown = 2;
                            updateBuyButton(classesStatus, countDown, true);
                            if (!AccountHelper.getUser().isUserFaceIsEnabled()) {
                                DialogFactory.createCancelableBuilder(this, R.string.vsui_tool_face_dialog,
                                        R.string.vsui_tool_face_entering,
                                        R.string.vsui_config_cancel,
                                        new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                FaceRecognitionEntranceActivity.start(CourseDetailsActivity.this);
                                            }
                                        }).show();
                            }
                        } else {
                            countDown = 1;
                            updateBuyButton(classesStatus, countDown, false);
                        }
                    }
                    break;
                case 7777://评价回调
                    // The returned comment supplies the like state and counts, which are copied
                    // onto the item at clickedPosition rather than replacing that item.
                    selectedEvaluate = (CourseEvaluateListBean) data.getSerializableExtra("REQUEST_COMMENT");
                    CourseEvaluateListBean comment = commentAdapter.getItem(clickedPosition);
                    if (null != comment) {
                        comment.setIs_like(selectedEvaluate.isIs_like());
                        comment.setLike_num(selectedEvaluate.getLike_num());
                        comment.setComment_nums(selectedEvaluate.getComment_nums());
                        //列表有头部，位置加一
                        commentAdapter.notifyItemChanged(clickedPosition + 1);
                    }
                    break;
                case 6666://课程状态回调
                    // A returned 2 resets the button to bookable and flags the change; any other
                    // value, including the 0 read when the extra is missing, is ignored.
                    int isLike = data.getIntExtra("REQUEST_COURSE_STATE", 0);
                    if (isLike == 2) {
                        countDown = 1;
                        updateBuyButton(classesStatus, countDown, true);
                    }
                    break;
            }
        }
    }

    /**
     * Calling it with no timer does nothing, so it can run before every new countdown, on a
     * payment result and in onDestroy.
     */
    private void releaseCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Receives the purchase-state code held in countDown, the same 1 to 4 values that
     * updateBuyButton handles.
     */
    public interface CourseStateListener {
        void onCourseStateChanged(int state);
    }

}
