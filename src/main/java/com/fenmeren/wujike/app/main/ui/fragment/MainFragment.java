package com.fenmeren.wujike.app.main.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.notice.NoticeBean;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.aop.LoginAspect;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.view.bar.BottomBar;
import com.fenmeren.wujike.app.view.bar.IconTabItem;
import com.fenmeren.wujike.app.view.bar.TitledTabItem;
import com.fenmeren.wujike.app.view.preview.PreviewFragmentHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;

import me.yokeyword.fragmentation.SupportFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主页面（发现，动态）
 */
@RuntimePermissions
public class MainFragment extends BaseFragment implements NoticeManager.NoticeNotify {

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;

    private PreviewFragmentHelper previewHelper;

    /**
     * Slots are indexed by bottom-bar position. Slot 2 stays null because the publish tab has no
     * fragment.
     */
    private SupportFragment[] fragments = new SupportFragment[5];

    private PubDialog pubDialog;
    // 上次点击back按键时刻的时间
    private long lastBackPressTime = 0L;
    /**
     * This stays null until a notice is fetched; read it through getNoticeOrDefault.
     */
    private NoticeBean notice;

    public static MainFragment newInstance() {

        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PreviewFragmentHelper getPreviewHelper() {
        return previewHelper;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 从当前 Fragment生成预览界面的辅助类
        previewHelper = PreviewFragmentHelper.attach(this, new PreviewImageLoader())
                .setTranslucentStatus(BarUtils.getStatusBarHeight());

        // A non-null result means the fragment manager already restored the children. Looking them
        // up reuses those instances instead of adding duplicates.
        SupportFragment firstFragment = findChildFragment(HomePageFragment.class);
        if (firstFragment == null) {
            fragments[0] = HomePageFragment.newInstance();
            fragments[1] = DynamicFragment.newInstance();
            //fragments[2]是发布按钮（不需要Fragment）
            fragments[3] = MessageFragment.newInstance();
            fragments[4] = MineFragmentNew.newInstance();

            // Only four fragments are loaded, and index 0 is shown first.
            loadMultipleRootFragment(R.id.main_frame, 0,
                    fragments[0],
                    fragments[1],
                    fragments[3],
                    fragments[4]);
        } else {
            // 这里我们需要拿到fragments的引用
            fragments[0] = firstFragment;
            fragments[1] = findChildFragment(DynamicFragment.class);
            //fragments[2]是发布按钮（不需要Fragment）
            fragments[3] = findChildFragment(MessageFragment.class);
            fragments[4] = findChildFragment(MineFragmentNew.class);
        }

    }

    @Override
    protected void initViews() {
        super.initViews();

        // Item order must match the fragments indices, with the publish icon at position 2.
        mBottomBar.addItem(new TitledTabItem(_mActivity,  "发现", R.drawable.vs_selector_tab_home))
                .addItem(new TitledTabItem(_mActivity,  "动态", R.drawable.vs_selector_tab_timeline))
                .addItem(new IconTabItem(_mActivity,  R.mipmap.tab_pub_light))
                .addItem(new TitledTabItem(_mActivity, "消息", R.drawable.vs_selector_tab_message))
                .addItem(new TitledTabItem(_mActivity, "我的", R.drawable.vs_selector_tab_mine));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                //注意需要都要处理
                if (position == 2) {
                    displayPubDialog();
                } else {
                    // Tabs 0, 3 and 4 each pass a fixed label with the context; tab 1 passes none.
                    switch (position) {
                        case 0:
                            com.zhuge.analysis.stat.ZhugeSDK.getInstance()
                                    .track(context,"tabbar 【点击首页按钮】");
                            break;
                        case 3:
                            com.zhuge.analysis.stat.ZhugeSDK.getInstance()
                                    .track(context,"tabbar 【点击消息按钮】");
                            break;
                        case 4:
                            com.zhuge.analysis.stat.ZhugeSDK.getInstance()
                                    .track(context,"tabbar 【点击用户按钮】");
                            break;
                    }
                   showHideFragment(fragments[position], fragments[prePosition]);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                // Reselecting publish calls togglePubDialog again, which dismisses the dialog if
                // it is showing.
                if (position == 2) {
                    displayPubDialog();
                }
            }
        });
        // This is unbound in onDestroy.
        NoticeManager.bindNotify(this);
        notice = NoticeManager.getNotice();
        // Badges are drawn from an empty NoticeBean when nothing has been fetched yet.
        updateBadges(getNoticeOrDefault());

        // This asks for the permissions when the views are set up, before the user first taps
        // publish.
        MineFragmentPermissions.openRecorderWithPermissionCheck(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次从后台切换过来，都去检测一下是否有未读消息
        if (AccountHelper.isLogin()) {
            notice = NoticeManager.getNotice();
            updateBadges(getNoticeOrDefault());
        }


    }

