/*
 * Shows a paged list of video and image posts filtered by the dance and activity ids passed in the
 * launch intent, with pull-to-refresh, load-more and auto-play of the middle visible video.
 * start() puts the extras, initView reads them and builds the adapter, and initListener then
 * requests page 0. The fields page, hasMore and videoList carry paging state between
 * loadVideoList, onLoadMoreRequested and onRefresh. Row actions come back through the adapter
 * listener: follow and unfollow call the user API directly, while like and unlike first build a
 * join point and pass a network check and a login check before any request is sent.
 */
package com.fenmeren.wujike.app.discover.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.DynamicApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dynamic.DynamicVibeBean;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.AppConstant;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.aop.NetworkLoginAspect;
import com.fenmeren.wujike.app.dynamic.adapter.DynamicAdapter;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.view.preview.PreviewHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.feature.share.view.ShareDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 视频分类列表页
 */

public class VideoCategoryActivity extends BaseToolbarActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DynamicAdapter.OnVibeActionListener, ShareDialog.ShareListener {

    /**
     * Descriptors built once in initJoinPoints; each like wrapper pairs one with the current
     * instance and the boxed comment id to form the join point handed to its check method.
     */
    private static JoinPoint.StaticPart dynamicCommentLikePoint;
    private static JoinPoint.StaticPart unDynamicCommentLikePoint;

    static {
        // Runs when the class loads, so both descriptors exist before any like call builds a join
        // point from them.
        initJoinPoints();
    }

    @BindView(R.id.swipe_video_dynamic)
    SwipeRefreshLayout swipeVideoDynamic;
    @BindView(R.id.rv_video_dynamic)
    RecyclerView rvVideoDynamic;
    /**
     * Recomputed by every canAutoPlayVideo call before it is read, so it holds the last auto-play
     * decision.
     */
    private boolean autoPlay = true;
    private DynamicAdapter dynamicAdapter;
    /**
     * False until the first non-empty page sets it from the server's flag; onLoadMoreRequested
     * reads it to decide whether to request at all.
     */
    private boolean hasMore;
    /**
     * Zero-based page index: raised by onLoadMoreRequested, reset to 0 by onRefresh, and stepped
     * back by one when a later page fails.
     */
    private int page;
    /**
     * Rows shown so far: replaced by the server list on page 0, extended on later pages, and then
     * handed to the adapter.
     */
    private List<DynamicVibeBean> videoList = new ArrayList<>();
    private ShareDialog shareDialog;
    private PreviewHelper previewHelper;
    private String title;
    private int danceId;
    private int activityId;

    /**
     * Each descriptor records the method kind, a modifier code ("2" is the value of
     * Modifier.PRIVATE), name, declaring type, parameter type and name, and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VideoCategoryActivity.java", VideoCategoryActivity.class);

        dynamicCommentLikePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "dynamicCommentLike", "com.fenmeren.wujike.app.discover.ui.activity.VideoCategoryActivity", "int", "commentId", "", "void"), 327);
        unDynamicCommentLikePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "unDynamicCommentLike", "com.fenmeren.wujike.app.discover.ui.activity.VideoCategoryActivity", "int", "commentId", "", "void"), 344);
    }

    /**
     * Builds the join point and delegates; the like request is sent only from checkDynamicLike,
     * after its checks pass.
     */
    @NetworkAndLoginCheck
    private void dynamicCommentLike(int commentId) {
        JoinPoint joinPoint = Factory.makeJP(dynamicCommentLikePoint, this, this, Conversions.intObject(commentId));

        checkDynamicLike(this, commentId, joinPoint, NetworkLoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @NetworkAndLoginCheck
    private void unDynamicCommentLike(int commentId) {
        JoinPoint joinPoint = Factory.makeJP(unDynamicCommentLikePoint, this, this, Conversions.intObject(commentId));

        checkUnDynamicLike(this, commentId, joinPoint, NetworkLoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Order of checks: with no network it toasts and stops, sending nothing and showing no login
     * page; with network but no login it opens the login page using the context the aspect
     * resolves from the join point's this object; only with both does it send the like.
     */
    private static final void checkDynamicLike(VideoCategoryActivity activity, int commentId, JoinPoint joinPoint, NetworkLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error)
                    .show();
            return;
        }

        if (AccountHelper.isLogin()) {
            sendDynamicLike(activity, commentId, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.resolveContext(aspect, proceedingJoinPoint.getThis()));
        }
    }

    /**
     * Same gate as checkDynamicLike, ending in the unlike request instead.
     */
    private static final void checkUnDynamicLike(VideoCategoryActivity activity, int commentId, JoinPoint joinPoint, NetworkLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error)
                    .show();
            return;
        }

        if (AccountHelper.isLogin()) {
            sendUnDynamicLike(activity, commentId, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.resolveContext(aspect, proceedingJoinPoint.getThis()));
        }
    }


