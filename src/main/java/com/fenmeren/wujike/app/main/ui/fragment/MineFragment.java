/*
 * Shows the signed-in user's profile page: a header with avatar, name, signature, gender and
 * counters, plus a menu of rows that each launch another activity. Login state picks one of two
 * ConstraintSet layouts for the header; the logged-out path resets views to placeholders, and the
 * logged-in path fills them from the cached User and then refreshes that cache through UserApi.
 * EventBus account events and NoticeManager callbacks keep the header and red dots current while
 * the fragment lives. The registrations made in initViews are undone in onDestroy, and onResume
 * recomputes the wallet dot and dance card tip from SPUtils flags.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.notice.NoticeBean;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.other.PersonInfoBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.AppConstant;
import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.FaceRecognitionEntranceActivity;
import com.fenmeren.wujike.app.account.activity.FaceRecognitionRelieveActivity;
import com.fenmeren.wujike.app.account.activity.GoRecommendActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserActivitiesActivity;
import com.fenmeren.wujike.app.account.activity.UserCouponActivity;
import com.fenmeren.wujike.app.account.activity.UserCourseActivity;
import com.fenmeren.wujike.app.account.activity.UserDanceCardActivity;
import com.fenmeren.wujike.app.account.activity.UserFollowFansActivity;
import com.fenmeren.wujike.app.account.activity.UserInfoActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.account.activity.UserWalletActivity;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.account.event.AccountChangeEvent;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.aop.ZhuGeIoTrace;
import com.fenmeren.wujike.app.dance.ui.activity.UserDanceActivity;
import com.fenmeren.wujike.app.message.ui.HistoryActivity;
import com.fenmeren.wujike.app.order.UserOrderActivity;
import com.fenmeren.wujike.app.record.OfflineDownloadActivity;
import com.fenmeren.wujike.app.record.VideoDraftsActivity;
import com.fenmeren.wujike.app.setting.FeedbackActivity;
import com.fenmeren.wujike.app.setting.SettingsActivity;
import com.fenmeren.wujike.app.setting.VideoUploadActivity;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing NoticeNotify lets NoticeManager push new notice counts to onNoticeArrived once
 * bindNotify has been called.
 */
public class MineFragment extends BaseFragment implements NoticeManager.NoticeNotify {