    /**
     * Priority order: a comment count shows a number, likes or system messages show only a dot,
     * and otherwise the dot is cleared. For example, comment=2 and like=5 shows "2"; comment=0 and
     * like=5 shows a dot.
     */
    private void updateBadges(NoticeBean notice) {
        //更新消息按钮的小红点或是数量
        if (notice.message.comment > 0) {
            mBottomBar.getItem(3).setUnreadCount(notice.message.comment);
        } else if (notice.message.like > 0 || notice.message.system > 0) {
            mBottomBar.getItem(3).setHasMessage(true);
        } else {
            mBottomBar.getItem(3).setHasMessage(false);
        }
        //显示用户钱包的小红点
        boolean isDisplayWallet = SPUtils.getInstance("app_payment").getBoolean("display_payment_wallet_dot",false)
                && AccountHelper.isLogin();
        //显示新收到舞卡或是课程包的小红点
        boolean isDisplayGiveCard = SPUtils.getInstance("app_payment").getBoolean("display_payment_dance_card_gift",false)
                && AccountHelper.isLogin();

        //显示用户的小红点（如果有动态消息、或是新收到的舞卡或是课程包）
        mBottomBar.getItem(4).setHasMessage(notice.mine.getMineCount() > 0 ||
                isDisplayWallet ||
                isDisplayGiveCard
        );

        // The flag is written after isDisplayGiveCard was read, so it only affects the next call.
        boolean canDisplayCardAndPackage = getNoticeOrDefault().mine.newGiveCoursePackagesNum > 0;
        //接收完成后，去掉个人中心对应的逻辑
        SPUtils.getInstance("app_payment").put("display_payment_dance_card_gift",canDisplayCardAndPackage);
    }

    private NoticeBean getNoticeOrDefault() {
        return notice == null ? new NoticeBean() : notice;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑通知回调
        NoticeManager.unBindNotify(this);
    }

    @Override
    public boolean onBackPressed() {
        // This returns true in every case, so the press never goes further. While the preview is
        // showing, nothing happens here.
        if (!previewHelper.isShowing()) {
            long time = System.currentTimeMillis();
            // 如果当前界面没有显示图片预览界面
            if ((time - lastBackPressTime) < 3000) {
                _mActivity.finish();
            } else {
                lastBackPressTime = time;
                ToastUtils.normal("再按一次退出").show();
            }
        }
        return true;
    }

    // displayPubDialog 的执行切入点（登录检查切面织入）
    private static JoinPoint.StaticPart joinPoint;

    static {
        // The static join point is built once, when the class loads.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainFragment.java", MainFragment.class);


        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "displayPubDialog",
                        "com.fenmeren.wujike.app.main.ui.fragment.MainFragment", "",
                        "", "", "void"), 204);

    }


    @LoginCheck
    private void displayPubDialog() {
        // Each call builds a new join point with this as both this and target. The cast relies on
        // the AspectJ runtime returning a proceeding join point.
        JoinPoint executionPoint = Factory.makeJP(joinPoint, this, this);
        checkLoginPubDialog(this,executionPoint, com.fenmeren.wujike.app.aop.LoginAspect.
                getInstance(), (ProceedingJoinPoint) executionPoint);
    }

    // 已登录则继续执行，否则跳转登录页
    private static final void checkLoginPubDialog(com.fenmeren.wujike.app.main.ui.fragment.MainFragment param, JoinPoint executionPoint,
                                                  com.fenmeren.wujike.app.aop.LoginAspect loginAspect,
                                                  ProceedingJoinPoint proceedingJoinPoint) {

        // When logged out, the dialog is not shown at all; only the login page opens.
        if (AccountHelper.isLogin()) {

            proceedDisplayPubDialog(param,proceedingJoinPoint);
        } else {

            LoginActivity.start(com.fenmeren.wujike.app.aop.LoginAspect.resolveContext(loginAspect, proceedingJoinPoint.getThis()));
        }

    }

    private static final void proceedDisplayPubDialog(MainFragment fragment, JoinPoint executionPoint) {
        // Even after login, the dialog only toggles once the permission check passes.
        MineFragmentPermissions.showPubDialogWithPermissionCheck(fragment);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationale() {
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    void togglePubDialog() {
        // The dialog is created once and reused, so each call toggles it.
        if (pubDialog == null)
            pubDialog = new PubDialog(_mActivity);
        if (pubDialog.isShowing()) {
            pubDialog.dismiss();
        } else {
            pubDialog.show();
        }
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onRecorderNeverAskAgain() {
        showPermissionTip();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onRecorderPermissionDenied() {
        showPermissionTip();
    }

    private void showPermissionTip() {
        DialogFactory.openPermissionDialog(context, R.string.vsui_dialog_permissions_tip_recorder);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results must be forwarded so the permission-granted, denied or never-ask callbacks run.
        MineFragmentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onNoticeArrived(NoticeBean noticeBean) {
        //来自通知的回调
        notice = noticeBean;
        if (mBottomBar != null) {
            updateBadges(noticeBean);
        }
    }
}
