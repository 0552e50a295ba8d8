/*
 * Shows one user dance list: a header with cover, introduction, owner and collect and comment
 * counts, and a paged list of its videos. The presenter field is filled only by onResult, and the
 * first load in initData relies on that. The view callbacks (showDanceAloneInfo, showVideoList,
 * removeVideo and the collect callbacks) update the shared danceInfo, pageNum and commentNum
 * fields that the actions later read. The collect, comment, load-more and delete actions each pass
 * through a static check method, built from join point parts set up in the static initializer.
 * That method runs the body only when the network is up and, for every action but load-more, only
 * when a user is logged in. The action buttons stay disabled until dance info arrives, and
 * owner-only controls depend on the logged-in id matching the list's user id.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.dance.DanceAloneInfo;
import com.fenmeren.wujike.api.result.user.VideoInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.aop.NetworkAspect;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.aop.NetworkLoginAspect;
import com.fenmeren.wujike.app.dance.contract.DanceDetailContract;
import com.fenmeren.wujike.app.dance.contract.DanceDetailPresenterImpl;
import com.fenmeren.wujike.app.dance.adapter.UserDanceDetailAdapter;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.video.ui.fragment.CommentDialogFragment;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.feature.share.view.ShareDialog;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户舞单详情页面
 */
public class UserDanceDetailActivity extends BaseToolbarActivity implements DanceDetailContract.DanceDetailView, CommentDialogFragment.CommentCountListener, ShareDialog.ShareListener {

    /**
     * Intent extra key shared by start and isValidBundle; a missing extra reads back as id 0.
     */
    private static final String EXTRA_DANCE_ID = "dance_id";
    /**
     * These four static parts are assigned once in the static initializer, and each annotated
     * method reads its own one to build a join point on every call.
     */
    private static JoinPoint.StaticPart showCommentDialogJoinPoint;
    private static JoinPoint.StaticPart handleVideoDeleteJoinPoint;
    private static JoinPoint.StaticPart handleDanceListCollectionJoinPoint;
    private static JoinPoint.StaticPart loadMoreDataJoinPoint;
    /**
     * Null until showDanceAloneInfo or an edit result sets it. The action buttons stay disabled
     * until then because the Impl methods dereference it without a check.
     */
    private DanceAloneInfo danceInfo;
    /**
     * Created once in initListener and reshown with fresh arguments each time the comment action
     * passes its checks.
     */
    private CommentDialogFragment commentDialog;
    private DanceDetailContract.DanceDetailPresenter presenter;
    private UserDanceDetailAdapter danceAdapter;
    private int danceId;
    /**
     * Index of the next page to request. It starts at 0, grows by one only when a response reports
     * another page, and is reset to 0 after an edit so the list is replaced instead of appended.
     */
    private int pageNum;
    /**
     * Count handed to the comment dialog, kept in step with the comment label by
     * showDanceAloneInfo and onCommentCountChanged.
     */
    private int commentNum = 0;