    @BindView(R.id.iv_coupon_dot)
    View mCouponDot;
    @BindView(R.id.iv_course_dot)
    View mCourseDot;
    @BindView(R.id.iv_user_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R.id.iv_wallet_dot)
    View mWalletDot;
    @BindView(R.id.tv_user_course)
    AppCompatTextView mTvUserCourse;
    @BindView(R.id.tv_user_description)
    TextView mTvUserDescription;
    @BindView(R.id.tv_user_edit)
    IconFontTextView mIvUserEdit;
    @BindView(R.id.tv_user_fans)
    AppCompatTextView mTvUserFans;
    @BindView(R.id.tv_user_fans_new)
    AppCompatTextView mTvUserFansNew;
    @BindView(R.id.tv_user_follow)
    AppCompatTextView mTvUserFollow;
    @BindView(R.id.tv_user_gender)
    IconFontTextView mTvUserGender;
    @BindView(R.id.tv_user_name)
    AppCompatTextView mTvUserName;
    @BindView(R.id.iv_card_tip)
    AppCompatTextView mDanceCardTip;
    @BindView(R.id.container)
    ConstraintLayout mConstraintLayout;
    /**
     * Both sets are cloned from the same inflated layout in initViews and are never re-cloned, so
     * each keeps its own edits; applying one set replaces every constraint in the container, which
     * is how the header switches between states.
     */
    ConstraintSet mLoggedInConstraints = new ConstraintSet();
    ConstraintSet mLoggedOutConstraints = new ConstraintSet();
    @BindView(R.id.menu_user_want)
    View mWantLayout;
    @BindView(R.id.menu_user_face)
    View mFaceLayout;
    /**
     * Course package count from the last successful toCoursePackage call; 0 stands both for "not
     * fetched yet" and "none owned", and either way a tap on the dance card row fetches again.
     */
    int mCourseCount = 0;
    @BindView(R.id.menu_user_dance_card)
    View mDanceCardLayout;
    /**
     * Snapshot taken once in initViews; notices pushed later go straight to updateNoticeDots and
     * are not stored here.
     */
    private NoticeBean noticeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // EventBus delivers any pending sticky event to the two @Subscribe methods during
        // register(), so those handlers can run before the remaining lines of this method.
        EventBus.getDefault().register(this);
        // clone() copies the constraints as inflated from XML, so both sets start identical before
        // either apply method changes them.
        mLoggedInConstraints.clone(mConstraintLayout);
        mLoggedOutConstraints.clone(mConstraintLayout);
        // Tapping the header opens login only while logged out; once logged in the tap does
        // nothing here.
        mConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountHelper.isLogin()){
                    LoginActivity.start(mContext);
                }
            }
        });
        findViewById(R.id.menu_user_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToUserPage();
            }
        });
        findViewById(R.id.menu_user_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToCoursePackage();
            }
        });
        findViewById(R.id.menu_user_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToFollowFans(true);
            }
        });
        findViewById(R.id.menu_user_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToFollowFans(false);
            }
        });
        findViewById(R.id.menu_user_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToActivities();
            }
        });
        findViewById(R.id.menu_user_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToOrder();
            }
        });
        findViewById(R.id.menu_user_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToWallet();
            }
        });
        mDanceCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToUserDanceList();
            }
        });
        findViewById(R.id.menu_user_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToCouponPage();
            }
        });
        findViewById(R.id.menu_user_want).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToGoRecommendPage();
            }
        });
        findViewById(R.id.menu_user_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToFace();
            }
        });
        findViewById(R.id.menu_user_dance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToDanceList();
            }
        });
        findViewById(R.id.menu_user_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToDrafts();
            }
        });
        findViewById(R.id.menu_user_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToUpload();
            }
        });
        findViewById(R.id.menu_user_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToHistory();
            }
        });
        findViewById(R.id.menu_user_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToDownload();
            }
        });
        findViewById(R.id.menu_user_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToSettings();
            }
        });
        findViewById(R.id.menu_user_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToFeedback();
            }
        });
        findViewById(R.id.menu_user_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToUserPage();
            }
        });
        mIvUserEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToUserInfo();
            }
        });
        // After binding, later notices arrive through onNoticeArrived; getNoticeOrDefault covers
        // the first draw when no notice has been received yet.
        NoticeManager.bindNotify(this);
        noticeBean = NoticeManager.getNotice();
        updateNoticeDots(getNoticeOrDefault());
    }

    /**
     * Uses the cached user's face flag: not enabled opens the enrollment entrance, enabled opens
     * the screen for removing it.
     */
    @LoginCheck
    private void redirectToFace() {
        if(!AccountHelper.getUser().isUserFaceIsEnabled()){
            FaceRecognitionEntranceActivity.start(mContext);
        }else{
            FaceRecognitionRelieveActivity.start(getActivity());
        }
    }

    @ZhuGeIoTrace(value = "我的页 【点击设置按钮】")
    private void redirectToSettings() {
        SettingsActivity.start(mContext);
    }

    @LoginCheck
    private void redirectToUserInfo() {
        UserInfoActivity.start(mContext);
    }

    @LoginCheck
    private void redirectToCouponPage() {
        UserCouponActivity.start(mContext);
    }

    @LoginCheck
    private void redirectToGoRecommendPage() {
        GoRecommendActivity.start(mContext);
    }

    @LoginCheck
    private void redirectToActivities() {
        UserActivitiesActivity.start(mContext);
    }

    @LoginCheck
    @ZhuGeIoTrace(value = "我的页 【点击我的订单按钮】")
    private void redirectToOrder() {
        UserOrderActivity.start(mContext);
    }

    @LoginCheck
    @ZhuGeIoTrace(value = "我的页 【点击我的课程按钮】")
    private void redirectToCoursePackage() {
        UserCourseActivity.start(mContext);
    }

    /**
     * The flag picks the list: the follow row passes true and the fans row passes false, both for
     * the signed-in user's id.
     */
    @LoginCheck
    private void redirectToFollowFans(boolean isFollowOrFans) {
        UserFollowFansActivity.start(mContext, isFollowOrFans, AccountHelper.getUserId() );
    }

    @LoginCheck
    private void redirectToDanceList() {
        UserDanceActivity.start(mContext);
    }

    private void redirectToDownload() {
        OfflineDownloadActivity.start(mContext);
    }

    @LoginCheck
    private void redirectToDrafts() {
         VideoDraftsActivity.start(mContext);
    }

    @LoginCheck
    private void redirectToUpload() {
        VideoUploadActivity.start(mContext);
    }

    /**
     * The first tap with no known count goes through toCoursePackage, which starts the activity
     * itself once the server answers; later taps reuse the cached count without a request.
     */
    @LoginCheck
    private void redirectToUserDanceList() {
       // No course package count known yet: fetch it from the server first
       if (mCourseCount == 0){
           toCoursePackage();
       }else{
           UserDanceCardActivity.start(mContext, mCourseCount != 0);
       }
    }

    @LoginCheck
    @ZhuGeIoTrace(value = "我的页 【点击我的钱包按钮】")
    private void redirectToWallet() {
       UserWalletActivity.start(mContext);
    }

    @LoginCheck
    @ZhuGeIoTrace(value = "我的页 【点击反馈按钮】")
    private void redirectToFeedback() {
        FeedbackActivity.start(mContext);
    }

    @LoginCheck
    private void redirectToHistory() {
        HistoryActivity.start(mContext);
    }

    @LoginCheck
    private void redirectToUserPage() {
        UserPageActivity.start(mContext, AccountHelper.getUserId(),0);
    }

    /**
     * Restores the logged-out placeholders: counters read "0", the name shows the login prompt,
     * the avatar falls back to the default image, and the edit button, teacher row, dots and tips
     * are hidden.
     */
    private void resetUserViews() {
        mWantLayout.setVisibility(View.GONE);
        mIvUserEdit.setVisibility(View.GONE);
        mTvUserCourse.setText(String.valueOf(0));
        mTvUserFollow.setText(String.valueOf(0));
        mTvUserFans.setText(String.valueOf(0));
        mCourseDot.setVisibility(View.GONE);
        mCouponDot.setVisibility(View.GONE);
        mDanceCardTip.setVisibility(View.GONE);
        mWalletDot.setVisibility(View.GONE);
        mCourseDot.setVisibility(View.GONE);
        mTvUserFansNew.setVisibility(View.GONE);
        mTvUserName.setText(R.string.vsui_login);
        mTvUserDescription.setText(null);
        mIvUserAvatar.setImageResource(R.mipmap.ic_avatar);
        mTvUserGender.setVisibility(View.GONE);
    }

    /**
     * Logged in: the header is first drawn from the cached user by applyLoggedInConstraints, then
     * redrawn when loadUserInfoFromServer succeeds.
     */
    @Override
    protected void initData() {
        super.initData();
        if (AccountHelper.isLogin()) {
            applyLoggedInConstraints();
            loadUserInfoFromServer();
        } else {
            applyLoggedOutConstraints();
            resetUserViews();
        }
    }

    /**
     * Draws the header from a User; the teacher flag decides whether the recommend row is shown.
     */
    private void updateUserInfo(User user) {
        mIvUserEdit.setVisibility(View.VISIBLE);
        if(AppConstant.convertBoolean(user.getIsTeacher())){
            mWantLayout.setVisibility(View.VISIBLE);
        }else{
            mWantLayout.setVisibility(View.GONE);
        }
        ImageRequest requestConfig = new ImageRequest.RequestBuilder(mIvUserAvatar, user.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setWidthDp(5)
                .setAspectRatio(0.3f)
                .build();
        ImageManager.getInstance().request(requestConfig);
        mTvUserName.setText(user.getUsername());
        mTvUserDescription.setText(user.getSignature());
        mTvUserGender.setVisibility(View.VISIBLE);
        // Sex codes: "0" shows the women icon with activated false, "1" the men icon with
        // activated true, and "2" hides the icon but keeps its space; any other value leaves the
        // icon visible as it was.
        switch (user.getSex()) {
            case "0":
                mTvUserGender.setActivated(false);
                mTvUserGender.setText(R.string.iconfont_user_women);
                break;
            case "1":
                mTvUserGender.setActivated(true);
                mTvUserGender.setText(R.string.iconfont_user_men);
                break;
            case "2":
                mTvUserGender.setVisibility(View.INVISIBLE);
                break;
        }
        mTvUserFans.setText(TimeUtils.numberFormat(user.getFanCount()));
        mTvUserFollow.setText(TimeUtils.numberFormat(user.getAttentionCount()));
        mTvUserCourse.setText(TimeUtils.numberFormat(user.getClassNum()));
        // Only the zero-package case sets text here; otherwise the tip keeps its current text,
        // which onResume also writes.
        if(user.getCoursePackagesNum() == 0){
            mDanceCardTip.setText(R.string.vsui_account_dance_card_tip);
        }
    }

    /**
     * On success the token from the response is saved in the app config, the user cache is
     * updated, and the header is redrawn from that cache rather than from the parsed object. A
     * result that is not successful is ignored, a parse error is only printed, and a network
     * failure shows a toast, so in all three cases the header keeps what it showed before.
     */
    private void loadUserInfoFromServer() {
        UserApi.user(AccountHelper.getUserId(), AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<User> result = AppOperator.getGson().fromJson(responseString,
                            new TypeToken<Result<PersonInfoBean>>() {
                            }.getType());
                    if (result.isSuccess()) {
                        // The new token is stored before the cache update, so later calls to
                        // AccountHelper.getToken can pick it up.
                        AppContext.getInstance().putAppConfig("token", result.getResult().getToken());
                        AccountHelper.updateUserCache(result.getResult());
                        updateUserInfo(AccountHelper.getUser());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs only while logged in: it first stores whether the cached user owns zero packages, then
     * reads it back with the other payment flags to decide the wallet dot and the dance card tip.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AccountHelper.isLogin()) {
            SPUtils.getInstance("app_payment").put("display_payment_dance_card_bay", AccountHelper.getUser().getCoursePackagesNum() == 0);
            boolean showPaymentDot = SPUtils.getInstance("app_payment").getBoolean("display_payment_wallet_dot", false)
                    && AccountHelper.isLogin();
            // The wallet dot comes from a stored flag that defaults to false, so it stays hidden
            // until something else writes that flag.
            mWalletDot.setVisibility(showPaymentDot ? View.VISIBLE : View.GONE);
            boolean showPaymentDanceCard = SPUtils.getInstance("app_payment").getBoolean("display_payment_dance_card_gift")
                    && AccountHelper.isLogin();
            boolean showPaymentByPackage = SPUtils.getInstance("app_payment").getBoolean("display_payment_dance_card_bay")
                    && AccountHelper.isLogin();
            // Tip text priority: the gift flag shows the "new" text; without it, owning zero
            // packages shows the buy tip; with neither the text is cleared. Example: gift false
            // and zero packages gives the buy tip.
            mDanceCardTip.setVisibility(View.VISIBLE);
            if (showPaymentDanceCard) {
                mDanceCardTip.setText(R.string.vsui_account_dance_card_new);
            }
            if (!showPaymentDanceCard && showPaymentByPackage) {
                mDanceCardTip.setText(R.string.vsui_account_dance_card_tip);
            }
            if (!showPaymentDanceCard && !showPaymentByPackage) {
                mDanceCardTip.setText(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initViews, so neither EventBus nor NoticeManager calls
        // back into this fragment after destruction.
        super.onDestroy();
        NoticeManager.unBindNotify(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both subscriber methods take ObjectProvider, so each receives every such event and reacts
     * only to the constants it compares by identity. Name and gender events update just that view,
     * the avatar event redraws the whole header from the cache, and an account change refetches
     * from the server. Unlike onAccountEvent this method does not remove the sticky event, so the
     * next registration receives the last one again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ObjectProvider event) {
        if (event == AccountChangeEvent.ACCOUNT_CHANGE) {
            loadUserInfoFromServer();
        } else if (event == AccountChangeEvent.ACCOUNT_USER_ICON) {
            updateUserInfo(AccountHelper.getUser());
        } else if (event == AccountChangeEvent.ACCOUNT_USER_NAME) {
            mTvUserName.setText(AccountHelper.getUser().getUsername());
        } else if (event == AccountChangeEvent.ACCOUNT_USER_GENDER) {
            // Same sex-code mapping as in updateUserInfo: "0" women, "1" men, "2" hidden.
            switch (AccountHelper.getUser().getSex()) {
                case "0":
                    mTvUserGender.setActivated(false);
                    mTvUserGender.setText(R.string.iconfont_user_women);
                    break;
                case "1":
                    mTvUserGender.setActivated(true);
                    mTvUserGender.setText(R.string.iconfont_user_men);
                    break;
                case "2":
                    mTvUserGender.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Switches the header layout on login or logout, then removes the sticky event so a fragment
     * that registers later does not replay it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAccountEvent(ObjectProvider event) {
        if (event == AccountEvent.ACCOUNT_LOGOUT) {
            applyLoggedOutConstraints();
        } else if (event == AccountEvent.ACCOUNT_LOGIN) {
            applyLoggedInConstraints();
        }
        TVTLog.error("onAccountEvent");
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Centers the avatar and rebuilds the name's constraints from scratch: clear() drops them all,
     * then the name sits 15 below the avatar with both sides tied to the avatar, which centers it
     * under the avatar. Description, gender and the user page row are hidden, and the placeholders
     * are reset afterwards.
     */
    private void applyLoggedOutConstraints() {
        mLoggedOutConstraints.centerHorizontally(R.id.iv_user_avatar, R.id.container);
        mLoggedOutConstraints.clear(R.id.tv_user_name);
        mLoggedOutConstraints.connect(R.id.tv_user_name, ConstraintSet.TOP, R.id.iv_user_avatar, ConstraintSet.BOTTOM, 15);
        mLoggedOutConstraints.connect(R.id.tv_user_name, ConstraintSet.LEFT, R.id.iv_user_avatar, ConstraintSet.LEFT);
        mLoggedOutConstraints.connect(R.id.tv_user_name, ConstraintSet.RIGHT, R.id.iv_user_avatar, ConstraintSet.RIGHT);
        mLoggedOutConstraints.constrainWidth(R.id.tv_user_name, ConstraintSet.WRAP_CONTENT);
        mLoggedOutConstraints.constrainHeight(R.id.tv_user_name, ConstraintSet.WRAP_CONTENT);
        mLoggedOutConstraints.setVisibility(R.id.tv_user_description, ConstraintSet.GONE);
        mLoggedOutConstraints.setVisibility(R.id.tv_user_gender, ConstraintSet.GONE);
        mLoggedOutConstraints.setVisibility(R.id.menu_user_page, ConstraintSet.GONE);
        mLoggedOutConstraints.applyTo(mConstraintLayout);
        resetUserViews();
    }

    /**
     * Because this set was cloned from XML and never got the logged-out edits, applying it
     * restores the original name position and user page row; it only adds a start margin of 12 on
     * the avatar and shows description and gender before drawing the cached user.
     */
    private void applyLoggedInConstraints() {
        mLoggedInConstraints.setMargin(R.id.iv_user_avatar, ConstraintSet.START, 12);
        mLoggedInConstraints.setVisibility(R.id.tv_user_description, ConstraintSet.VISIBLE);
        mLoggedInConstraints.setVisibility(R.id.tv_user_gender, ConstraintSet.VISIBLE);
        mLoggedInConstraints.applyTo(mConstraintLayout);
        updateUserInfo(AccountHelper.getUser());
    }

    /**
     * Each counter above zero shows its marker. The fans badge number is capped at 99: a fansNum
     * of 150 shows 99 and a fansNum of 5 shows 5; at 0 the badge is hidden and its text cleared.
     */
    private void updateNoticeDots(NoticeBean noticeBean) {
        mCourseDot.setVisibility(noticeBean.mine.classNum > 0 ? View.VISIBLE : View.GONE);
        mCouponDot.setVisibility(noticeBean.mine.couponNum > 0 ? View.VISIBLE : View.GONE);
        mTvUserFansNew.setVisibility(noticeBean.mine.fansNum > 0 ? View.VISIBLE : View.GONE);
        if (noticeBean.mine.fansNum > 0) {
            mTvUserFansNew.setText(getString(R.string.vsui_title_fans_new, noticeBean.mine.fansNum > 99 ? 99 : noticeBean.mine.fansNum));
        } else {
            mTvUserFansNew.setText(null);
        }
    }

    /**
     * Substitutes a fresh NoticeBean when none was available at bind time, so updateNoticeDots has
     * an object to read.
     */
    private NoticeBean getNoticeOrDefault() {
        return noticeBean == null ? new NoticeBean() : noticeBean;
    }

    /**
     * Redraws the dots straight from the pushed bean without storing it in the noticeBean field.
     */
    @Override
    public void onNoticeArrived(NoticeBean noticeBean) {
        updateNoticeDots(noticeBean);
    }

    /**
     * Calls the same endpoint as loadUserInfoFromServer but parses Result<User> and reads only the
     * package count, which it caches before opening the dance card screen with whether any
     * packages exist. Example: a count of 3 stores 3 and opens with true; a count of 0 opens with
     * false and leaves the cache at 0, so the next tap fetches again. Failures are silent, so a
     * failed request opens nothing.
     */
    @NetworkCheck
    private void toCoursePackage() {
        UserApi.user(AccountHelper.getUserId(), AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] header, String data, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] header, String data) {
                Result<User> result = (Result) AppOperator.getGson().fromJson(data, (new TypeToken<Result<User>>() {
                }).getType());
                if (result.isSuccess() && result.getResult() != null) {
                    mCourseCount = result.getResult().getCoursePackagesNum();
                    UserDanceCardActivity.start(mContext, mCourseCount != 0);
                }
            }
        });
    }

}
