/*
 * Shows the posts a given user has collected in a RecyclerView. A DynamicAdapter is filled page by
 * page from the server, with load-more paging, an empty state and inline video playback.
 * initListener requests page 0 and onLoadMoreRequested asks for later pages; the shared page,
 * hasMore and dynamicItems fields decide whether results replace or extend the list. Scroll
 * callbacks track which children are on screen, so that when scrolling stops and auto-play is
 * allowed a fully visible video starts, while lifecycle, visibility and show/dismiss callbacks
 * pause or resume the shared VideoPlayerManager. Row actions open detail pages, follow or unfollow
 * authors, share, preview images, and like or unlike posts behind a network-and-login check from
 * an AspectJ aspect.
 */
package com.fenmeren.wujike.app.account.fragmemt;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.DynamicApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dynamic.DynamicVibeBean;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.aop.NetworkLoginAspect;
import com.fenmeren.wujike.app.dynamic.adapter.DynamicAdapter;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.view.preview.PreviewFragmentHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.app.view.preview.PreviewVisibilityListener;
import com.fenmeren.wujike.common.base.BaseFragment;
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

public class UserCollectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DynamicAdapter.OnVibeActionListener, PreviewVisibilityListener, ShareDialog.ShareListener {

    /**
     * Static join point parts that sendDynamicLike and sendUnDynamicLike pass to Factory.makeJP;
     * both are set once, by initPointcuts.
     */
    private static JoinPoint.StaticPart sendUnDynamicLikePointcut;
    private static JoinPoint.StaticPart sendDynamicLikePointcut;

    @BindView(R.id.rv_vibe_dynamic)
    RecyclerView rvVibeDynamic;
    @BindView(R.id.sw_vibe_dynamic)
    SwipeRefreshLayout swVibeDynamic;

    private PreviewFragmentHelper previewHelper;
    private DynamicAdapter adapter;
    private boolean canLoadMore = true;
    /**
     * The server's hasMore flag from the latest non-empty page. onLoadMoreRequested fetches only
     * while it is true; it starts false, and an empty page leaves it unchanged.
     */
    private boolean hasMore;
    /**
     * Zero-based index of the page last requested. Load-more raises it before fetching, a failed
     * later page lowers it back, and onRefresh resets it to 0.
     */
    private int page;
    /**
     * All loaded items in order. Page 0 replaces this list with the server's list, later pages
     * append to it, and the adapter is given this same list each time.
     */
    private List<DynamicVibeBean> dynamicItems = new ArrayList<>();
    /**
     * Set by onShow to whether a video was playing; onDismiss resumes playback only while it is
     * true.
     */
    private boolean isWifiAutoPlay;
    /**
     * Last result of isAutoPlayAllowed, recomputed on every call.
     */
    private boolean isMobileAutoPlay = true;

    /**
     * Whose collections are listed. It is read from the "userId" argument, and Bundle.getInt
     * yields 0 when that key is absent.
     */
    private int userId;

    /**
     * Holds the most recently built share dialog; a new one replaces it on each share tap.
     */
    private ShareDialog shareDialog;

    static {
        // Runs when the class loads, so both static parts exist before any like or unlike call
        // builds a join point from them.
        initPointcuts();
    }