    /**
     * The extra keys must match the ones initView reads; a missing int extra is read there as 0.
     */
    public static void start(Context context, String title, int danceId, int activityId) {
        Intent intent = new Intent();
        intent.setClass(context, VideoCategoryActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("DANCEID", danceId);
        intent.putExtra("ACTIVITYID", activityId);

        context.startActivity(intent);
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
    protected int getToolbarContentLayoutId() {
        return R.layout.fragment_video_list_layout;
    }

    // The extras and the adapter are set up here, before initListener loads the first page.
    @Override
    protected void initView() {
        super.initView();

        title = getIntent().getStringExtra("TITLE");
        danceId = getIntent().getIntExtra("DANCEID", 0);
        activityId = getIntent().getIntExtra("ACTIVITYID", 0);

        // Title comes from the TITLE extra; getStringExtra gives null when the caller omitted it.
        toolbar.setNavTitle(title);

        previewHelper = PreviewHelper.create(this, new PreviewImageLoader())
                .setStatusBarHeight(BarUtils.getStatusBarHeight());

        // The adapter starts with no data; rows arrive only through setNewData in loadVideoList.
        dynamicAdapter = new DynamicAdapter(null, 2);
        dynamicAdapter.openLoadAnimation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvVideoDynamic.setLayoutManager(layoutManager);
        rvVideoDynamic.setAdapter(dynamicAdapter);
        rvVideoDynamic.setFocusable(false);
        swipeVideoDynamic.setOnRefreshListener(this);
        // The activity itself answers load-more requests and the row actions (follow, like, photo
        // tap) through the listener methods below.
        dynamicAdapter.setOnLoadMoreListener(this);
        dynamicAdapter.setListener(this);

        // Releasing a row's player when it leaves the window stops a video that has scrolled away;
        // rows without a video_vibe view give null and are skipped.
        rvVideoDynamic.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ChouVideoPlayer player = view.findViewById(R.id.video_vibe);
                if (player != null) {
                    player.release();
                }
            }

        });

        // Positions are refreshed on every scroll step and read once scrolling stops.
        rvVideoDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisiblePosition, lastVisiblePosition, visibleItemCount, middlePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Only the idle state can start playback; dragging and settling do nothing.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (canAutoPlayVideo()) {
                            autoPlayVisibleVideo(recyclerView);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Example: first visible 4 and last visible 7 give a count of 3 and a middle of 1,
                // so adapter item 5 is checked and child index 1 is used.
                visibleItemCount = lastVisiblePosition - firstVisiblePosition;
                middlePosition = visibleItemCount / 2;

            }

