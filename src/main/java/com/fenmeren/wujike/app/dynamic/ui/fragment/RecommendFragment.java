/*
 * Shows a paged feed of recommended posts in a RecyclerView with pull-to-refresh and load-more,
 * and auto-plays inline videos through the shared VideoPlayerManager. onRefresh resets to page 0
 * and onLoadMoreRequested advances pageNumber. loadRecommendList then replaces or extends
 * recommendList and hands it to the adapter, rolling the page back when a later page fails.
 * Scroll-idle events pick a row to auto-play, rows leaving the window release their player, and
 * hiding the fragment or opening an image preview pauses playback. Adapter callbacks for likes,
 * follows, avatars, banners and sharing become API calls, activity launches or a ShareDialog.
 */
package com.fenmeren.wujike.app.dynamic.ui.fragment;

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

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.DynamicApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.RecommendApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dynamic.DynamicVibeBean;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.recommend.RecommendListBean;
import com.fenmeren.wujike.api.result.recommend.RecommendUserBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity;
import com.fenmeren.wujike.app.dynamic.adapter.RecommendAdapter;
import com.fenmeren.wujike.app.dynamic.adapter.RecommendUserAdapter;
import com.fenmeren.wujike.app.main.ui.fragment.MainFragment;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.view.preview.PreviewFragmentHelper;
import com.fenmeren.wujike.app.view.preview.PreviewVisibilityListener;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.feature.share.view.ShareDialog;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for the refresh view, the adapter's load-more and item actions,
 * the preview helper and the share dialog, so every user action on this screen lands in one of the
 * methods below.
 */
