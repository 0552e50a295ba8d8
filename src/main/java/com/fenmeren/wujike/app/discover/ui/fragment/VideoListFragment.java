/*
 * Shows a paged feed of video posts in a RecyclerView, with pull-to-refresh and load-more paging.
 * When scrolling stops on Wi-Fi or in full screen, it auto-plays the video of the middle visible
 * row. The shared VideoPlayerManager is paused whenever the fragment is hidden, invisible or
 * paused, and released on destroy. The page counter is raised by onLoadMoreRequested, reset by
 * onRefresh and rolled back when a later page fails, while hasMore from the last successful
 * response decides whether another page is requested. Row clicks open either the comment screen or
 * the video detail screen, chosen by item type.
 */
package com.fenmeren.wujike.app.discover.ui.fragment;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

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
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.dynamic.adapter.DynamicAdapter;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.view.preview.PreviewHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 视频列表页面
 */

public class VideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DynamicAdapter.OnVibeActionListener{
    /**
     * Assigned by VideoListFragment_ViewBinding from the inflated layout and set back to null when
     * unbind runs.
     */
    @BindView(R.id.rv_video_dynamic)
    RecyclerView rvVideoDynamic;
    @BindView(R.id.swipe_video_dynamic)
    SwipeRefreshLayout swipeVideoDynamic;

    /**
     * 动态预览的帮助类
     */
    private PreviewHelper previewHelper;
    /**
     * 页码
     */
    private int page = 0;
    /**
     * 是否还有更多数据
     */
    private boolean hasMore;

    /**
     * All loaded items across pages: the list is replaced when page 0 arrives and appended to for
     * later pages, then handed to the adapter.
     */
    private List<DynamicVibeBean> videoList = new ArrayList<>();