            /**
             * 自动播放当前正在显示的 item 中的视频
             */
            private void autoPlayVisibleVideo(RecyclerView recyclerView) {
                // Playback stops everywhere when there are no children, or when the middle visible
                // item is absent or of type 1. Type 1 items open the comment page on click and
                // share images rather than a video cover.
                if (recyclerView == null || (recyclerView != null && recyclerView.getChildAt(0) == null) || dynamicAdapter.getItem(firstVisiblePosition + middlePosition) == null|| dynamicAdapter.getItem(firstVisiblePosition + middlePosition)
                        .getType() == 1) {
                    // Any non-playable middle item stops every player, so nothing keeps running
                    // from an earlier row.
                    VideoPlayerManager.getInstance()
                            .releaseAll();
                    return;
                }
                // getChildAt counts from the first attached child, which the code treats as the
                // first visible item.
                ChouVideoPlayer player = recyclerView.getChildAt(middlePosition)
                        .findViewById(R.id.video_vibe);
                ImageView startIcon = recyclerView.getChildAt(middlePosition)
                        .findViewById(R.id.iv_start_vibe);
                // The start icon is looked up in the same row and is used only when a player was
                // found there.
                if (player != null) {
                    Rect rect = new Rect();
                    player.getLocalVisibleRect(rect);
                    // The local visible rect equals the full height only when the player is not
                    // clipped; a 400-pixel player with 100 pixels hidden at the top gives top 100
                    // and does not start.
                    int videoHeight = player.getHeight();
                    // 完整显示了才去播放
                    if (rect.top == 0 && rect.bottom == videoHeight) {
                        // Hides the play overlay once playback begins.
                        player.start();
                        startIcon.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Requests the first page with page still 0, so the extras and adapter from initView must
        // already be in place.
        loadVideoList(page);
        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 rows open the comment page by post id; any other type opens the video
                // detail page by the post's video id.
                if (dynamicAdapter.getItem(position)
                        .getType() == 1) {
                    DynamicCommentActivity.start(VideoCategoryActivity.this, dynamicAdapter.getItem(position)
                            .getItem()
                            .getId());
                } else {
                    VideoDetailActivity.start(VideoCategoryActivity.this, dynamicAdapter.getItem(position)
                            .getItem()
                            .getVideo()
                            .getVideo_id());
                }
            }
        });

        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Opens the poster's page; the braces scope each case, and the break after
                    // them ends it.
                    case R.id.iv_user_avatar: { // 头像点击
                        UserPageActivity.start(VideoCategoryActivity.this, dynamicAdapter.getItem(position)
                                .getItem()
                                .getUser()
                                .getId(), 0);
                    }
                    break;
                    // showShareDialog returns early if the adapter gives no item for this
                    // position.
                    case R.id.iv_share_vibe: { // 分享点击
                        showShareDialog(dynamicAdapter.getItem(position));
                    }
                    break;
                }
            }
        });
    }

    /**
     * Builds one of three dialogs and stores it in shareDialog, replacing any earlier one. Type 1
     * posts with images share the first image, type 1 posts without images share an empty image
     * URL, and all other types share the video cover under the vsui_app title. Each uses the post
     * content as text, the author's username as description and share_href as target.
     */
    private void showShareDialog(DynamicVibeBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getType() == 1) {
            if (bean.getItem()
                    .getImages()
                    .size() > 0) {
                shareDialog = new ShareDialog(this, this)
                        .setText(bean.getItem()
                                .getContent())
                        .setTargetUrl(bean.getItem()
                                .getShare_href())
                        .setDescription(bean.getItem()
                                .getUser()
                                .getUsername())
                        .setTitle(getString(R.string.app_name))
                        .setImageUrl(bean.getItem()
                                .getImages()
                                .get(0));
            } else {
                shareDialog = new ShareDialog(this, this)
                        .setText(bean.getItem()
                                .getContent())
                        .setDescription(bean.getItem()
                                .getUser()
                                .getUsername())
                        .setTargetUrl(bean.getItem()
                                .getShare_href())
                        .setTitle(getString(R.string.app_name))
                        .setImageUrl("");
            }
        } else {
            shareDialog = new ShareDialog(this, this)
                    .setText(bean.getItem()
                            .getContent())
                    .setDescription(bean.getItem()
                            .getUser()
                            .getUsername())
                    .setTargetUrl(bean.getItem()
                            .getShare_href())
                    .setTitle(getString(R.string.vsui_app))
                    .setImageUrl(bean.getItem()
                            .getVideo()
                            .getVideo_cover());
        }

        shareDialog.show();
    }

    /**
     * 当前网络状态下，是否允许自动播放视频
     */
    private boolean canAutoPlayVideo() {
        // Off Wi-Fi the answer follows PlayerUtils.isFullScreen; on Wi-Fi it is always true.
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {    // 非 WIFI 网络
            if (!PlayerUtils.isFullScreen) {
                // 当前没有全屏播放，不自动播放
                autoPlay = false;
            } else {
                // 当前是全屏状态，自动播放
                autoPlay = true;
            }
        } else { // WIFI 状态下，完整显示了的，自动播放
            autoPlay = true;
        }
        return autoPlay;
    }

    @Override
    public void onFollowClick(int userId, int state) {
        // A state of 0 means not yet followed, so the tap follows; any other value unfollows.
        if (state == 0) {
            followUser(userId);
        } else {
            unfollowUser(userId);
        }
    }

    @Override
    public void onLikeClick(int commentId, int likeState) {
        // Both branches pass the network and login gate; the row's like state is not changed here.
        if (AppConstant.convertData(likeState)) { // 已点赞，点击为取消点赞
            unDynamicCommentLike(commentId);
        } else {
            dynamicCommentLike(commentId);
        }
    }

    @Override
    public void onPhotoClick(List<String> list, SparseArray<ImageView> array, int position) {
        // Hands the tapped index, the row's image views and their URLs to the preview helper built
        // in initView.
        previewHelper.showPreview(position, array, list);
    }

    /**
     * The request sends the page field while pageNo drives the branching; every caller passes
     * page, so the two agree.
     */
    private void loadVideoList(final int pageNo) {

        DynamicApi.getSearchVideoList(AccountHelper.getUserId(), page, danceId, activityId, new HttpResponse() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Shows the server's text and stops the spinner; a failed later page steps page
                // back, so page 3 failing leaves 2 and the next load-more asks for 3 again.
                ToastUtils.normal(responseString)
                        .show();
                swipeVideoDynamic.setRefreshing(false);
                if (pageNo > 0) {
                    page = pageNo - 1;
                    dynamicAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                swipeVideoDynamic.setRefreshing(false);
                // The response is parsed as a result wrapping one page of posts.
                Result<PageBean<DynamicVibeBean>> result = AppOperator.getGson()
                        .fromJson(responseString, new TypeToken<Result<PageBean<DynamicVibeBean>>>() {
                        }.getType());
                // Only a non-empty page changes the list. An empty later page ends load-more.
                if (result.getResult()
                        .getItems()
                        .size() > 0) {
                    dynamicAdapter.setNewData(result.getResult()
                            .getItems());
                    // 如果是第一页请求
                    if (pageNo == 0) {
                        // 重置数据列表
                        videoList = result.getResult()
                                .getItems();
                        // 刷新列表视图
                        dynamicAdapter.setNewData(videoList);
                        // Load-more is switched on for each fresh first page.
                        dynamicAdapter.setEnableLoadMore(true);
                    } else {
                        // 追加新的数据到当前数据列表中
                        videoList.addAll(result.getResult()
                                .getItems());
                        // 刷新视图
                        dynamicAdapter.setNewData(videoList);
                        // 通知当前加载更多事件已完成
                        dynamicAdapter.loadMoreComplete();
                    }

                    // 设置是否有没有更多数据
                    hasMore = result.getResult()
                            .getHasMore();
                } else {
                    // On an empty first page hasMore keeps its previous value, and the adapter
                    // shows the empty layout inflated below with its tip text and icon set.
                    if (pageNo == 0) {
                        dynamicAdapter.setNewData(null);
                        // The empty view is inflated against the RecyclerView's parent.
                        dynamicAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) rvVideoDynamic.getParent());
                        View emptyView = dynamicAdapter.getEmptyView();
                        TextView tvHint = emptyView.findViewById(R.id.tv_tip);
                        ImageView ivHint = emptyView.findViewById(R.id.iv_tip);

                        tvHint.setText(R.string.empty_no_data);
                        ivHint.setImageResource(R.mipmap.ic_empty_content);
                    } else {
                        // With hasMore false, later load-more requests end without contacting the
                        // server.
                        hasMore = false;
                        dynamicAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * Reached only through checkDynamicLike; a success leaves the list unchanged and a failure
     * shows the server's text.
     */
    private static final void sendDynamicLike(VideoCategoryActivity activity, int commentId, JoinPoint joinPoint) {
        DynamicApi.sendDynamicLike(commentId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString)
                        .show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }
        });
    }

    /**
     * Reached only through checkUnDynamicLike; it handles responses the same way as
     * sendDynamicLike.
     */
    private static final void sendUnDynamicLike(VideoCategoryActivity activity, int commentId, JoinPoint joinPoint) {
        DynamicApi.sendUnDynamicLike(commentId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString)
                        .show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }
        });
    }

    // 取消关注用户
    private void unfollowUser(final int userId) {
        // A network failure and a parsed result that is not a success both show the same toast;
        // parse errors are printed and swallowed.
        UserApi.cancelAttention(userId, AccountHelper.getUserId(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal("取消关注失败").show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<Object> result = AppOperator.getGson()
                            .fromJson(responseString, new TypeToken<Result<Object>>() {
                            }.getType());
                    if (!result.isSuccess()) {
                        result.getCode();
                        ToastUtils.normal("取消关注失败").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 关注用户
    private void followUser(final int userId) {
        // A network failure is silent. Code 3000 counts as success, 3001 and 3002 show the two
        // block messages, and any other failure shows nothing; parse errors are printed and
        // swallowed.
        UserApi.addAttention(userId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<Object> result = AppOperator.getGson()
                            .fromJson(responseString, new TypeToken<Result<Object>>() {
                            }.getType());
                    if (!result.isSuccess() && result.getCode() != 3000) {
                        if (result.getCode() == 3001) {
                            ToastUtils.normal("您已拉黑该用户")
                                    .show();
                        } else if (result.getCode() == 3002) {
                            ToastUtils.normal("您已被该用户拉黑")
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter rises even when no request follows; onRefresh resets it to 0.
        page += 1;

        // Posting runs the check after the current callback returns, so loadMoreEnd or the new
        // request happens outside the adapter's load-more call.
        rvVideoDynamic.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadVideoList(page);
                } else {
                    dynamicAdapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * Page 0 takes the first-page path in loadVideoList, which replaces videoList rather than
     * appending.
     */
    @Override
    public void onRefresh() {
        //重置页数
        page = 0;
        //刷新列表
        loadVideoList(page);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the activity is not in the foreground.
        VideoPlayerManager.getInstance()
                .pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player when the activity is destroyed.
        VideoPlayerManager.getInstance()
                .releaseAll();
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the back press first; the activity handles it only when the
        // manager returns false.
        if (!VideoPlayerManager.getInstance()
                .onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * A successful share needs no response here.
     */
    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareError(int platform) {
        // Codes 0, 1 and 2 show the install tips for WeChat, Weibo and QQ from the string
        // resources; any other code shows nothing.
        switch (platform) {
            case 0:
                ToastUtils.normal(R.string.vsui_share_install_wechat_tips)
                        .show();
                break;
            case 1:
                ToastUtils.normal(R.string.vsui_share_install_weibo_tips)
                        .show();
                break;
            case 2:
                ToastUtils.normal(R.string.vsui_share_install_qq_tips)
                        .show();
                break;
        }
    }
}
