package com.fenmeren.wujike.app.main.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.notice.NoticeBean;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.MineTagBean;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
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
import com.fenmeren.wujike.app.account.event.AccountChangeEvent;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.dance.ui.activity.UserDanceActivity;
import com.fenmeren.wujike.app.main.adapter.MineAdapter;
import com.fenmeren.wujike.app.message.ui.HistoryActivity;
import com.fenmeren.wujike.app.order.UserOrderActivity;
import com.fenmeren.wujike.app.record.OfflineDownloadActivity;
import com.fenmeren.wujike.app.record.VideoDraftsActivity;
import com.fenmeren.wujike.app.setting.FeedbackActivity;
import com.fenmeren.wujike.app.setting.SettingsActivity;
import com.fenmeren.wujike.app.setting.VideoUploadActivity;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the profile header with its counts, then two grids, the account (orders, wallet, dance
 * cards, coupons, events) and the tools. Views are bound by MineFragmentNew_ViewBinding.
 */
public class MineFragmentNew extends BaseFragment implements NoticeManager.NoticeNotify {

    CircleImageView mIvUserAvatar;
    AppCompatTextView mTvUserName;
    TextView mTvUserDescription;
    IconFontTextView mIvUserDescription;
    IconFontTextView mTvUserGender;
    IconFontTextView mIvUserSetting;
    AppCompatTextView mTvUserCourse;
    AppCompatTextView mTvUserFollow;
    AppCompatTextView mTvUserFans;
    AppCompatTextView mTvUserFansNew;
    ConstraintLayout mConstraintLayout;
    View mCourseDot;
    RecyclerView rvMineAccount;
    RecyclerView rvMineTool;

    /**
     * Course packages of the user, read when the dance cards are opened.
     */
    int coursePackagesNum = 0;

    private MineAdapter accountAdapter;
    private MineAdapter toolAdapter;
    private NoticeBean noticeBean;

