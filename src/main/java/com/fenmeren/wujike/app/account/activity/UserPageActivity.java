/*
 * Shows a user's profile page: it loads one user from the server by the ids passed in the start
 * intent, binds the header, follow button, counters and a tab pager of that user's content, and
 * fades the toolbar in as the app bar collapses. Follow, unfollow and blacklist calls update the
 * header in place and report the change through the shared account event on EventBus. The page
 * also receives that event from elsewhere, and it sends its final follow state when it is
 * destroyed. On the viewer's own page, tapping the backdrop runs a chain: camera permission, image
 * picker, compression, STS token, upload, then the background API call. Permission requests go
 * through UserPagePermissions.
 */
package com.fenmeren.wujike.app.account.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.token.SSTToken;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.AppConstant;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.TabAdapter;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.account.fragmemt.RecentCourseFragment;
import com.fenmeren.wujike.app.account.fragmemt.UserCollectFragment;
import com.fenmeren.wujike.app.account.fragmemt.UserDynamicFragment;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.course.ui.activity.ImageWatherActivity;
import com.fenmeren.wujike.app.evaluate.adapter.EvaluateTagAdapter;
import com.fenmeren.wujike.app.focus.ui.FindFriendActivity;
import com.fenmeren.wujike.common.base.BaseFragmentActivity;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest.RequestBuilder;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.SizeUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.common.view.TextSizeTitleView;
import com.fenmeren.wujike.common.view.decoration.VerticalDividerItemDecoration;
import com.fenmeren.wujike.filedownloader.upload.VodUploadManager;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserPageActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_page_bg)
    AppCompatImageView mBackdropImage;
    @BindView(R.id.tv_back)
    IconFontTextView mBtnBack;
    @BindView(R.id.iv_user_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R.id.tv_user_name)
    AppCompatTextView mTvUserName;
    @BindView(R.id.tv_user_gender)
    IconFontTextView mTvUserGender;
    @BindView(R.id.tv_user_identity)
    AppCompatTextView mTvUserIdentity;
    @BindView(R.id.rv_evaluate_tag)
    RecyclerView mRvTagList;
    @BindView(R.id.tv_user_description)
    AppCompatTextView mTvUserSignature;
    @BindView(R.id.tv_user_vibe)
    AppCompatTextView mTvUserVibe;
    @BindView(R.id.tv_fans)
    AppCompatTextView mTvUserFans;
    @BindView(R.id.tv_follow)
    AppCompatTextView mTvUserFollow;
    @BindView(R.id.tv_nice)
    AppCompatTextView mTvUserNice;
    @BindView(R.id.btn_follow)
    ImageView mBtnFollow;
    @BindView(R.id.iv_zxing_code)
    View mIvZxingCode;
    @BindView(R.id.vp_user_works)
    ViewPager mViewPager;
    @BindView(R.id.tab_user_data)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_appbar)
    AppBarLayout mLayoutAppBar;
    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.tv_menu)
    IconFontTextView mBtnMenu;

    /**
     * The share/blacklist menu currently shown, kept so onPause can cancel it if it is still open.
     */
    private MaterialDialog actionDialog;

    /**
     * Tab descriptors built in bindUser, so they are null until the user has loaded; the tab
     * indicator adapter reads this array.
     */
    private PageInfo[] pageInfos;
    /**
     * Starts as the intent's id and is overwritten in bindUser with the id the server returns.
     * Each follow, blacklist and event comparison uses the current value.
     */
    private int userId;
    /**
     * Passed to the user info request with userId; it defaults to 0 when the intent has none.
     */
    private int vibeId;
    /**
     * Null until loadUserInfo succeeds. Click handlers that need it check for null first, and
     * updateFollowButton reads isFan from it.
     */
    User user;

    /**
     * 页面关闭时发送的关注状态：1 已关注，0 已取消关注
     */
    int pointRedirectToFollowFans = 666;
    /**
     * Registered in onStart and removed in onStop, so only uploads that finish while the page is
     * visible reach it. Only image success acts; audio, video, failure and progress are ignored.
     */
    private final VodUploadManager.UploadListener uploadCallback = new VodUploadManager.UploadListener() {
        @Override
        public void onAudioUploaded(UploadFileInfo uploadFileInfo, String s) {

        }

        @Override
        public void onVideoUploaded(UploadFileInfo uploadFileInfo, String s) {

        }

        @Override
        public void onImageUploaded(UploadFileInfo uploadFileInfo, final String url) {
            TVTLog.error("updateImageSuccess");
            // The upload manager may call back off the main thread, so the background API call is
            // moved to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadBackground(url);
                }
            });
        }

        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo) {

        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, int i) {
        }
    };


    /**
     * Both ids travel as int extras; isValidBundle reads them back with 0 as the default.
     */
    public static void start(Context context, int userId,int vibeId) {
        Intent intent = new Intent(context, UserPageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("vibeId", vibeId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        // Extras are read here, before the base class goes on with setup, so userId is already set
        // when initListener compares it with the logged-in id.
        userId = getIntent().getIntExtra("userId", 0);
        vibeId = getIntent().getIntExtra("vibeId", 0);

        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_page;
    }


    @Override
    protected void initView() {
        super.initView();

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared video player is released before finishing, as the system back path
                // also does below, so playback started in a tab doesn't outlive the page.
                VideoPlayerManager.getInstance().release();
                finish();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        VideoPlayerManager.getInstance().release();
        super.onBackPressedSupport();
    }

    /**
     * Left empty and without a super call, so the base class's status bar setup does not run for
     * this page.
     */
    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The find-friends button goes through findFriend, which requires network and login before
        // it opens the screen.
        findViewById(R.id.iv_find_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findFriend();
            }
        });
        mBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the profile loads, taps on the menu do nothing. The menu offers only
                // sharing when the page belongs to the logged-in user.
                if (user != null) {
                    showActionMenu(userId == AccountHelper.getUserId());
                }
            }
        });

        // The QR code entry appears only on the viewer's own page. The check uses the intent's
        // userId, because this runs before the server data arrives.
        if (AccountHelper.getUserId() == userId) {
            mIvZxingCode.setVisibility(View.VISIBLE);
        } else {
            mIvZxingCode.setVisibility(View.GONE);
        }

        mIvZxingCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    UserZxingActivity.start(UserPageActivity.this, user);
                }
            }
        });
        mBackdropImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the backdrop is allowed only on one's own page. The permission request
                // leads to openImagePicker when the camera and storage permissions are granted.
                if (userId == AccountHelper.getUserId()) {
                    UserPagePermissions.requestCameraPermission(UserPageActivity.this);
                }
            }
        });

        // The listener is attached once here and runs for every scroll offset change of the app
        // bar.
        initAppBarListener();
    }

    @NetworkAndLoginCheck
    private void findFriend() {
        if (!checkNetworkAndLogin()) {
            return;
        }
        FindFriendActivity.start(this);
    }

    /**
     * The check @NetworkAndLoginCheck stands for (nothing weaves NetworkLoginAspect): online and
     * logged in, else the network tip or the login screen.
     */
    private boolean checkNetworkAndLogin() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return false;
        }
        if (!AccountHelper.isLogin()) {
            LoginActivity.start(this);
            return false;
        }
        return true;
    }

    private void initAppBarListener() {
        mLayoutAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The ratio is the collapsed fraction: an offset of -150 in a 300 px scroll range
                // gives 0.5, so the toolbar is drawn at half the colour's alpha. A fully expanded
                // bar (offset 0) is transparent, and a fully collapsed one is opaque.
                mToolbar.setBackgroundColor(blendColor(getResources().getColor(R.color.vsui_config_color_darkerBlack), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // The title text fades in by the same fraction as the toolbar background, so both
                // reach full opacity together.
                mTvTitle.setTextColor(blendColor(getResources().getColor(R.color.vsui_config_color_white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
    }

    /**
     * 根据比例来计算 Toolbar 渐变背景色
     *
     * @param color 原背景色
     * @param ratio 比例
     * @return 最新背景色
     */
    public int blendColor(int color, float ratio) {
        // Only alpha is scaled; RGB stay fixed. For an opaque colour (alpha 255) and ratio 0.5,
        // alpha becomes (int) 127.5 = 127. A ratio above 1 would push alpha past 255, so callers
        // pass values from 0 to 1.
        int alpha = (int) (Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }

    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator width, which suits the two or
        // three tabs built here.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pageInfos.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // The 15 and 20 arguments are passed to the title view as given; each title
                // selects its page when tapped.
                TextSizeTitleView simplePagerTitleView = new TextSizeTitleView(context, 15, 20);
                simplePagerTitleView.setText(pageInfos[position].title);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.vsui_config_color_gray_dark));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.vsui_config_color_white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The line indicator is given zero width, radius and offset, so no underline is
                // visible; only the title colours show the selection.
                indicator.setLineWidth(ConvertUtils.dp2px(0));
                indicator.setRoundRadius(ConvertUtils.dp2px(0));
                indicator.setYOffset(SizeUtils.dp2px(0));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager's scroll and page-change events. The pager adapter must
        // already be set, which bindUser does before calling this.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Teachers get three tabs (dynamic, recent courses, collections); everyone else gets two
     * (dynamic, collections). The string array chosen must have at least as many entries as the
     * tabs indexed here.
     */
    private PageInfo[] buildPageInfos(boolean isTeacher) {
        final String[] titles = getResources().getStringArray(
                isTeacher ? R.array.user_teacher_tab : R.array.user_tab);
        // Only the dynamic tab is built with tab_type 0; the course and collection tabs both use
        // 1.
        return isTeacher ? new PageInfo[]{
                new PageInfo(titles[0], UserDynamicFragment.class, buildFragmentArgs(0)),
                new PageInfo(titles[1], RecentCourseFragment.class, buildFragmentArgs(1)),
                new PageInfo(titles[2], UserCollectFragment.class, buildFragmentArgs(1))
        } : new PageInfo[]{
                new PageInfo(titles[0], UserDynamicFragment.class, buildFragmentArgs(0)),
                new PageInfo(titles[1], UserCollectFragment.class, buildFragmentArgs(1))
        };
    }

    /**
     * Each fragment gets the current userId, so this must run after bindUser has taken the id from
     * the server user.
     */
    private Bundle buildFragmentArgs(int tabType) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", tabType);
        bundle.putInt("userId", userId);
        return bundle;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loading starts here; the header and tabs stay empty until the response is bound.
        loadUserInfo();
    }

    /**
     * When followed, the icon also shows whether the user follows back. The selected flag is the
     * state the follow click handler reads to choose add or remove.
     */
    private void updateFollowButton(boolean isFollowed) {
        if (isFollowed) {
            // Reads isFan from the user field, so this must not run before the profile has loaded.
            if (AppConstant.convertData(user.getIsFan())) {
                mBtnFollow.setBackgroundResource(R.mipmap.ic_follow_mutual);
            } else {
                mBtnFollow.setBackgroundResource(R.mipmap.ic_following);
            }
        } else {
            mBtnFollow.setBackgroundResource(R.mipmap.ic_follow);
        }
        mBtnFollow.setSelected(isFollowed);
    }

    /**
     * The parameter and the user field are the same object here, because loadUserInfo assigns the
     * field inside the call's argument. That is why this.user and user can be mixed below.
     */
    private void bindUser(final User user) {
        // userId is replaced with the server's id before the fragments and follow calls use it.
        userId = user.getId();
        boolean isSelfUser = (user.getId() == AccountHelper.getUserId());

        // The backdrop is loaded with a placeholder that also covers a missing or failed image
        // URL.
        RequestBuilder coverRequest = new RequestBuilder(mBackdropImage, user.getBackgroundImage())
                .setPlaceholder(R.mipmap.bg_user_page).setErrorPlaceholder(R.mipmap.bg_user_page).setAspectRatio(0.3f);
        ImageManager.getInstance().request(coverRequest.build());

        // The follow button is hidden on one's own page and set from isAttention otherwise.
        mBtnFollow.setVisibility(isSelfUser ? View.GONE : View.VISIBLE);
        if (!isSelfUser) {
            updateFollowButton(AppConstant.convertData(this.user.getIsAttention()));
        }
        // A blocked user or a logged-out viewer always sees the unfollowed state, even if
        // isAttention says otherwise, because this check runs after the first update.
        if (AppConstant.convertData(user.getIsShield()) || !AccountHelper.isLogin()) {
            updateFollowButton(false);
        }

        RequestBuilder avatarRequest = new RequestBuilder(mIvUserAvatar, user.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar).setAspectRatio(0.3f).setRadiusDp(5);
        ImageManager.getInstance().request(avatarRequest.build());

        mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit callback makes the shared avatar view visible again when the transition
                // ends, so it is not left hidden after returning from the image viewer.
                setExitSharedElementCallback(new SharedElementCallback() {
                    @Override
                    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                        for (View view : sharedElements) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
                ImageWatherActivity.start(UserPageActivity.this, mIvUserAvatar, user.getIcon());
            }
        });

        mTvUserName.setText(user.getUsername());

        String gender = user.getSex();
        // "0" and "1" pick the women and men icons and the activated state; "2" hides the icon.
        // Any other value leaves the view as it was laid out.
        switch (gender) {
            case "0":
                mTvUserGender.setActivated(false);
                mTvUserGender.setText(R.string.iconfont_user_women);
                break;
            case "1":
                mTvUserGender.setActivated(true);
                mTvUserGender.setText(R.string.iconfont_user_men);
                break;
            case "2":
                mTvUserGender.setVisibility(View.GONE);
                break;
        }
        // Teacher status decides the identity label, the tag list and the tab set built below.
        boolean isTeacher = AppConstant.convertBoolean(this.user.getIsTeacher());
        mTvUserIdentity.setVisibility(isTeacher ? View.VISIBLE : View.GONE);

        if (isTeacher) {
            // The tag row scrolls horizontally with transparent dividers, including one after the
            // last tag.
            mRvTagList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvTagList.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                    .setColor(Color.TRANSPARENT)
                    .setSize(R.dimen.space_10)
                    .showLastDivider()
                    .build());
            mRvTagList.setHasFixedSize(true);
            mRvTagList.setAdapter(new EvaluateTagAdapter(R.layout.item_user_evaluate_tag, user.getTags(), true, true));
        } else {
            mRvTagList.setVisibility(View.GONE);
        }

        // An empty vibe id is shown as an empty string inside the formatted label.
        mTvUserVibe.setText(getString(R.string.user_vibe_number, TextUtils.isEmpty(user.getVibeId()) ? "" : user.getVibeId()));
        mTvUserSignature.setText(getString(R.string.user_signature, user.getSignature()));
        mTvUserFans.setText(TimeUtils.numberFormat(user.getFanCount()));
        mTvUserFollow.setText(TimeUtils.numberFormat(user.getAttentionCount()));
        mTvUserNice.setText(TimeUtils.numberFormat(user.getLikeCount()));
        // The follow count opens the following list (true) and the fan count opens the fans list
        // (false), both for this page's userId.
        mTvUserFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToFollowFans(true);
            }
        });
        mTvUserFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToFollowFans(false);
            }
        });

        mBtnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blocked user cannot be followed from here: the tap only shows a toast.
                if (UserPageActivity.this.user.getIsShield()==1){
                    ToastUtils.normal("拉黑状态不能关注").show();
                } else {
                    // The button's selected state, set by updateFollowButton, chooses between
                    // unfollow and follow.
                    if (mBtnFollow.isSelected()) {
                        userRemoveAttention();
                    } else {
                        userAddAttention();
                    }
                }
            }
        });
        // The tabs are built from the loaded teacher flag, so the pager and indicator are only
        // created after the user data arrives.
        pageInfos = buildPageInfos(isTeacher);
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), this, pageInfos));
        // Keeping every page as offscreen means no tab fragment is destroyed when switching
        // between them.
        mViewPager.setOffscreenPageLimit(pageInfos.length);
        initTabIndicator();
    }

    @LoginCheck
    private void redirectToFollowFans(boolean isFollowOrFans) {
        // The login check is done inline, so a logged-out viewer goes to the login screen instead
        // of the list.
        if (!AccountHelper.isLogin()) {
            LoginActivity.start(this);
            return;
        }
        UserFollowFansActivity.start(this, isFollowOrFans,userId);
    }

    private void showActionMenu(boolean isSelfUser) {


        // The own-page menu has a single share item, so any selection asks for storage permission.
        if (isSelfUser) {
            actionDialog = DialogFactory.createChoiceBuilder(UserPageActivity.this, new MaterialDialog.ListChoiceCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    UserPagePermissions.requestStoragePermission(UserPageActivity.this);
                }
            }, "分享").build();
        } else {
            actionDialog = DialogFactory.createChoiceBuilder(UserPageActivity.this, new MaterialDialog.ListChoiceCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    // Position 0 is share and position 1 is the blacklist toggle. Its label and
                    // action both follow the current isShield value, so after a change the next
                    // menu shows the opposite choice.
                    if (position == 0) {
                        UserPagePermissions.requestStoragePermission(UserPageActivity.this);
                    } else if (position == 1) {
                        if (AppConstant.convertData(user.getIsShield())) {
                            removeBlackList(userId);
                        } else {
                            showBlackListDialog(userId);
                        }
                    }
                }
            }, "分享", AppConstant.convertData(user.getIsShield()) ? "移除黑名单" : "加入黑名单").build();
        }

        actionDialog.show();
    }

    private void loadUserInfo() {
        // The request carries the viewer's id, the profile's userId and vibeId.
        UserApi.loadOtherUserInfo(AccountHelper.getUserId(), userId,vibeId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String bytes) {
                try {
                    final Result<User> result = AppOperator.getGson().fromJson(bytes, new TypeToken<Result<User>>() {
                    }.getType());
                    // If the response is not a success, it is dropped quietly. A parse error is
                    // caught and only its stack trace is printed.
                    if (result.isSuccess()) {
                        // Posting through a view runs the binding on the UI thread's queue.
                        mBtnFollow.post(new Runnable() {
                            @Override
                            public void run() {
                                // The field is assigned first, and then the same object is passed
                                // to bindUser.
                                bindUser(user = result.getResult());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }


    @NetworkAndLoginCheck
    private void userAddAttention() {
        if (!checkNetworkAndLogin()) {
            return;
        }
        // Arguments go as the target user first, then the viewer.
        UserApi.addAttention(userId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String bytes) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(bytes, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        updateFollowButton(true);
                        // Increments the fan label by parsing its text. This works only while the
                        // label holds a plain integer; otherwise the exception is caught below and
                        // the label stays as it was.
                        mTvUserFans.setText(String.valueOf(Integer.parseInt(mTvUserFans.getText().toString()) + 1));
                        // Records a follow so that onDestroy reports 1 for this user.
                        pointRedirectToFollowFans = 1;
                    } else if (result.getCode() == 3000 || result.getCode() == 3001 || result.getCode() == 3002 || result.getCode() == 3003) {
                        ToastUtils.normal(result.getMsg()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NetworkAndLoginCheck
    private void userRemoveAttention() {
        if (!checkNetworkAndLogin()) {
            return;
        }
        UserApi.cancelAttention(userId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String bytes) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(bytes, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        updateFollowButton(false);
                        // Mirrors the follow path: the fan label goes down by one and the page's
                        // final state becomes 0.
                        mTvUserFans.setText(String.valueOf(Integer.parseInt(mTvUserFans.getText().toString()) - 1));
                        pointRedirectToFollowFans = 0;
                    } else if (result.getCode() == 3000 || result.getCode() == 3001 || result.getCode() == 3002) {
                        ToastUtils.normal(result.getMsg()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NetworkAndLoginCheck
    private void joinBlackList(final int userId) {
        if (!checkNetworkAndLogin()) {
            return;
        }
        UserApi.joinBlacklist(AccountHelper.getUserId(), userId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String bytes) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(bytes, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        updateFollowButton(false);
                        // The local flag is updated so the next menu offers removal and the follow
                        // button refuses taps.
                        user.setIsShield(1);
                        AccountEvent event  = AccountEvent.ACCOUNT_IS_FOLLOW_FOR_SHOW;
                        // 3 is the blacklist code in the table in onMessageEvent, sent with the
                        // user it concerns. This page's own handler acts only on 0 and 1.
                        event.setObject(new int[]{3, userId});
                        EventBus.getDefault().post(event);
                        ToastUtils.normal(R.string.blacklist_success).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On success, the user is unblocked locally, and code 2 goes out on the shared event for the
     * same user.
     */
    @NetworkAndLoginCheck
    private void removeBlackList(final int userId) {
        if (!checkNetworkAndLogin()) {
            return;
        }
        UserApi.removeBlacklist(AccountHelper.getUserId(), userId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String bytes) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(bytes, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        updateFollowButton(false);
                        // The follow button stays unfollowed after unblocking; the follow
                        // relationship is not restored.
                        user.setIsShield(0);
                        ToastUtils.normal(R.string.blacklist_cancel).show();
                        AccountEvent event  = AccountEvent.ACCOUNT_IS_FOLLOW_FOR_SHOW;
                        // The payload is set immediately before posting because the event object
                        // is one shared instance that every post reuses.
                        event.setObject(new int[]{2, userId});
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NetworkAndLoginCheck
    private void showBlackListDialog(final int userId) {
        if (!checkNetworkAndLogin()) {
            return;
        }
        // The blacklist call runs only from the dialog's positive button; dismissing it changes
        // nothing.
        DialogFactory.createPromptBuilder(UserPageActivity.this, R.string.vsui_dialog_blacklist_tip, R.string.vsui_dialog_blacklist_content, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                joinBlackList(userId);
            }
        }).show();
    }

    /**
     * The final step of the backdrop chain: it sends the uploaded image URL with the viewer's id
     * and token. Both result callbacks are empty.
     */
    private void uploadBackground(String path) {
        UserApi.upLoadUserBackground(AccountHelper.getUserId(), path, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String bytes) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the request code passed to Matisse in openImagePicker. Cancelled picks and other
        // codes are ignored.
        if (requestCode == 233 && resultCode == RESULT_OK) {
            if (NetworkUtils.isConnected()) {
                // maxSelectable(1) in the picker means the first path is the only one.
                List<String> path = Matisse.obtainPathResult(data);
                // Quality 100 is passed to the compressor, and the output goes to the shared
                // compressed-image cache directory.
                ImageCompressor.with(this)
                        .load(path.get(0))
                        .setQuality(100)
                        .setTargetDir(CachePathUtils.getCompressImageDir())
                        .setCompressListener(new CompressCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete(File file) {
                                // The compressed file is shown at once as the backdrop, before the
                                // upload finishes, and it stays if the upload later fails.
                                RequestBuilder coverRequest = new RequestBuilder(mBackdropImage, file.getAbsolutePath())
                                        .setPlaceholder(R.mipmap.bg_user_page).setErrorPlaceholder(R.mipmap.bg_user_page).setAspectRatio(0.3f);
                                ImageManager.getInstance().request(coverRequest.build());
                                // Uploading continues only after compression, using the compressed
                                // file's path rather than the picked original.
                                uploadImageWithSts(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                            }
                        })
                        .launch();
            } else {
                ToastUtils.normal(R.string.tip_network_error).show();
            }
        }
    }

    private void uploadImageWithSts(final String path) {
        CommonApi.getSTSToken(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String bytes) {
                // This parse is not inside a try. When the result has no token, no upload starts
                // and nothing is shown.
                Result<SSTToken> result = AppOperator.getGson().fromJson(bytes, new TypeToken<Result<SSTToken>>() {
                }.getType());
                SSTToken token = result.getResult();
                if (token != null) {
                    // Temporary credentials from the token go with the local path. Completion
                    // comes back through uploadCallback as a remote URL.
                    VodUploadManager.getInstance().uploadImage(
                            token.getAccessKeyId(),
                            token.getAccessKeySecret(),
                            token.getSecurityToken(),
                            token.getExpiration(),
                            2,
                            path);
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels an open menu when the page loses focus, so it does not stay over another screen.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching in onStart and detaching in onStop matches the page's visible span.
        VodUploadManager.getInstance().addListener(uploadCallback);
        // The isRegistered check stops a second register when onStart runs again after the page
        // was stopped. The page unregisters only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        VodUploadManager.getInstance().removeListener(uploadCallback);
    }


    /**
     * Delivered on the main thread, so it can touch views directly. sticky = true also hands over
     * the last sticky event of this type at registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ObjectProvider event) {
        // The event is compared by identity with the shared constant; any other provider is
        // ignored.
        if (event == AccountEvent.ACCOUNT_IS_FOLLOW_FOR_SHOW) {
            //0,取消关注,1,关注,2,移出黑名单,3,加入黑名单; then the user it concerns
            int point = ((int[]) event.getObject())[0];
            // Only follow (1) and unfollow (0) of this page's user change this page, and they update
            // the same state as the local follow calls.
            if (mBtnFollow != null&&mTvUserFans!=null&&((int[]) event.getObject())[1] == userId) {
                switch (point) {
                    case 0:
                        updateFollowButton(false);
                        mTvUserFans.setText(String.valueOf(Integer.parseInt(mTvUserFans.getText().toString()) - 1));
                        pointRedirectToFollowFans = 0;
                        break;
                    case 1:
                        updateFollowButton(true);
                        mTvUserFans.setText(String.valueOf(Integer.parseInt(mTvUserFans.getText().toString()) + 1));
                        pointRedirectToFollowFans = 1;
                        break;
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page's last follow state goes out with its userId. If no follow change happened, it
        // still holds its initial value, 666, which this page's own handler treats as neither
        // case.
        AccountEvent event  = AccountEvent.ACCOUNT_IS_FOLLOW_FOR_SHOW;
        event.setObject(new int[]{pointRedirectToFollowFans, userId});
        EventBus.getDefault().post(event);
        // Unregistering comes after the post, so the page may still receive its own final event;
        // by then it compares against the same userId.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only with both storage permissions and opens the QR sharing screen for the loaded user.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void shareQrCode() {
        ShareZxingActivity.start(this, user);
    }

    /**
     * Runs only once the camera and storage-read permissions are granted; it starts the backdrop
     * picker.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void openImagePicker() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        // One JPEG or PNG image, with camera capture enabled; 233 must match the check in
        // onActivityResult.
        Matisse.from(this)
                .choose(mimeTypes)
                .originalEnable(true)
                .captureStrategy(new CaptureStrategy(false, "com.fenmeren.wujike.provider"))
                .capture(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .theme(R.style.Matisse_SIX)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(233);
    }

    /**
     * For the camera group, the rationale hook only shows the settings tip. The request object is
     * not used to continue, so the pending request is neither resumed nor cancelled here.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showPermissionRationale(PermissionRequest request) {
        showCameraPermissionTip();
    }

    /**
     * Denial of the camera group shows the same permission tip as the rationale.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void handleCameraPermissionDenied() {
        showCameraPermissionTip();
    }

    /**
     * Attached to the storage group despite its name. Never-ask-again there shows the camera tip
     * dialog.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleCameraNeverAskAgain() {
        showCameraPermissionTip();
    }

    /**
     * Denial of the storage permissions used for sharing also shows the camera tip.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleCameraPermissionDeniedRetry() {
        showCameraPermissionTip();
    }

    /**
     * Every permission hook above ends here, so all of them show the same dialog text.
     */
    private void showCameraPermissionTip() {
        DialogFactory.openPermissionDialog(this, R.string.vsui_dialog_permissions_tip_camera);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the result first; fragments and other listeners get it before the
        // permission helper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the permission helper. Without this call, a granted permission
        // would never run the pending @NeedsPermission method.
        UserPagePermissions.onRequestPermissionsResult(UserPageActivity.this, requestCode, grantResults);
    }
}