    public static void start(Context context, int danceId) {
        Intent intent = new Intent(context, UserDanceDetailActivity.class);
        intent.putExtra(EXTRA_DANCE_ID, danceId);
        context.startActivity(intent);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        // Stores the requested id for the first load in initData, or 0 when the extra is absent.
        danceId = getIntent().getIntExtra(EXTRA_DANCE_ID, 0);
        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // The edit icon opens the editor for the loaded info; the null check covers taps that
        // happen before showDanceAloneInfo has run.
        toolbar.setMenuRightIcon(R.string.iconfont_user_info_edit).setRightIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (danceInfo != null) {
                            UserDanceDetailEditActivity.start(UserDanceDetailActivity.this, danceInfo);
                        }
                    }
                });
        // Stays disabled until showDanceAloneInfo confirms the viewer owns the list; for other
        // viewers it is hidden there instead.
        toolbar.getMenuRightIcon().setEnabled(false);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_config_value_empty;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_userdance_detail;
    }

    @BindView(R.id.rv_dancelist)
    RecyclerView mRvDanceList;
    @BindView(R.id.iv_dance_cover)
    AppCompatImageView mIvCover;
    @BindView(R.id.tv_dance_introduction)
    AppCompatTextView mTvIntroduction;
    @BindView(R.id.iv_user_avatar)
    AppCompatImageView mIvUserAvatar;
    @BindView(R.id.tv_user_name)
    AppCompatTextView mTvUserName;

    @BindView(R.id.menu_collection)
    View mLayoutCollection;
    @BindView(R.id.iv_collection)
    IconFontTextView mIvCollection;
    @BindView(R.id.tv_collection_num)
    AppCompatTextView mTvCollectionNum;
    @BindView(R.id.tv_comment_num)
    AppCompatTextView mTvCommentNum;
    @BindView(R.id.menu_comment)
    View mLayoutComment;
    @BindView(R.id.menu_share)
    IconFontTextView mLayoutShare;

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter starts with no data; showVideoList fills it page by page.
        mRvDanceList.setAdapter(danceAdapter = new UserDanceDetailAdapter(null));
        mRvDanceList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_15)
                .color(Color.TRANSPARENT)
                .showFirstDivider()
                .showLastDivider()
                .build());
        danceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a video opens its detail page by the video's id.
                VideoInfo item = danceAdapter.getItem(position);
                VideoDetailActivity.start(UserDanceDetailActivity.this, item.getId());
            }
        });
        // Load-more requests go through loadMoreData, so when offline they end in a network toast
        // instead of a request.
        danceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, mRvDanceList);

        commentDialog = CommentDialogFragment.newInstance(this, 1);

        // Disabled until the dance info arrives, since collecting, commenting and sharing all read
        // danceInfo.
        mLayoutCollection.setEnabled(false);
        mLayoutComment.setEnabled(false);
        mLayoutShare.setEnabled(false);

        mLayoutCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDanceListCollection();
            }
        });

        mLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danceInfo != null) {
                    showShareDialog(danceInfo);
                }
            }
        });

        mLayoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Load-more stays off until showVideoList turns it on, so the adapter cannot ask for more
        // before the first page returns.
        danceAdapter.setEnableLoadMore(false);
        new DanceDetailPresenterImpl(this).subscribe();
        // The presenter field is only assigned through onResult, so this load depends on that
        // having happened by now. Guests are sent as user id -1.
        presenter.loadDanceListDetail(AccountHelper.isLogin() ? AccountHelper.getUserId() : -1, danceId, pageNum);
    }

    @NetworkAndLoginCheck
    private void handleDanceListCollection() {
        // Builds a join point from the static part and hands it, with the aspect instance, to the
        // check method, which decides whether the body runs.
        JoinPoint joinPoint = Factory.makeJP(handleDanceListCollectionJoinPoint, this, this);
        handleDanceListCollectionWithCheck(this, joinPoint, NetworkLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @NetworkCheck
    private void loadMoreData() {
        JoinPoint joinPoint = Factory.makeJP(loadMoreDataJoinPoint, this, this);
        // Load-more is gated on the network only, not on login.
        loadMoreDataWithCheck(this, joinPoint, NetworkAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @NetworkAndLoginCheck
    private void showCommentDialog() {
        JoinPoint joinPoint = Factory.makeJP(showCommentDialogJoinPoint, this, this);
        showCommentDialogWithCheck(this, joinPoint, NetworkLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @NetworkAndLoginCheck
    private void handleVideoDelete(VideoInfo videoInfo) {
        JoinPoint joinPoint = Factory.makeJP(handleVideoDeleteJoinPoint, this, this, videoInfo);
        // The video is carried both in the join point's arguments and directly to the check
        // method, which passes it on to the body.
        handleVideoDeleteWithCheck(this, videoInfo, joinPoint, NetworkLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven around advice: runs the method body only when the network is available
    private static final void loadMoreDataWithCheck(UserDanceDetailActivity userDanceDetailActivity, JoinPoint joinPoint, NetworkAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Offline shows a toast and skips the request; online runs the body with the current
        // pageNum, which showVideoList has already advanced.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else {
            loadMoreDataImpl(userDanceDetailActivity, proceedingJoinPoint);
        }
    }

    // Woven around advice: needs network and a logged-in user, otherwise opens the login page
    private static final void handleDanceListCollectionWithCheck(UserDanceDetailActivity userDanceDetailActivity, JoinPoint joinPoint, NetworkLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Three outcomes: offline shows the network toast, logged in runs the body, logged out
        // opens the login page with the context the aspect gets from the activity.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (AccountHelper.isLogin()) {
            handleDanceListCollectionImpl(userDanceDetailActivity, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.getContext(aspect, proceedingJoinPoint.getThis()));
        }
    }

    /**
     * Same network-then-login gate as the collect action, passing the video to delete through to
     * the body.
     */
    private static final void handleVideoDeleteWithCheck(UserDanceDetailActivity userDanceDetailActivity, VideoInfo videoInfo, JoinPoint joinPoint, NetworkLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (AccountHelper.isLogin()) {
            handleVideoDeleteImpl(userDanceDetailActivity, videoInfo, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.getContext(aspect, proceedingJoinPoint.getThis()));
        }
    }

    /**
     * Same gate for opening the comment dialog, so guests are sent to login instead.
     */
    private static final void showCommentDialogWithCheck(UserDanceDetailActivity userDanceDetailActivity, JoinPoint joinPoint, NetworkLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (AccountHelper.isLogin()) {
            showCommentDialogImpl(userDanceDetailActivity, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.getContext(aspect, proceedingJoinPoint.getThis()));
        }
    }

    private static final void loadMoreDataImpl(UserDanceDetailActivity userDanceDetailActivity, JoinPoint joinPoint) {
        // Uses danceInfo's id rather than danceId, with pageNum as the next page to fetch; guests
        // again send -1 as the user id.
        userDanceDetailActivity.presenter.loadDanceListDetail(AccountHelper.isLogin() ? AccountHelper.getUserId() : -1, userDanceDetailActivity.danceInfo.getId(), userDanceDetailActivity.pageNum);
    }

    private static final void showCommentDialogImpl(UserDanceDetailActivity userDanceDetailActivity, JoinPoint joinPoint) {
        // Arguments are replaced on every show so the dialog sees the current dance id and the
        // latest count, e.g. 12 after onCommentCountChanged(12).
        Bundle args = new Bundle();
        args.putInt("DANCE_ID", userDanceDetailActivity.danceInfo.getId());
        args.putInt("COMMENT_NUM", userDanceDetailActivity.commentNum);
        userDanceDetailActivity.commentDialog.setArguments(args);
        userDanceDetailActivity.commentDialog.show(userDanceDetailActivity.getSupportFragmentManager(), "dialog");
    }

    private static final void handleDanceListCollectionImpl(UserDanceDetailActivity userDanceDetailActivity, JoinPoint joinPoint) {
        // No request is sent when the viewer owns the list. Otherwise is_collect equal to 1 makes
        // the tap an uncollect, and any other value makes it a collect.
        if (AccountHelper.isLogin()) {
            if (AccountHelper.getUserId() != userDanceDetailActivity.danceInfo.getUserId()) {
                if (userDanceDetailActivity.danceInfo.getIs_collect() == 1) {
                    // Uncollect takes ids as a bracketed list, so dance id 42 is sent as "[42]".
                    userDanceDetailActivity.presenter.unCollectDanceList(AccountHelper.getUserId(), "[" + userDanceDetailActivity.danceInfo.getId() + "]");
                } else {
                    userDanceDetailActivity.presenter.collectDanceList(AccountHelper.getUserId(), userDanceDetailActivity.danceInfo.getId());
                }
            }
        }
    }

    private static final void handleVideoDeleteImpl(UserDanceDetailActivity userDanceDetailActivity, VideoInfo videoInfo, JoinPoint joinPoint) {
        // The view removes the video from the list separately, in removeVideo.
        userDanceDetailActivity.presenter.deleteVideoToDanceList(videoInfo, userDanceDetailActivity.danceInfo.getId());
    }

    public void showShareDialog(DanceAloneInfo danceAloneInfo) {
        if (danceAloneInfo != null) {
            // The dialog is built once and then reused. Every call refreshes the title, link and
            // cover from the info passed in.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this, this);
            }
            shareDialog.setTitle(danceAloneInfo.getName())
                            .setTargetUrl(danceAloneInfo.getShare_url())
                            .setDescription(getString(R.string.vsui_app))
                            .setImageUrl(danceAloneInfo.getCover());
            shareDialog.show();
        }
    }

    /**
     * Fills the header from danceInfo, and each image request falls back to a placeholder while
     * loading and on error. It runs on the first load and again after an edit result.
     */
    private void bindDanceInfo() {
        if (danceInfo != null) {
            toolbar.setNavTitle(danceInfo.getName());
            mTvUserName.setText(danceInfo.getUsername());

            ImageRequest.RequestBuilder danceDetailCoverRB = new ImageRequest.RequestBuilder(mIvCover, danceInfo.getCover())
                    .setPlaceholder(R.color.image_placeholder)
                    .setErrorPlaceholder(R.color.image_placeholder)
                    .setAspectRatio(0.3f)
                    .setRadiusDp(5);
            ImageManager.getInstance().request(danceDetailCoverRB.build());
            mTvIntroduction.setText(danceInfo.getIntroduction());

            ImageRequest.RequestBuilder avatarRB = new ImageRequest.RequestBuilder(mIvUserAvatar, danceInfo.getIcon())
                    .setPlaceholder(R.mipmap.ic_avatar)
                    .setErrorPlaceholder(R.mipmap.ic_avatar)
                    .setAspectRatio(0.3f);
            ImageManager.getInstance().request(avatarRB.build());
        }
    }

    @Override
    public void onResult(DanceDetailContract.DanceDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {
        // Clears the list before attaching the empty view so stale videos do not remain behind it.
        danceAdapter.setNewData(null);
        danceAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRvDanceList.getParent());
        View emptyView = danceAdapter.getEmptyView();
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        ImageView ivTip = emptyView.findViewById(R.id.iv_tip);
        tvTip.setText(R.string.empty_no_data);
        ivTip.setImageResource(R.mipmap.ic_empty_message);
    }

    @Override
    public void showLoadError() {
        danceAdapter.loadMoreFail();
    }

    @Override
    public void showVideoList(List<VideoInfo> videoInfoList, boolean itemCount, boolean isNext) {
        // Turns load-more back on after initData disabled it for the first request.
        danceAdapter.setEnableLoadMore(true);
        // Page 0 replaces the list and later pages append. Example: a first response with isNext
        // true shows its videos and moves pageNum to 1, so the next load-more requests page 1 and
        // appends it.
        if (pageNum == 0) {
            danceAdapter.setNewData(videoInfoList);
        } else {
            danceAdapter.addData(videoInfoList);
        }
        if (isNext) {
            pageNum++;
            danceAdapter.loadMoreComplete();
        } else {
            // Passes true only when the first page is already the last, which in this adapter
            // library hides the load-more view; later last pages use the default end state.
            if (pageNum == 0) {
                danceAdapter.loadMoreEnd(true);
            } else {
                danceAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showDanceAloneInfo(DanceAloneInfo danceAloneInfo) {
        danceInfo = danceAloneInfo;
        bindDanceInfo();

        mLayoutCollection.setEnabled(true);
        mLayoutComment.setEnabled(true);
        mLayoutShare.setEnabled(true);
        // Long-press deletion is registered only for the owner, and each confirmed deletion still
        // goes through the network and login gate.
        if (AccountHelper.isLogin() && AccountHelper.getUserId() == danceInfo.getUserId()) {
            danceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    DialogFactory.createOkCancelBuilder(UserDanceDetailActivity.this, R.string.vsui_dialog_video_delete_tip, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The item is looked up by position when the dialog is confirmed, not
                            // at the moment of the long press.
                            VideoInfo item = danceAdapter.getItem(position);
                            handleVideoDelete(item);
                        }
                    }).show();
                    return true;
                }
            });
        }
        mIvCollection.setSelected(danceAloneInfo.getIs_collect() == 1);
        mTvCollectionNum.setText(TimeUtils.numberFormat(danceInfo.getCollectNums()));

        // For the owner the collect control is forced off, disabled and shown unstarred,
        // overriding the selection set just above.
        if (AccountHelper.isLogin() && AccountHelper.getUserId() == danceInfo.getUserId()) {
            mIvCollection.setSelected(false);
            mLayoutCollection.setEnabled(false);
            mIvCollection.setText(R.string.iconfont_un_star);
        }
        // The owner gets the edit icon enabled; for anyone else it is removed from the layout with
        // GONE.
        if (AccountHelper.isLogin() && AccountHelper.getUserId() == danceInfo.getUserId()) {
            toolbar.getMenuRightIcon().setEnabled(true);
        } else {
            toolbar.getMenuRightIcon().setVisibility(View.GONE);
        }
        // Avatar and name both open the list owner's user page.
        mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPageActivity.start(UserDanceDetailActivity.this, danceInfo.getUserId(), 0);
            }
        });
        mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPageActivity.start(UserDanceDetailActivity.this, danceInfo.getUserId(), 0);
            }
        });
        // Stored so that the comment dialog opens with this count.
        commentNum = danceAloneInfo.getComment_nums();
        mTvCommentNum.setText(TimeUtils.numberFormat(danceAloneInfo.getComment_nums()));
    }

    @Override
    public void removeVideo(VideoInfo videoInfo) {
        // Removes the video by equality from the adapter's backing list, then redraws the whole
        // list.
        danceAdapter.getData().remove(videoInfo);
        danceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectSuccess() {
        // Updates local state without reloading: a count of 9 becomes 10, and is_collect 1 makes
        // the next tap an uncollect.
        danceInfo.setIs_collect(1);
        mIvCollection.setSelected(true);
        mIvCollection.setText(R.string.iconfont_star);
        danceInfo.setCollectNums(danceInfo.getCollectNums() + 1);
        mTvCollectionNum.setText(TimeUtils.numberFormat(danceInfo.getCollectNums()));
    }

    @Override
    public void onUnCollectSuccess() {
        // Mirror of onCollectSuccess: a count of 10 goes back to 9 and is_collect 0 makes the next
        // tap a collect again.
        danceInfo.setIs_collect(0);
        mIvCollection.setSelected(false);
        mIvCollection.setText(R.string.iconfont_un_star);
        danceInfo.setCollectNums(danceInfo.getCollectNums() - 1);
        mTvCollectionNum.setText(TimeUtils.numberFormat(danceInfo.getCollectNums()));
    }

    @Override
    public void showLoginRequired() {
        // Shows the not-exist toast and closes the page.
        ToastUtils.normal(R.string.vsui_tool_dance_not_exist).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in initData.
        presenter.unsubscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; the result carries the updated info as a
        // parcelable under "data".
        if (requestCode == 0 && resultCode == RESULT_OK) {
            danceInfo = data.getParcelableExtra("data");
            bindDanceInfo();

            // Resetting pageNum makes the next showVideoList replace the list rather than append.
            // If the result held no info, the original danceId is requested.
            pageNum = 0;
            presenter.loadDanceListDetail(AccountHelper.isLogin() ? AccountHelper.getUserId() : -1,
                    danceInfo == null ? danceId : danceInfo.getId(), pageNum);
        }
    }

    @Override
    public void onCommentCountChanged(int commentCount) {
        // Keeps the stored count and the label in step when the comment dialog reports a change.
        commentNum = commentCount;
        mTvCommentNum.setText(TimeUtils.numberFormat(commentCount));
    }

    private ShareDialog shareDialog;

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareError(int ecode) {
        // Each known code shows a tip to install the matching app; any other code is ignored
        // without a message.
        switch (ecode) {
            case 0: {
                ToastUtils.normal(R.string.vsui_share_install_wechat_tips).show();
                break;
            }
            case 1: {
                ToastUtils.normal(R.string.vsui_share_install_weibo_tips).show();
                break;
            }
            case 2: {
                ToastUtils.normal(R.string.vsui_share_install_qq_tips).show();
                break;
            }
            default:
                break;
        }
    }

    static {
        // Must run before any annotated method is called, since each call reads one of the join point
        // parts filled in here.
        initJoinPoints();
    }

    // Static join point parts used by the AspectJ-woven check methods
    private static void initJoinPoints() {
        // Each static part records the method's name, declaring class, parameter types and names,
        // and return type, and makeJP reads it on every call to the matching annotated method.
        Factory factory = new Factory("UserDanceDetailActivity.java", UserDanceDetailActivity.class);
        showCommentDialogJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showCommentDialog", "com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity", "", "", "", "void"), 203);
        handleDanceListCollectionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleDanceListCollection", "com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity", "", "", "", "void"), 214);
        handleVideoDeleteJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleVideoDelete", "com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity", "com.fenmeren.wujike.api.result.user.VideoInfo", "videoInfo", "", "void"), 229);
        loadMoreDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadMoreData", "com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity", "", "", "", "void"), 234);
    }
}