public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RecommendAdapter.ActionListener, RecommendUserAdapter.FollowListener, PreviewVisibilityListener, ShareDialog.ShareListener {
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view) SwipeRefreshLayout svRecommendList;

    /**
     * Backing list of the feed: page 0 replaces it with the response items, later pages grow it
     * with addAll, and the adapter receives it again after each change.
     */
    private List<RecommendListBean> recommendList = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    private ShareDialog shareDialog;
    private PreviewFragmentHelper previewHelper;
    /**
     * Zero-based index of the last requested page, starting at 0 by default. Load-more increments
     * it, and a failed later page decrements it so the same page is asked for again.
     */
    private int pageNumber;
    /**
     * Copied from the last successful response; when it is false, onLoadMoreRequested ends loading
     * instead of sending a request.
     */
    private boolean hasMore;
    private boolean canLoadMore;

    /**
     * Recomputed on every call to shouldAutoPlay and used only through that method's return value.
     */
    private boolean autoPlayAllowed = true;
    /**
     * Holds whether the shared player was playing when a preview last opened (onShow) with a
     * player present. onDismiss restarts playback only then.
     */
    private boolean userVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    /**
     * Pauses the shared player whenever the host reports this page as not visible to the user, so
     * playback does not continue while the page is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            VideoPlayerManager.getInstance().pausePlayer();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Assumes this fragment sits inside a fragment whose own parent is a MainFragment; with
        // any other nesting the cast or the parent lookup fails.
        previewHelper = ((MainFragment) getParentFragment().getParentFragment()).getPreviewHelper();
        previewHelper.setVisibilityLister(this);

        // Starts with no data and load-more disabled; the first successful page-0 response turns
        // load-more on.
        recommendAdapter = new RecommendAdapter(null);
        recommendAdapter.setEnableLoadMore(false);
        mRecyclerView.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(recommendAdapter);
        mRecyclerView.setFocusable(false);
        // Keeps up to 200 off-screen rows cached for reuse, while the detach listener below still
        // releases the players of rows that leave the window.
        mRecyclerView.setItemViewCacheSize(200);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        //刷新事件
        svRecommendList.setOnRefreshListener(this);
        //加载更多事件
        recommendAdapter.setOnLoadMoreListener(this);
        //推荐用户点击事件
        recommendAdapter.setUserActionListener(this);
        //动态点击事件
        recommendAdapter.setOnUserActionListener(this);
        //Banner 点击事件
        recommendAdapter.setOnBannerItemClickListener(new RecommendAdapter.BannerClickListener() {
            // A type of 0 opens the video detail screen and any other type opens the dance detail
            // screen; the value received as position is what both start methods get.
            @Override
            public void onBannerClick(int position, int type) {
                if (type == 0) {
                    VideoDetailActivity.start(context, position);
                } else {
                    UserDanceDetailActivity.start(context, position);
                }
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases the player inside a row as soon as that row leaves the window, so only
                // attached rows hold a player; rows without a video_vibe view are skipped.
                ChouVideoPlayer mChoujVideoView = view.findViewById(R.id.video_vibe);
                if (mChoujVideoView != null) {
                    mChoujVideoView.release();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step by onScrolled and read when scrolling stops.
            int firstVisibleItem, lastVisibleItem, visibleCount, lastVisibleIndex;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Auto-play is tried only once scrolling settles, never during motion, and
                    // only when shouldAutoPlay allows it.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (shouldAutoPlay()) {
                            autoPlayVideo(recyclerView);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with adapter positions 3 to 6 visible, visibleCount is 3 and
                // lastVisibleIndex is 1, the second attached child, because getChildAt counts
                // attached children, not adapter positions.
                visibleCount = lastVisibleItem - firstVisibleItem;
                lastVisibleIndex = visibleCount / 2;
            }

            private void autoPlayVideo(RecyclerView view) {

                // Plays only when the first visible adapter item has type 1. When the list has no
                // children or that item has another type, the shared player is released instead.
                if (view != null && view.getChildAt(0) != null && recommendAdapter.getItem(firstVisibleItem) != null && ((RecommendListBean) recommendAdapter.getItem(firstVisibleItem)).getType() == 1) {
                    ChouVideoPlayer mChoujVideoView = view.getChildAt(lastVisibleIndex).findViewById(R.id.video_vibe);
                    ImageView mIvStart = view.getChildAt(lastVisibleIndex).findViewById(R.id.iv_start_vibe);
                    if (mChoujVideoView != null) {
                        Rect rect = new Rect();
                        // Starts the video only when its full height is on screen. An unclipped
                        // view gives top 0 and bottom equal to its height; a 300 px view clipped
                        // by 40 px at the top gives top 40 and is skipped.
                        mChoujVideoView.getLocalVisibleRect(rect);
                        int height = mChoujVideoView.getHeight();
                        if (rect.top == 0 && rect.bottom == height) {
                            //开始播放
                            mChoujVideoView.start();
                            //设置start都是保持不可见
                            mIvStart.setVisibility(View.GONE);
                        }
                    }
                } else {
                    VideoPlayerManager.getInstance().releasePlayer();
                }
            }
        });
    }

    /**
     * Returns true on Wi-Fi; on any other network type the result follows
     * PlayerUtils.allowMobileNetwork.
     */
    private boolean shouldAutoPlay() {
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            //自动播放被关闭了
            if (!PlayerUtils.allowMobileNetwork) {
                autoPlayAllowed = false;
            } else {
                autoPlayAllowed = true;
            }
        } else {
            autoPlayAllowed = true;
        }
        return autoPlayAllowed;
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (NetworkUtils.isConnected()) {
            //获取推荐列表
            loadRecommendList(pageNumber);
        } else {
            svRecommendList.setRefreshing(false);
            ToastUtils.normal(R.string.tip_network_error).show();
        }
    }

    /**
     * The page argument is captured by the callback, so replace or append is decided by the page
     * that was requested, not by pageNumber when the reply arrives.
     */
    private void loadRecommendList(final int page) {
        canLoadMore = true;
        RecommendApi.getRecommendList(AccountHelper.getUserId(), page, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Type type = new TypeToken<Result<PageBean<RecommendListBean>>>() {
                }.getType();
                Result<PageBean<RecommendListBean>> result = AppOperator.getGson().fromJson(responseString, type);
                // The spinner is stopped before the result is checked, so it clears for both
                // successful and unsuccessful replies.
                svRecommendList.setRefreshing(false);
                if (result.isSuccess()) {
                    // Page 0 swaps the list reference for the response items and enables
                    // load-more. Later pages append and call loadMoreComplete so the adapter can
                    // ask for the next page.
                    if (page == 0) {
                        recommendList = result.getResult().getItems();
                        recommendAdapter.setNewData(recommendList);
                        recommendAdapter.setEnableLoadMore(true);
                    } else {
                        recommendList.addAll(result.getResult().getItems());
                        recommendAdapter.setNewData(recommendList);
                        recommendAdapter.loadMoreComplete();
                    }
                    hasMore = result.getResult().getHasMore();
                } else {
                    // An unsuccessful page 0 clears the adapter and shows an empty view, with a
                    // no-data text and image, inside the RecyclerView's parent.
                    if (page == 0) {
                        recommendAdapter.setNewData(null);
                        //设置数据为空时显示的View
                        recommendAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRecyclerView.getParent());
                        View emptyView = recommendAdapter.getEmptyView();
                        TextView emptyTips = emptyView.findViewById(R.id.tv_tip);
                        ImageView emptyImage = emptyView.findViewById(R.id.iv_tip);
                        emptyTips.setText(R.string.empty_no_data);
                        emptyImage.setImageResource(R.mipmap.ic_empty_content);
                    } else {
                        // An unsuccessful later page rolls pageNumber back so the next load-more
                        // retries the same page.
                        pageNumber--;
                        recommendAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // A transport failure shows the response text and stops the spinner. For pages
                // after 0 it also rolls the page back and marks load-more as failed. A failed page
                // 0 leaves the current list as it is.
                ToastUtils.normal(responseString).show();
                svRecommendList.setRefreshing(false);
                if (page != 0) {
                    pageNumber--;
                    recommendAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves forward first. The hasMore check and the request are posted to the
        // RecyclerView, so they run after this callback returns.
        pageNumber++;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadRecommendList(pageNumber);
                } else {
                    recommendAdapter.loadMoreEnd();
                }
            }
        });


    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 0, which replaces the whole list when the
        // reply arrives.
        pageNumber = 0;
        loadRecommendList(pageNumber);
    }

    @Override
    public void onFollowChanged(RecommendUserBean recommendUser, int position, int status) {
        handleUserFollow(recommendUser, position);
    }

    @Override
    public void onAvatarClick(int userId) {
        UserPageActivity.start(getActivity(), userId, 0);
    }

    @Override
    public void onLikeClick(int position, int type) {
        // Type 0 sends a like and any other type removes it; the position value is passed on as
        // the id argument.
        if (type == 0) {
            dynamicCommentLike(position);
        } else {
            unDynamicCommentLike(position);
        }
    }

    @Override
    public void onFollowClick(int userId, int type) {
        // Type 0 follows the user and any other type unfollows.
        if (type == 0) {
            userAddAttention(userId);
        } else {
            userRemoveAttention(userId);
        }
    }

    @Override
    public void onShareClick(DynamicVibeBean recommendContent) {
        showShareDialog(recommendContent);
    }

    @Override
    public void onPhotoClick(List<String> imgUrl, SparseArray<ImageView> sparseArray, int position) {
        // Opens the image preview at the tapped index, then pauses the shared player; initView
        // registered this fragment as the preview helper's visibility listener.
        previewHelper.showPreview(position, sparseArray, imgUrl);
        VideoPlayerManager.getInstance().pausePlayer();
    }

    //分享对话框
    private void showShareDialog(DynamicVibeBean recommendListBeanResult) {
        if (recommendListBeanResult != null) {
            if (recommendListBeanResult.getType() == 1) {
                if (recommendListBeanResult.getItem().getImages().size() > 0) {
                    shareDialog = new ShareDialog(context, this)
                            .setText(recommendListBeanResult.getItem().getContent())
                            .setDescription(recommendListBeanResult.getItem().getUser().getUsername())
                            .setTargetUrl(recommendListBeanResult.getItem().getShare_href())
                            .setTitle(getString(R.string.vsui_app))
                            .setImageUrl(recommendListBeanResult.getItem().getImages().get(0));
                } else {
                    shareDialog = new ShareDialog(context, this)
                            .setText(recommendListBeanResult.getItem().getContent())
                            .setDescription(recommendListBeanResult.getItem().getUser().getUsername())
                            .setTargetUrl(recommendListBeanResult.getItem().getShare_href())
                            .setTitle(getString(R.string.vsui_app))
                            .setImageUrl("");
                }
            } else {
                shareDialog = new ShareDialog(getActivity(), this)
                        .setText(recommendListBeanResult.getItem().getContent())
                        .setDescription(recommendListBeanResult.getItem().getUser().getUsername())
                        .setTargetUrl(recommendListBeanResult.getItem().getShare_href())
                        .setTitle(getString(R.string.vsui_app))
                        .setImageUrl(recommendListBeanResult.getItem().getVideo().getVideo_cover());
            }
            shareDialog.show();
        }
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareError(int shareType) {
        // Each of the three known share types maps to its own install-prompt message; any other
        // value shows nothing.
        switch (shareType) {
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

    @Override
    public void onDismiss() {
        // Resumes only when onShow recorded running playback and a player still exists for this
        // activity.
        if (userVisible && VideoPlayerManager.getInstance().getPlayer(getActivity()) != null) {
            VideoPlayerManager.getInstance().resumePlayer();
        }
    }

    @Override
    public void onShow() {
        // The playing state is read only when a player exists; otherwise userVisible keeps the
        // value from the previous preview.
        if (VideoPlayerManager.getInstance().getPlayer(getActivity()) != null) {
            userVisible = VideoPlayerManager.getInstance().isPlaying();
        }
        if (userVisible) {
            VideoPlayerManager.getInstance().pausePlayer();
        }

    }

    /**
     * Reports the shared manager's state rather than anything this fragment holds.
     */
    public boolean isVideoPlaying() {
        return VideoPlayerManager.getInstance().isVideoPlaying();
    }

    //关注用户
    @NetworkAndLoginCheck
    private void handleUserFollow(RecommendUserBean recommendUser, int state) {
        if (state == 1) {
            userAddAttention(recommendUser.getId());
        } else {
            userRemoveAttention(recommendUser.getId());
        }
    }

    @NetworkAndLoginCheck
    public void userAddAttention(int videoUserId) {
        UserApi.addAttention(videoUserId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type typeResult = new TypeToken<Result<Object>>() {
                    }.getType();
                    Result result = AppOperator.getGson().fromJson(responseString, typeResult);
                    if (!result.isSuccess()) {
                        if (result.getCode() == 3001) {
                            ToastUtils.normal("您已拉黑该用户").show();
                        } else if (result.getCode() == 3002) {
                            ToastUtils.normal("您已被该用户拉黑").show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {

            }
        });
    }

    @NetworkAndLoginCheck
    public void userRemoveAttention(int videoUserId) {
        UserApi.cancelAttention(videoUserId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type typeResult = new TypeToken<Result<Object>>() {
                    }.getType();
                    Result result = AppOperator.getGson().fromJson(responseString, typeResult);
                    if (!result.isSuccess()) {
                        ToastUtils.normal("取消关注失败").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal("取消关注失败").show();
            }
        });
    }

    @NetworkAndLoginCheck
    private void dynamicCommentLike(int commentId) {
        DynamicApi.sendDynamicLike(commentId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal(responseString).show();
            }
        });
    }

    @NetworkAndLoginCheck
    private void unDynamicCommentLike(int commentId) {
        DynamicApi.sendUnDynamicLike(commentId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal(responseString).show();
            }
        });
    }
}