    // Join point descriptors for the woven @NetworkAndLoginCheck methods
    private static void initPointcuts() {
        Factory factory = new Factory("UserCollectFragment.java", UserCollectFragment.class);
        sendDynamicLikePointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendDynamicLike",
                "com.fenmeren.wujike.app.account.fragmemt.UserCollectFragment", "int", "commentId", "", "void"), 341);
        sendUnDynamicLikePointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendUnDynamicLike",
                "com.fenmeren.wujike.app.account.fragmemt.UserCollectFragment", "int", "commentId", "", "void"), 359);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        userId = bundle.getInt("userId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vibe_layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // VideoPlayerManager is one shared instance, so its current player is paused as soon
            // as this fragment is hidden.
            VideoPlayerManager.getInstance().pause();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Same pause as onHiddenChanged, for when the fragment stops being the page visible to
            // the user.
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The preview is offset by the status bar height, and this fragment is registered to hear
        // its visibility changes.
        previewHelper = PreviewFragmentHelper.attach(this, new PreviewImageLoader()).setTranslucentStatus(BarUtils.getStatusBarHeight());
        previewHelper.setVisibilityLister(this);
        adapter = new DynamicAdapter(null, 1);
        adapter.openLoadAnimation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvVibeDynamic.setLayoutManager(layoutManager);
        rvVibeDynamic.setAdapter(adapter);
        rvVibeDynamic.setFocusable(false);
        swVibeDynamic.setOnRefreshListener(this);
        // The pull gesture is switched off while this fragment stays registered as the refresh
        // listener.
        swVibeDynamic.setEnabled(false);
        adapter.setOnLoadMoreListener(this);
        adapter.setListener(this);
        rvVibeDynamic.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row leaving the window may hold a full-screen player. Leaving full screen on
                // detach stops a player from staying full screen for a row that is no longer
                // shown.
                ChouVideoPlayer videoPlayer = view.findViewById(R.id.video_vibe);
                if (videoPlayer != null) {
                    videoPlayer.exitFullScreen();
                }
            }
        });
        rvVibeDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Positions from the last onScrolled call. lastFirstVisibleItem is half the visible
            // span and is later used as a child index, not an adapter position.
            int firstVisibleItem, lastVisibleItem, visibleCount, lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // A video is considered only once scrolling has fully stopped; dragging
                        // and settling do nothing.
                        if (isAutoPlayAllowed()) {
                            resumeVideoIfAllowed(recyclerView);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With adapter positions 4 to 7 visible, visibleCount is 3 and
                // lastFirstVisibleItem is 3 / 2 = 1, which is the second attached child, roughly
                // the middle row.
                visibleCount = lastVisibleItem - firstVisibleItem;
                lastFirstVisibleItem = visibleCount / 2;
            }

            // Starts the video in the middle visible child once it is fully on screen
            private void resumeVideoIfAllowed(RecyclerView recyclerView) {
                // The type test reads the item at the first visible position. If there are no
                // children, that item is null, or it is type 1 (the type that click handling
                // routes to the comment page), the shared player is released instead. The player
                // is then looked up in the child at index lastFirstVisibleItem.
                if (recyclerView != null
                        && recyclerView.getChildAt(0) != null
                        && adapter.getItem(firstVisibleItem) != null
                        && adapter.getItem(firstVisibleItem).getType() != 1) {
                    ChouVideoPlayer videoPlayer = recyclerView.getChildAt(lastFirstVisibleItem).findViewById(R.id.video_vibe);
                    ImageView ivStartBtn = recyclerView.getChildAt(lastFirstVisibleItem).findViewById(R.id.iv_start_vibe);
                    if (videoPlayer != null) {
                        Rect rect = new Rect();
                        videoPlayer.getLocalVisibleRect(rect);
                        int videoHeight = videoPlayer.getHeight();
                        // Starts only a player that is not clipped at all: its visible rect must
                        // run from 0 to its full height. A partly visible player is left alone,
                        // and the start button is hidden only when playback starts.
                        if (rect.top == 0 && rect.bottom == videoHeight) {
                            videoPlayer.start();
                            ivStartBtn.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // Releasing frees the shared player whenever the checked item cannot be
                    // auto-played.
                    VideoPlayerManager.getInstance().release();
                }
            }
        });
    }


    /**
     * Returns true on Wi-Fi. On any other network type it returns true only while
     * PlayerUtils.isFullScreen is set.
     */
    private boolean isAutoPlayAllowed() {
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            if (!PlayerUtils.isFullScreen) {
                isMobileAutoPlay = false;
            } else {
                isMobileAutoPlay = true;
            }
        } else {
            isMobileAutoPlay = true;
        }
        return isMobileAutoPlay;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Fetches the first page while page is still 0. It relies on initViews having already
        // created adapter and bound the swipe layout.
        initAdapterListeners(page);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Type 1 items open the comment page by item id. Every other type opens the video
                // page by the item's video id, which needs that item to carry a video.
                if (UserCollectFragment.this.adapter.getItem(i).getType() == 1) {
                    DynamicCommentActivity.start(getActivity(), UserCollectFragment.this.adapter.getItem(i).getItem().getId());
                } else {
                    VideoDetailActivity.start(getActivity(), UserCollectFragment.this.adapter.getItem(i).getItem().getVideo().getVideo_id());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_user_avatar:
                        UserPageActivity.start(getActivity(), UserCollectFragment.this.adapter.getItem(i).getItem().getUser().getId(), 0);
                        break;
                    // Tapping the description routes the same way as tapping the row.
                    case R.id.tv_description_vibe:
                        if (UserCollectFragment.this.adapter.getItem(i).getType() == 1) {
                            DynamicCommentActivity.start(getActivity(), UserCollectFragment.this.adapter.getItem(i).getItem().getId());
                        } else {
                            VideoDetailActivity.start(getActivity(), UserCollectFragment.this.adapter.getItem(i).getItem().getVideo().getVideo_id());
                        }
                        break;
                    case R.id.iv_follow_vibe:
                        // is_follow 0 follows the author; any other value unfollows. The row
                        // is updated once the server accepts the change.
                        if (UserCollectFragment.this.adapter.getItem(i).getItem().getUser().getIs_follow() == 0) {
                            UserCollectFragment.this.followUser(UserCollectFragment.this.adapter.getItem(i).getItem().getUser().getId(), i);
                        } else {
                            UserCollectFragment.this.unfollowUser(UserCollectFragment.this.adapter.getItem(i).getItem().getUser().getId(), i);
                        }
                        break;
                    case R.id.iv_share_vibe:
                        showShareDialog(UserCollectFragment.this.adapter.getItem(i));
                        break;
                }
            }
        });
    }

    /**
     * Each dialog uses the item's content, author name, share link and app text, and only the
     * image differs. A type 1 item uses its first image, or an empty URL if it has none, and other
     * types use the video cover. A null item shows nothing.
     */
    private void showShareDialog(DynamicVibeBean dynamicVibeBean) {
        if (dynamicVibeBean != null) {
            if (dynamicVibeBean.getType() == 1) {
                if (dynamicVibeBean.getItem().getImages().size() > 0) {
                    shareDialog = new ShareDialog(getActivity(), this)
                            .setDescription(dynamicVibeBean.getItem().getContent())
                            .setTitle(dynamicVibeBean.getItem().getUser().getUsername())
                            .setTargetUrl(dynamicVibeBean.getItem().getShare_href())
                            .setText(getString(R.string.vsui_app))
                            .setImageUrl(dynamicVibeBean.getItem().getImages().get(0));
                } else {
                    shareDialog = new ShareDialog(getActivity(), this)
                            .setDescription(dynamicVibeBean.getItem().getContent())
                            .setTitle(dynamicVibeBean.getItem().getUser().getUsername())
                            .setTargetUrl(dynamicVibeBean.getItem().getShare_href())
                            .setText(getString(R.string.vsui_app))
                            .setImageUrl("");
                }

            } else {
                shareDialog = new ShareDialog(getActivity(), this)
                        .setDescription(dynamicVibeBean.getItem().getContent())
                        .setTitle(dynamicVibeBean.getItem().getUser().getUsername())
                        .setTargetUrl(dynamicVibeBean.getItem().getShare_href())
                        .setText(getString(R.string.vsui_app))
                        .setImageUrl(dynamicVibeBean.getItem().getVideo().getVideo_cover());
            }

            shareDialog.show();
        }
    }

    private void initAdapterListeners(final int pageIndex) {
        // Requests userId's collection list, passing the viewer's own id when logged in and -1
        // otherwise. The request reads the page field, while the callbacks use pageIndex, fixed at
        // call time, to choose between replacing and appending.
        UserApi.getUserCollectList(AccountHelper.isLogin() ? AccountHelper.getUserId() : -1, userId, page, new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String result, Throwable e) {
                ToastUtils.normal(result).show();
                swVibeDynamic.setRefreshing(false);
                // A failed first page only stops the spinner. A failed later page undoes the
                // increment from onLoadMoreRequested, so a retry asks for the same page: if
                // loading page 2 fails, page goes back to 1 and the next load-more asks for 2
                // again.
                if (pageIndex != 0) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String result) {
                swVibeDynamic.setRefreshing(false);
                // The anonymous TypeToken keeps the nested generic types, so Gson builds a Result
                // holding a PageBean of DynamicVibeBean items.
                Result<PageBean<DynamicVibeBean>> resp = AppOperator.getGson().fromJson(result, new TypeToken<Result<PageBean<DynamicVibeBean>>>() {
                }.getType());
                if (resp.getResult().getItems().size() > 0) {
                    adapter.setNewData(resp.getResult().getItems());
                    // Page 0 replaces dynamicItems and turns load-more back on. Later pages append
                    // to dynamicItems and close the running load-more.
                    if (pageIndex == 0) {
                        dynamicItems = resp.getResult().getItems();
                        adapter.setNewData(dynamicItems);
                        adapter.setEnableLoadMore(true);
                    } else {
                        dynamicItems.addAll(resp.getResult().getItems());
                        adapter.setNewData(dynamicItems);
                        adapter.loadMoreComplete();
                    }
                    hasMore = resp.getResult().getHasMore();
                } else {
                    // An empty first page clears the list and shows the shared empty layout with a
                    // no-data tip and image. An empty later page marks loading as finished.
                    if (pageIndex == 0) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) rvVibeDynamic.getParent());
                        View emptyView = adapter.getEmptyView();
                        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_tip);
                        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_tip);
                        tvEmpty.setText(R.string.empty_no_data);
                        ivEmpty.setImageResource(R.mipmap.ic_empty_content);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * Sends the like for post id as the logged-in user. A failure shows the server's text; a
     * success leaves the list unchanged.
     */
    private static final void doSendDynamicLike(UserCollectFragment fragment, int id, JoinPoint joinPoint) {
        DynamicApi.sendDynamicLike(id, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String result, Throwable e) {
                ToastUtils.normal(result).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String result) {
            }
        });
    }

    // Woven around advice: requires a network connection and a logged-in user
    private static final void checkNetworkAndLogin(UserCollectFragment fragment, int id, JoinPoint joinPoint,
            NetworkLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Offline, only a network-error toast is shown. When online and logged in the like is
        // sent; otherwise LoginActivity starts with a context the aspect derives from this
        // fragment.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (AccountHelper.isLogin()) {
            doSendDynamicLike(fragment, id, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.getContext(aspect,
                    proceedingJoinPoint.getThis()));
        }
    }

    @NetworkAndLoginCheck
    private void sendDynamicLike(int id) {
        // Wraps this fragment and the boxed id in a join point, then hands it to the advice, which
        // alone decides whether doSendDynamicLike runs.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(sendDynamicLikePointcut, this, this, Conversions.intObject(id));
        checkNetworkAndLogin(this, id, linkClosureAndJoinPoint, NetworkLoginAspect.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    /**
     * Mirrors doSendDynamicLike for removing a like: a failure shows the server's text and a
     * success changes nothing locally.
     */
    private static final void doSendUnDynamicLike(UserCollectFragment fragment, int id, JoinPoint joinPoint) {
        DynamicApi.sendUnDynamicLike(id, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String result, Throwable e) {
                ToastUtils.normal(result).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String result) {
            }
        });
    }

    // Woven around advice: requires a network connection and a logged-in user
    private static final void checkNetworkAndLoginForUnlike(UserCollectFragment fragment, int id, JoinPoint joinPoint,
            NetworkLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same checks as the like path, ending in doSendUnDynamicLike.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (AccountHelper.isLogin()) {
            doSendUnDynamicLike(fragment, id, proceedingJoinPoint);
        } else {
            LoginActivity.start(NetworkLoginAspect.getContext(aspect,
                    proceedingJoinPoint.getThis()));
        }
    }

    @NetworkAndLoginCheck
    private void sendUnDynamicLike(int id) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(sendUnDynamicLikePointcut, this, this, Conversions.intObject(id));
        checkNetworkAndLoginForUnlike(this, id, linkClosureAndJoinPoint, NetworkLoginAspect.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    private void unfollowUser(int targetId, final int position) {
        // Unfollows targetId. On a successful result the row at position gets is_follow 0 and is
        // redrawn. An HTTP failure or a failed result shows a toast, and a body that cannot be
        // parsed is only logged.
        UserApi.cancelAttention(targetId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable e) {
                ToastUtils.normal("取消关注失败").show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                try {
                    Result<Object> resp = AppOperator.getGson().fromJson(result, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (!resp.isSuccess()) {
                        ToastUtils.normal("取消关注失败").show();
                    } else {
                        adapter.getItem(position).getItem().getUser().setIs_follow(0);
                        adapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void followUser(int targetId, final int position) {
        // Follows targetId. On success the row at position gets is_follow 1 and is redrawn, so its
        // follow button shows the new state. An HTTP failure shows a toast, and parse errors are
        // only logged.
        UserApi.addAttention(targetId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable e) {
                ToastUtils.normal("关注失败").show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                try {
                    Result<Object> resp = AppOperator.getGson().fromJson(result, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (!resp.isSuccess()) {
                        // Only codes 3001 and 3002 get a message. Other failed follows are
                        // silent.
                        if (resp.getCode() == 3001) {
                            ToastUtils.normal("您已拉黑该用户").show();
                        } else if (resp.getCode() == 3002) {
                            ToastUtils.normal("您已被该用户拉黑").show();
                        }
                    } else {
                        adapter.getItem(position).getItem().getUser().setIs_follow(1);
                        adapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before hasMore is checked, so it stays raised when no request is sent.
        // The work is posted to the RecyclerView's queue instead of running inside the adapter's
        // load-more callback.
        page++;
        rvVibeDynamic.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    initAdapterListeners(page);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Back to the first page; its response then replaces the whole list.
        page = 0;
        initAdapterListeners(page);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops the shared player whenever the fragment pauses.
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFollowClick(int id, int isFollow) {

    }

    @Override
    public void onLikeClick(int id, int isLike) {
        // isLike 0 sends a like; any other value sends an unlike.
        if (isLike == 0) {
            sendDynamicLike(id);
        } else {
            sendUnDynamicLike(id);
        }
    }

    @Override
    public void onPhotoClick(List<String> urls, SparseArray<ImageView> imgSparseArray, int position) {
        // Passes the tapped index, the row's image views and the URLs to the preview helper.
        previewHelper.showPreview(position, imgSparseArray, urls);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so every back press counts as handled. The activity finishes only
        // when no preview is open and the shared player is not preparing; otherwise nothing
        // happens here.
        if (!previewHelper.isShowing()) {
            if (!VideoPlayerManager.getInstance().isPreparing()) {
                getActivity().finish();
            }
        }
        return true;
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareError(int targetType) {
        // Each of target types 0, 1 and 2 shows its own install-tip string; any other type shows
        // nothing.
        switch (targetType) {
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

    @Override
    public void onDismiss() {
        // Resumes only the player that onShow paused, and only if a current player
        // still exists.
        if (isWifiAutoPlay) {
            if (VideoPlayerManager.getInstance().getCurrentPlayer(getActivity()) != null) {
                VideoPlayerManager.getInstance().resume();
            }
        }
    }

    @Override
    public void onShow() {
        // Remembers whether a video was playing when this fires and pauses it. onDismiss
        // later resumes playback only in that case.
        if (VideoPlayerManager.getInstance().getCurrentPlayer(getActivity()) != null) {
            // When no current player exists, the flag keeps its value from the previous call.
            isWifiAutoPlay = VideoPlayerManager.getInstance().isPlayerPlaying();
        }
        if (isWifiAutoPlay) {
            VideoPlayerManager.getInstance().pause();
        }
    }
}