    /**
     * 适配器
     */
    private DynamicAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list_layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Playback uses the singleton manager, so pausing here stops whichever video row is
        // active.
        if (hidden) {
            //相当于Fragment的onPause
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also pauses when the fragment is not the visible page of its pager.
        if (!isVisibleToUser) {
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The context is cast to FragmentActivity, so the host must be one; the status bar height
        // is passed on to the preview helper.
        previewHelper = PreviewHelper.create((FragmentActivity) context, new PreviewImageLoader())
                .setStatusBarHeight(BarUtils.getStatusBarHeight());

        // Starts empty; rows only appear after loadVideoList succeeds.
        adapter = new DynamicAdapter(null,0);
        adapter.openLoadAnimation();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideoDynamic.setLayoutManager(linearLayoutManager);
        rvVideoDynamic.setAdapter(adapter);
        rvVideoDynamic.setFocusable(false);
        swipeVideoDynamic.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setListener(this);

        // Releases a row's player as soon as the row leaves the window, so no offscreen row keeps
        // playing.
        rvVideoDynamic.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a video_vibe view return null here and are skipped.
                ChouVideoPlayer videoPlayer = view.findViewById(R.id.video_vibe);
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
            }
        });
        rvVideoDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These are updated in onScrolled and read when scrolling settles; they stay 0 until
            // the first scroll.
            int firstVisible;
            int lastVisible;
            int visibleCount;
            int centerIndex;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Auto-play is tried only once scrolling reaches idle, and only when
                        // isAutoPlayAllowed agrees.
                        if (isAutoPlayAllowed()) {
                            playVisibleVideo(recyclerView);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 记录可见条目的范围及中间条目的位置
                firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // Example: first 3 and last 6 give visibleCount 3 and centerIndex 1, so adapter
                // item 4 is checked and child view 1 is used.
                visibleCount = lastVisible - firstVisible;
                centerIndex = visibleCount/2;
            }

            /**
             * 滚动过程过去自动播放视图
             * @param recyclerView
             */
            private void playVisibleVideo(RecyclerView recyclerView){
                // Only the center item (firstVisible + centerIndex) is type-checked, and type 1 opens the comment
                // screen rather than video detail. When that item is type 1 or no child is
                // attached, the shared player is released instead of started.
                if (recyclerView != null && recyclerView.getChildAt(0) != null && adapter.getItem(firstVisible + centerIndex) != null && adapter.getItem(firstVisible + centerIndex).getType() != 1) {
                    // The child index is relative to the attached children, while the adapter
                    // check above uses the absolute position firstVisible + centerIndex.
                    ChouVideoPlayer videoPlayer = recyclerView.getChildAt(centerIndex).findViewById(R.id.video_vibe);
                    ImageView ivStartBtn = recyclerView.getChildAt(centerIndex).findViewById(R.id.iv_start_vibe);
                    if (videoPlayer != null) {
                        Rect visibleRect = new Rect();
                        videoPlayer.getLocalVisibleRect(visibleRect);
                        int videoPlayerHeight = videoPlayer.getHeight();
                        // Starts only when the whole player is on screen. For a height of 400, a
                        // rect of 0..400 plays, but 50..400 does not.
                        if (visibleRect.top == 0 && visibleRect.bottom == videoPlayerHeight) {
                            //完全可见
                            videoPlayer.start();
                            // Hides the overlay start button once playback has begun.
                            ivStartBtn.setVisibility(View.GONE);
                        }
                    }
                }else{
                    VideoPlayerManager.getInstance().release();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Requests page 0 while the listeners are being set up.
        loadVideoList(page);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 opens the comment screen with the item id; any other type opens the video
                // detail screen with the video id.
                if (VideoListFragment.this.adapter.getItem(position).getType() == 1) {
                    DynamicCommentActivity.start(VideoListFragment.this.getActivity(), VideoListFragment.this.adapter.getItem(position).getItem().getId());
                } else {
                    //视频类型
                    VideoDetailActivity.start(VideoListFragment.this.getActivity(), VideoListFragment.this.adapter.getItem(position).getItem().getVideo().getVideo_id());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar view is handled; clicks on other child views are ignored.
                switch (view.getId()) {
                    case R.id.iv_user_avatar:
                        UserPageActivity.start(getActivity(), VideoListFragment.this.adapter.getItem(position).getItem().getUser().getId(), 0);
                        break;
                }
            }
        });
    }

    /**
     * 判断网络
     * @return
     */
    private boolean isAutoPlayAllowed() {
        // On Wi-Fi this returns true. On any other network it returns true only while
        // PlayerUtils.isFullScreen is set.
        boolean isAutoPlay = false;

        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            //not wifi network
            if (PlayerUtils.isFullScreen) {
                //is full screen
                isAutoPlay = true;
            } else {
                isAutoPlay = false;
            }
        } else {
            isAutoPlay = true;
        }

        return isAutoPlay;
    }

    /**
     * 加载视频列表
     * @param pageNum
     */
    private void loadVideoList(final int pageNum){
        // A user id of -1 is sent when nobody is logged in. The request reads the page field,
        // while pageNum only decides in the callbacks whether this was the first page.
        DynamicApi.getDynamicVideoList(AccountHelper.isLogin() ? AccountHelper.getUserId() : -1, page, new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String response, Throwable e) {
                // Shows the server response text as a toast and stops the refresh spinner.
                ToastUtils.normal(response).show();
                swipeVideoDynamic.setRefreshing(false);
                // A failed later page undoes the increment from onLoadMoreRequested, so a retry
                // asks for the same page number.
                if (pageNum != 0) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                swipeVideoDynamic.setRefreshing(false);
                // The TypeToken keeps the nested generic types, so Gson can build
                // PageBean<DynamicVibeBean>.
                Result<PageBean<DynamicVibeBean>> result = AppOperator.getGson().fromJson(response, new TypeToken<Result<PageBean<DynamicVibeBean>>>() {
                }.getType());
                //查询所有关注的动态
                if (result.getResult().getItems().size() > 0) {
                    // First shows only this page's items; each branch below then replaces them
                    // with videoList.
                    adapter.setNewData(result.getResult().getItems());
                    if (pageNum == 0) {
                        // On page 0 the received list becomes videoList and load-more is enabled
                        // again.
                        videoList = result.getResult().getItems();
                        adapter.setNewData(videoList);
                        adapter.setEnableLoadMore(true);
                    } else {
                        // On later pages the items are appended, so the adapter shows every page
                        // loaded so far.
                        videoList.addAll(result.getResult().getItems());
                        adapter.setNewData(videoList);
                        adapter.loadMoreComplete();
                    }
                    // Read by onLoadMoreRequested to decide whether to fetch the next page.
                    hasMore = result.getResult().getHasMore();
                } else {
                    // An empty page 0 leaves the current rows in place; an empty later page ends
                    // load-more.
                    if (pageNum == 0) {

                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * 注销关注用户
     * @param userId 用户编号
     */
    private void unfollowUser(int userId) {
        // A toast appears on a network failure or an unsuccessful result; parse errors are only
        // printed.
        UserApi.cancelAttention(userId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String response, Throwable e) {
                ToastUtils.normal("取消关注失败").show();

            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(response, new TypeToken<Result<Object>>() {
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

    /**
     * 关注用户
     * @param userId 用户编号
     */
    private void  followUser(int userId){
        // Success and network failure are both silent; only result codes 3001 and 3002 show a
        // toast, while 3000 and unlisted codes show nothing.
        UserApi.addAttention(userId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String response, Throwable e) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(response, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                    } else {
                        switch (result.getCode()) {
                            case 3000:
                                break;
                            case 3001:
                                ToastUtils.normal("您已拉黑该用户").show();
                                break;
                            case 3002:
                                ToastUtils.normal("您已被该用户拉黑").show();
                                break;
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
        //进入加载下一页
        page++;
        // The page number rises before the check. With page 2 and hasMore false, page becomes 3
        // and load-more is ended.
        rvVideoDynamic.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadVideoList(page);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // videoList is only replaced once the page 0 response arrives.
        page = 0;
        loadVideoList(page);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player so playback does not continue behind another screen.
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the fragment is destroyed.
        VideoPlayerManager.getInstance().release();
    }

    /**
     * Reports the singleton manager's state, not just the rows of this fragment.
     */
    public boolean isVideoPlaying() {
        return VideoPlayerManager.getInstance().isPlaying();
    }

    @Override
    public void onFollowClick(int userId, int position) {
        // The position argument acts as a flag: 0 follows the user, any other value unfollows.
        if (position == 0) {
            //关注
            followUser(userId);
        } else {
            //取消关注
            unfollowUser(userId);
        }
    }

    /**
     * Like clicks have no effect here.
     */
    @Override
    public void onLikeClick(int itemId, int position) {

    }

    @Override
    public void onPhotoClick(List<String> imgList, SparseArray<ImageView> imageViews, int position) {
        // Passes the tapped image index, its views and its URLs to the preview helper.
        previewHelper.showPreview(position, imageViews, imgList);
    }
}