    public static MineFragmentNew newInstance() {
        return new MineFragmentNew();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine_new;
    }

    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        mConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    UserPageActivity.start(mContext, AccountHelper.getUserId(), 0);
                }
            }
        });
        mIvUserSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(mContext, "我的页 【点击设置按钮】");
                SettingsActivity.start(mContext);
            }
        });
        ((View) mTvUserCourse.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    UserCourseActivity.start(mContext);
                }
            }
        });
        ((View) mTvUserFollow.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    UserFollowFansActivity.start(mContext, true, AccountHelper.getUserId());
                }
            }
        });
        ((View) mTvUserFans.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    UserFollowFansActivity.start(mContext, false, AccountHelper.getUserId());
                }
            }
        });
        mIvUserDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    UserInfoActivity.start(mContext);
                }
            }
        });

        accountAdapter = new MineAdapter(R.layout.item_mine_tag, null);
        rvMineAccount.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvMineAccount.setNestedScrollingEnabled(false);
        accountAdapter.bindToRecyclerView(rvMineAccount);
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openAccountItem(position);
            }
        });
        toolAdapter = new MineAdapter(R.layout.item_mine_tag, null);
        rvMineTool.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvMineTool.setNestedScrollingEnabled(false);
        toolAdapter.bindToRecyclerView(rvMineTool);
        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openToolItem(position);
            }
        });

        NoticeManager.bindNotify(this);
        noticeBean = NoticeManager.getNotice();
    }

    @Override
    protected void initData() {
        super.initData();
        if (AccountHelper.isLogin()) {
            updateUserInfo(AccountHelper.getUser());
            loadUserInfoFromServer();
        } else {
            resetUserViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AccountHelper.isLogin()) {
            SPUtils.getInstance("app_payment").put("display_payment_dance_card_bay", AccountHelper.getUser().getCoursePackagesNum() == 0);
        }
        updateTags(getNoticeOrDefault());
    }

    /**
     * Opens login when nobody is logged in; true when the user may go on.
     */
    private boolean checkLogin() {
        if (AccountHelper.isLogin()) {
            return true;
        }
        LoginActivity.start(mContext);
        return false;
    }

    private void openAccountItem(int position) {
        if (!checkLogin()) {
            return;
        }
        switch (position) {
            case 0:
                com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(mContext, "我的页 【点击我的订单按钮】");
                UserOrderActivity.start(mContext);
                break;
            case 1:
                com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(mContext, "我的页 【点击我的钱包按钮】");
                UserWalletActivity.start(mContext);
                break;
            case 2:
                // The package count is fetched first when it is not known yet.
                if (coursePackagesNum == 0) {
                    toCoursePackage();
                } else {
                    UserDanceCardActivity.start(mContext, coursePackagesNum != 0);
                }
                break;
            case 3:
                UserCouponActivity.start(mContext);
                break;
            case 4:
                UserActivitiesActivity.start(mContext);
                break;
        }
    }

    private void openToolItem(int position) {
        // Offline downloads need no login.
        if (position == 5) {
            OfflineDownloadActivity.start(mContext);
            return;
        }
        if (!checkLogin()) {
            return;
        }
        switch (position) {
            case 0:
                UserPageActivity.start(mContext, AccountHelper.getUserId(), 0);
                break;
            case 1:
                UserDanceActivity.start(mContext);
                break;
            case 2:
                VideoDraftsActivity.start(mContext);
                break;
            case 3:
                VideoUploadActivity.start(mContext);
                break;
            case 4:
                HistoryActivity.start(mContext);
                break;
            case 6:
                if (!AccountHelper.getUser().isUserFaceIsEnabled()) {
                    FaceRecognitionEntranceActivity.start(mContext);
                } else {
                    FaceRecognitionRelieveActivity.start(getActivity());
                }
                break;
            case 7:
                com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(mContext, "我的页 【点击反馈按钮】");
                FeedbackActivity.start(mContext);
                break;
            case 8:
            case 9:
                // 8 is the teachers' entry when shown, else the consultants'
                if (position == 8 && AppConstant.convertBoolean(AccountHelper.getUser().getIsTeacher())) {
                    GoRecommendActivity.start(mContext);
                } else {
                    WebActivity.startWithType(mContext, 7);
                }
                break;
        }
    }

    /**
     * The user is fetched again to learn the course package count; the dance cards open once it
     * is known.
     */
    private void toCoursePackage() {
        UserApi.user(AccountHelper.getUserId(), AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Result<User> result = (Result) AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<User>>() {
                }.getType());
                if (result.isSuccess() && result.getResult() != null) {
                    coursePackagesNum = result.getResult().getCoursePackagesNum();
                    UserDanceCardActivity.start(context, coursePackagesNum != 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                UserDanceCardActivity.start(mContext, AccountHelper.getUser().getCoursePackagesNum() != 0);
            }
        });
    }

    private void loadUserInfoFromServer() {
        UserApi.user(AccountHelper.getUserId(), AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Result<User> result = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<User>>() {
                }.getType());
                if (result.isSuccess() && result.getResult() != null && mTvUserName != null) {
                    AppContext.getInstance().putAppConfig("token", result.getResult().getToken());
                    AccountHelper.updateUserCache(result.getResult());
                    coursePackagesNum = result.getResult().getCoursePackagesNum();
                    updateUserInfo(AccountHelper.getUser());
                    updateTags(getNoticeOrDefault());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            }
        });
    }

    private void updateUserInfo(User user) {
        mIvUserDescription.setVisibility(View.VISIBLE);
        ImageRequest request = new ImageRequest.RequestBuilder(mIvUserAvatar, user.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .build();
        ImageManager.getInstance().request(request);
        mTvUserName.setText(user.getUsername());
        mTvUserDescription.setVisibility(View.VISIBLE);
        mTvUserDescription.setText(user.getSignature());
        updateGender(user.getSex());
        mTvUserFans.setText(TimeUtils.numberFormat(user.getFanCount()));
        mTvUserFollow.setText(TimeUtils.numberFormat(user.getAttentionCount()));
        mTvUserCourse.setText(TimeUtils.numberFormat(user.getClassNum()));
    }

    private void updateGender(String sex) {
        mTvUserGender.setVisibility(View.VISIBLE);
        if ("0".equals(sex)) {
            mTvUserGender.setActivated(false);
            mTvUserGender.setText(R.string.iconfont_user_women);
        } else if ("1".equals(sex)) {
            mTvUserGender.setActivated(true);
            mTvUserGender.setText(R.string.iconfont_user_men);
        } else {
            mTvUserGender.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The logged-out header: the login prompt as the name, zero counts, no dots.
     */
    private void resetUserViews() {
        mIvUserDescription.setVisibility(View.GONE);
        mTvUserDescription.setVisibility(View.GONE);
        mTvUserGender.setVisibility(View.GONE);
        mTvUserName.setText(R.string.vsui_login);
        mIvUserAvatar.setImageResource(R.mipmap.ic_avatar);
        mTvUserCourse.setText(String.valueOf(0));
        mTvUserFollow.setText(String.valueOf(0));
        mTvUserFans.setText(String.valueOf(0));
        mTvUserFansNew.setVisibility(View.GONE);
        mCourseDot.setVisibility(View.GONE);
        coursePackagesNum = 0;
        updateTags(getNoticeOrDefault());
    }

    /**
     * Fills both grids; the dots and the dance card tip follow the notices and the payment flags.
     */
    private void updateTags(NoticeBean notice) {
        if (accountAdapter == null) {
            return;
        }
        boolean login = AccountHelper.isLogin();
        mCourseDot.setVisibility(login && notice.mine.classNum > 0 ? View.VISIBLE : View.GONE);
        mTvUserFansNew.setVisibility(login && notice.mine.fansNum > 0 ? View.VISIBLE : View.GONE);
        if (notice.mine.fansNum > 0) {
            mTvUserFansNew.setText(getString(R.string.vsui_title_fans_new, notice.mine.fansNum > 99 ? 99 : notice.mine.fansNum));
        }
        SPUtils payment = SPUtils.getInstance("app_payment");
        boolean walletDot = login && payment.getBoolean("display_payment_wallet_dot", false);
        String cardTip = null;
        if (login && payment.getBoolean("display_payment_dance_card_gift", false)) {
            cardTip = getString(R.string.vsui_account_dance_card_new);
        } else if (login && payment.getBoolean("display_payment_dance_card_bay", false)) {
            cardTip = getString(R.string.vsui_account_dance_card_tip);
        }
        int color = R.color.vsui_config_color_theme;
        List<MineTagBean> account = new ArrayList<>();
        account.add(new MineTagBean(R.string.iconfont_mine_order, color, getString(R.string.vsui_account_order), null, false));
        account.add(new MineTagBean(R.string.iconfont_mine_wallet, color, getString(R.string.activity_user_wallet), null, walletDot));
        account.add(new MineTagBean(R.string.iconfont_mine_dance_card, color, getString(R.string.vsui_account_dance_card), cardTip, cardTip != null));
        account.add(new MineTagBean(R.string.iconfont_mine_coupon, color, getString(R.string.vsui_account_coupon), null, login && notice.mine.couponNum > 0));
        account.add(new MineTagBean(R.string.iconfont_mine_activities, color, getString(R.string.vsui_account_activities), null, false));
        accountAdapter.setNewData(account);

        List<MineTagBean> tools = new ArrayList<>();
        tools.add(new MineTagBean(R.string.iconfont_mine_page, color, getString(R.string.mine_user_page), null, false));
        tools.add(new MineTagBean(R.string.iconfont_mine_dance, color, getString(R.string.vsui_tool_dance), null, false));
        tools.add(new MineTagBean(R.string.iconfont_mine_draft, color, getString(R.string.vsui_tool_draft), null, false));
        tools.add(new MineTagBean(R.string.iconfont_mine_upload, color, getString(R.string.vsui_tool_upload), null, false));
        tools.add(new MineTagBean(R.string.iconfont_mine_history, color, getString(R.string.activity_record), null, false));
        tools.add(new MineTagBean(R.string.iconfont_mine_download, color, getString(R.string.vsui_tool_download), null, false));
        tools.add(new MineTagBean(R.string.iconfont_mine_face, color, getString(R.string.vsui_tool_face), null, false));
        tools.add(new MineTagBean(R.string.iconfont_mine_feedback, color, getString(R.string.activity_setting_feedback), null, false));
        // Teachers only
        if (login && AppConstant.convertBoolean(AccountHelper.getUser().getIsTeacher())) {
            tools.add(new MineTagBean(R.string.iconfont_mine_recommend, color, getString(R.string.activity_go_recommend), null, false));
        }
        // Consultants only: the studio sales app
        if (login && AccountHelper.getUser().getIsConsultant()) {
            tools.add(new MineTagBean(R.string.iconfont_mine_order, color, getString(R.string.vsui_store_order), null, false));
        }
        toolAdapter.setNewData(tools);
    }

    private NoticeBean getNoticeOrDefault() {
        return noticeBean == null ? new NoticeBean() : noticeBean;
    }

    @Override
    public void onNoticeArrived(NoticeBean bean) {
        noticeBean = bean;
        if (mTvUserName != null) {
            updateTags(getNoticeOrDefault());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ObjectProvider event) {
        if (mTvUserName == null) {
            return;
        }
        if (event == AccountEvent.ACCOUNT_LOGIN || event == AccountChangeEvent.ACCOUNT_CHANGE) {
            updateUserInfo(AccountHelper.getUser());
            loadUserInfoFromServer();
        } else if (event == AccountEvent.ACCOUNT_LOGOUT) {
            resetUserViews();
        } else if (event == AccountChangeEvent.ACCOUNT_USER_ICON) {
            updateUserInfo(AccountHelper.getUser());
        } else if (event == AccountChangeEvent.ACCOUNT_USER_NAME) {
            mTvUserName.setText(AccountHelper.getUser().getUsername());
        } else if (event == AccountChangeEvent.ACCOUNT_USER_GENDER) {
            updateGender(AccountHelper.getUser().getSex());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NoticeManager.unBindNotify(this);
        EventBus.getDefault().unregister(this);
    }
}
