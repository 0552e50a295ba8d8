package com.fenmeren.wujike.app.main.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.notice.NoticeBean;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.aop.LoginAspect;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.aop.ZhuGeIoAspect;
import com.fenmeren.wujike.app.aop.ZhuGeIoTrace;
import com.fenmeren.wujike.app.message.ui.CommentMessageActivity;
import com.fenmeren.wujike.app.message.ui.SystemMessageActivity;
import com.fenmeren.wujike.app.message.ui.VideoLikeMessageActivity;
import com.fenmeren.wujike.app.view.MessageTipLayout;
import com.fenmeren.wujike.common.base.BaseFragment;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageFragment extends BaseFragment implements NoticeManager.NoticeNotify {
    @BindView(R.id.layout_comment)
    MessageTipLayout mCommentLayout;
    @BindView(R.id.layout_like)
    MessageTipLayout mLikeLayout;
    @BindView(R.id.layout_system)
    MessageTipLayout mSystemLayout;


    private NoticeBean pendingNotice;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        super.initView();
        mCommentLayout.setIconAndTitle(R.mipmap.ic_message_comment, R.string.vsui_title_message_comment);
        mLikeLayout.setIconAndTitle(R.mipmap.ic_message_like, R.string.vsui_title_message_like);
        mSystemLayout.setIconAndTitle(R.mipmap.ic_message_system, R.string.vsui_title_message_system);
        mCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentClick();
            }
        });
        mLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeClick();

            }
        });
        mSystemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemClick();

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        NoticeManager.bindNotify(this);
        pendingNotice = NoticeManager.getNotice();
        updateNoticeDots(getPendingNotice());
    }

    private NoticeBean getPendingNotice() {
        return pendingNotice != null ? pendingNotice : new NoticeBean();
    }

    private void updateNoticeDots(NoticeBean notice) {
        mCommentLayout.setMessageNumber(notice.message.comment);
        mLikeLayout.setHasMessage(notice.message.like > 0);
        mSystemLayout.setHasMessage(notice.message.system > 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingNotice = null;
        NoticeManager.unBindNotify(this);
    }

    @Override
    public void onNoticeArrived(NoticeBean bean) {
        pendingNotice = bean;
        updateNoticeDots(pendingNotice);
    }

    static {
        initJoinPoints();
    }

    // Static join point parts for the three woven click handlers
    private static void initJoinPoints(){
        Factory factory = new Factory("MessageFragment.java",MessageFragment.class);
        commentClickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("2","commentClick","com.fenmeren.wujike.app.main.ui.fragment.MessageFragment","","","","void"),70);
        likeClickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("2","likeClick","com.fenmeren.wujike.app.main.ui.fragment.MessageFragment","","","","void"),76);
        systemClickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("2","systemClick","com.fenmeren.wujike.app.main.ui.fragment.MessageFragment","","","","void"),82);
    }

    private static final void openSystemPage(MessageFragment messageFragment, JoinPoint joinPoint) {
        SystemMessageActivity.start(messageFragment.context);
    }

    private static final void checkLoginSystemClick(MessageFragment messageFragment, JoinPoint joinPoint, LoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AccountHelper.isLogin()) {
            openSystemPage(messageFragment, proceedingJoinPoint);
        } else {
            LoginActivity.start(LoginAspect.resolveContext(aspect, proceedingJoinPoint.getThis()));
        }
    }

    private static final void adviceSystemClick(MessageFragment messageFragment, JoinPoint joinPoint) {
        checkLoginSystemClick(messageFragment, joinPoint, com.fenmeren.wujike.app.aop.LoginAspect.getInstance(),(ProceedingJoinPoint)joinPoint);
    }

    private static final void openLikePage(MessageFragment messageFragment, JoinPoint joinPoint) {
        VideoLikeMessageActivity.start(messageFragment.context);
    }

    private static final void checkLoginLikeClick(MessageFragment messageFragment, JoinPoint joinPoint, LoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AccountHelper.isLogin()) {
            openLikePage(messageFragment, proceedingJoinPoint);
        } else {
            LoginActivity.start(LoginAspect.resolveContext(aspect, proceedingJoinPoint.getThis()));
        }
    }

    private static final void adviceLikeClick(MessageFragment messageFragment, JoinPoint joinPoint) {
        checkLoginLikeClick(messageFragment, joinPoint, com.fenmeren.wujike.app.aop.LoginAspect.getInstance(),(ProceedingJoinPoint)joinPoint);
    }

    private static final void openCommentPage(MessageFragment messageFragment, JoinPoint joinPoint) {
        CommentMessageActivity.start(messageFragment.context);
    }

    private static final void checkLoginCommentClick(MessageFragment messageFragment, JoinPoint joinPoint, LoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AccountHelper.isLogin()) {
            openCommentPage(messageFragment, proceedingJoinPoint);
        } else {
            LoginActivity.start(LoginAspect.resolveContext(aspect, proceedingJoinPoint.getThis()));
        }
    }

    private static final void adviceCommentClick(MessageFragment messageFragment, JoinPoint joinPoint) {
        checkLoginCommentClick(messageFragment, joinPoint, com.fenmeren.wujike.app.aop.LoginAspect.getInstance(),(ProceedingJoinPoint)joinPoint);
    }


    private static final void traceSystemClick(MessageFragment messageFragment, JoinPoint joinPoint, ZhuGeIoAspect aspect, ProceedingJoinPoint proceedingJoinPoint, ZhuGeIoTrace trace) {
        String value = trace.value();
        if (!TextUtils.isEmpty(value)) {
            com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(ZhuGeIoAspect.resolveContext(aspect, proceedingJoinPoint.getThis()), value);
            Log.e("zhuGeStatistic:", value);
        }
        adviceSystemClick(messageFragment, joinPoint);
    }

    private static final void traceLikeClick(MessageFragment messageFragment, JoinPoint joinPoint, ZhuGeIoAspect aspect, ProceedingJoinPoint proceedingJoinPoint, ZhuGeIoTrace trace) {
        String value = trace.value();
        if (!TextUtils.isEmpty(value)) {
            com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(ZhuGeIoAspect.resolveContext(aspect, proceedingJoinPoint.getThis()), value);
            Log.e("zhuGeStatistic:", value);
        }
        adviceLikeClick(messageFragment,joinPoint);
    }

    private static final void traceCommentClick(MessageFragment messageFragment, JoinPoint joinPoint, ZhuGeIoAspect aspect, ProceedingJoinPoint proceedingJoinPoint, ZhuGeIoTrace trace) {
        String value = trace.value();
        if (!TextUtils.isEmpty(value)) {
            com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(ZhuGeIoAspect.resolveContext(aspect, proceedingJoinPoint.getThis()), value);
            Log.e("zhuGeStatistic:", value);
        }
        adviceCommentClick(messageFragment,joinPoint);
    }




    // Click handlers are looked up by name through reflection, so a rename must change its lookup too
    @LoginCheck
    @ZhuGeIoTrace(value = "消息页 【点击系统消息按钮】")
    private void systemClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(systemClickJoinPoint, this, this);
            ZhuGeIoAspect aspect = ZhuGeIoAspect.getInstance();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = systemClickAnnotation;
            if (annotation ==null) {
                annotation = MessageFragment.class.getDeclaredMethod("systemClick", new Class[0]).getAnnotation(ZhuGeIoTrace.class);
                systemClickAnnotation = annotation;
            }
            traceSystemClick(this, joinPoint, aspect, proceedingJoinPoint, (ZhuGeIoTrace) annotation);

        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @LoginCheck
    @ZhuGeIoTrace(value = "消息页 【点击赞按钮】")
    private void likeClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(likeClickJoinPoint, this, this);
            ZhuGeIoAspect aspect = ZhuGeIoAspect.getInstance();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = likeClickAnnotation;
            if (annotation == null) {
                annotation = MessageFragment.class.getDeclaredMethod("likeClick", new Class[0]).getAnnotation(ZhuGeIoTrace.class);
                likeClickAnnotation = annotation;
            }
            traceLikeClick(this, joinPoint, aspect, proceedingJoinPoint, (ZhuGeIoTrace) annotation);

        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @LoginCheck
    @ZhuGeIoTrace(value = "消息页 【点击评论按钮】")
    private void commentClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(commentClickJoinPoint, this, this);
            ZhuGeIoAspect aspect = ZhuGeIoAspect.getInstance();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = commentClickAnnotation;
            if (annotation == null) {
                annotation = MessageFragment.class.getDeclaredMethod("commentClick", new Class[0]).getAnnotation(ZhuGeIoTrace.class);
                commentClickAnnotation = annotation;
            }
            traceCommentClick(this, joinPoint, aspect, proceedingJoinPoint, (ZhuGeIoTrace) annotation);

        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    private static Annotation systemClickAnnotation;
    private static JoinPoint.StaticPart systemClickJoinPoint;
    private static Annotation likeClickAnnotation;
    private static JoinPoint.StaticPart likeClickJoinPoint;
    private static Annotation commentClickAnnotation;
    private static JoinPoint.StaticPart commentClickJoinPoint;
}
