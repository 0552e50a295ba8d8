/*
 * Shows one user's posts as a paged, scrollable feed in which image posts and video posts sit side
 * by side, and auto-plays the video nearest the middle of the screen. The user id comes from the
 * fragment arguments. loadDynamicList fetches a page, and its reply either replaces the list or is
 * appended to it. onLoadMoreRequested and onRefresh move pageNum forward or back to zero and call
 * loadDynamicList again. Scroll, detach, hide, pause and preview callbacks all start, pause or
 * release the one shared VideoPlayerManager player. Follow, like and share taps go to the server,
 * and only follow updates the row once the reply comes back.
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
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.dynamic.adapter.DynamicAdapter;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.view.preview.PreviewCallback;
import com.fenmeren.wujike.app.view.preview.PreviewFragmentHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.feature.share.view.ShareDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态
 */

public class UserDynamicFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DynamicAdapter.OnVibeActionListener, PreviewCallback,ShareDialog.ShareListener {

    /**
     * Holds the feed rows, which DynamicAdapter draws and which a LinearLayoutManager lays out in
     * a vertical list.
     */
    @BindView(R.id.rv_vibe_dynamic)
    RecyclerView rvVibeDynamic;
    /**
     * initView disables this layout, so the pull gesture does nothing, but onRefresh still works
     * when called.
     */
    @BindView(R.id.sw_vibe_dynamic)
    SwipeRefreshLayout swVibeDynamic;

    /**
     * Copied from the last non-empty page reply. onLoadMoreRequested reads it to decide between
     * fetching the next page and ending load-more.
     */
    private boolean hasMore;
    private DynamicAdapter dynamicAdapter;
    /**
     * Holds every page loaded so far. A page 0 reply replaces it and later pages are appended, so
     * it always matches what the adapter shows.
     */
    private List<DynamicVibeBean> dynamicList;
    /**
     * Zero-based page index. Load-more adds one, refresh resets it to zero, and a failed later
     * page takes the one back off.
     */
    private int pageNum;
    private PreviewFragmentHelper previewHelper;
    /**
     * Lets setUserVisibleHint start the first load only once.
     */
    private boolean firstLoad = true;
    private int userId;
    /**
     * Set by onShow to whether a video was playing when the preview opened; onDismiss reads it.
     */
    private boolean autoPlayEnabled;
    private ShareDialog shareDialog;
    /**
     * Written on each call to canAutoPlay; nothing else in this code reads it.
     */
    private boolean autoPlayAllowed = true;

    public UserDynamicFragment() {
        // Starts with an empty list, so appending a later page has a list to add to before page 0
        // has arrived.
        dynamicList = new ArrayList<>();
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Bundle.getInt returns 0 when the key is missing, and a 0 id keeps setUserVisibleHint
        // from loading anything.
        userId = bundle.getInt("userId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vibe_layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses the shared player when the fragment is hidden, so sound does not keep playing
        // behind another screen.
        if (hidden) {
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            VideoPlayerManager.getInstance().pause();
        }
        // Loads the current page the first time the hint is set with a valid user id, then clears
        // firstLoad so later visibility changes do not load again.
        if (userId > 0 && pageNum >= 0 && firstLoad) {
            loadDynamicList(pageNum);
            firstLoad = false;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Hooks the image preview to this fragment and offsets it by the status bar height.
        // Setting this fragment as the visibility listener is what makes onShow and onDismiss run.
        previewHelper = PreviewFragmentHelper.attach(UserDynamicFragment.this, new PreviewImageLoader())
                .setTranslucentStatus(BarUtils.getStatusBarHeight());
        previewHelper.setVisibilityLister(this);
        dynamicAdapter = new DynamicAdapter(null,1);
        dynamicAdapter.openLoadAnimation();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvVibeDynamic.setLayoutManager(layoutManager);
        rvVibeDynamic.setAdapter(dynamicAdapter);
        // Keeps the list from taking focus.
        rvVibeDynamic.setFocusable(false);
        swVibeDynamic.setOnRefreshListener(this);
        swVibeDynamic.setEnabled(false);
        dynamicAdapter.setOnLoadMoreListener(this);
        dynamicAdapter.setListener(this);
        // When a row scrolls off screen, its own player is paused. Rows without the video view
        // give null and are skipped.
        rvVibeDynamic.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ChouVideoPlayer mChouVideoPlayer = (ChouVideoPlayer) view.findViewById(R.id.video_vibe);
                if (mChouVideoPlayer != null) {
                    mChouVideoPlayer.pause();
                }
            }
        });
        rvVibeDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These are recomputed on every scroll event and read when scrolling stops.
            // firstVisible is an adapter position, while middle is used as an index among the
            // attached child views.
            int firstVisible;
            int lastVisible;
            int visibleCount;
            int middle;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {  //当前停止滚动
                    // Auto-play is attempted only once scrolling comes to rest, and only when
                    // canAutoPlay allows it.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (canAutoPlay()) {
                            autoPlayVisibleVideo(recyclerView);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // For example, if positions 3 to 6 are visible, visibleCount is 3 and middle is 1,
                // so the second attached child is the one checked.
                visibleCount = lastVisible - firstVisible;
                middle = visibleCount / 2;

            }

            // Chooses what to do from the type of the first visible row. Type 1 rows use the
            // post-comment screen elsewhere in this code, while other types carry a video. When
            // that row is not type 1, the middle child's player is started. Otherwise, or when
            // there is no child, the shared player is released.
            private void autoPlayVisibleVideo(RecyclerView recyclerView) {
                //RecyclerView处于静止状态
                if (recyclerView != null && recyclerView.getChildAt(0) != null
                        && dynamicAdapter.getItem(firstVisible) != null
                        && dynamicAdapter.getItem(firstVisible).getType() != 1) {
                    View middleView = recyclerView.getChildAt(middle);
                    ChouVideoPlayer middleVideoPlayer = (ChouVideoPlayer) middleView.findViewById(R.id.video_vibe);
                    ImageView ivPlay=(ImageView)middleView.findViewById(R.id.iv_start_vibe);
                    if (middleVideoPlayer != null) {
                        Rect rect = new Rect();
                        middleVideoPlayer.getLocalVisibleRect(rect);
                        int videoH = middleVideoPlayer.getHeight();
                        // Starts only when the player's visible rectangle covers its whole height,
                        // that is, when it is fully on screen. A partly clipped video is left
                        // alone.
                        if (rect.top == 0 && rect.bottom == videoH) {
                            middleVideoPlayer.start();
                            ivPlay.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Releasing, rather than pausing, frees the shared player when no video row
                    // leads the screen.
                    VideoPlayerManager.getInstance().release();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Requests the current page as soon as the listeners are set up, apart from the visibility
        // hint.
        loadDynamicList(pageNum);
        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 posts open the post-comment screen by post id, and other posts open the
                // video detail screen by video id. The description tap below follows the same
                // rule.
                if(dynamicAdapter.getItem(position).getType()==1){
                    DynamicCommentActivity.start(getActivity(),dynamicAdapter.getItem(position).getItem().getId());
                }else {
                    VideoDetailActivity.start(getActivity(),dynamicAdapter.getItem(position).getItem().getVideo().getVideo_id());
                }
            }
        });
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_share_vibe:
                        showShareDialog(dynamicAdapter.getItem(position));
                        break;
                    case R.id.iv_follow_vibe:
                        // is_follow 0 means not yet followed, so a tap sends follow, and any other
                        // value sends cancel. The row updates only after the server replies.
                        if (dynamicAdapter.getItem(position).getItem().getUser().getIs_follow() == 0)
                            follow(dynamicAdapter.getItem(position).getItem().getUser().getId(), position);
                        else
                            cancelFollow(dynamicAdapter.getItem(position).getItem().getUser().getId(), position);
                        break;
                    case R.id.iv_user_avatar:
                        UserPageActivity.start(getActivity(),dynamicAdapter.getItem(position).getItem().getUser().getId(),0);
                        break;
                    case R.id.tv_description_vibe:
                        if(dynamicAdapter.getItem(position).getType()==1){
                            DynamicCommentActivity.start(getActivity(),dynamicAdapter.getItem(position).getItem().getId());
                        }else {
                            VideoDetailActivity.start(getActivity(),dynamicAdapter.getItem(position).getItem().getVideo().getVideo_id());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a share dialog from the post's content, author name and share link. Type 1 posts use
     * their first image, or an empty URL when they have no images, and other posts use the video
     * cover. A null bean shows nothing.
     */
    private void showShareDialog(DynamicVibeBean dynamicVibeBean) {
        if (dynamicVibeBean != null) {
            if (dynamicVibeBean.getType() == 1) {
                if (dynamicVibeBean.getItem().getImages().size() > 0) {
                    shareDialog = new ShareDialog(mContext, this).setText(dynamicVibeBean.getItem().getContent())
                            .setTitle(dynamicVibeBean.getItem().getUser().getUsername())
                            .setTargetUrl(dynamicVibeBean.getItem().getShare_href())
                            .setDescription(getString(R.string.vsui_app))
                            .setImageUrl(dynamicVibeBean.getItem().getImages().get(0));
                } else {
                    shareDialog = new ShareDialog(mContext, this).setText(dynamicVibeBean.getItem().getContent())
                            .setTitle(dynamicVibeBean.getItem().getUser().getUsername())
                            .setTargetUrl(dynamicVibeBean.getItem().getShare_href())
                            .setDescription(getString(R.string.vsui_app))
                            .setImageUrl("");

                }
            } else {
                shareDialog = new ShareDialog(getActivity(), this).setText(dynamicVibeBean.getItem().getContent())
                        .setTitle(dynamicVibeBean.getItem().getUser().getUsername())
                        .setTargetUrl(dynamicVibeBean.getItem().getShare_href())
                        .setDescription(getString(R.string.vsui_app))
                        .setImageUrl(dynamicVibeBean.getItem().getVideo().getVideo_cover());
            }
            shareDialog.show();
        }
    }

    /**
     * On Wi-Fi auto-play is always allowed. On other networks it depends on
     * PlayerUtils.isFullScreen. The result is also kept in autoPlayAllowed.
     */
    private boolean canAutoPlay() {
        // Wi-Fi always allows auto-play. On any other network it follows PlayerUtils.isFullScreen.
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            if (!PlayerUtils.isFullScreen) {
                autoPlayAllowed = false;
            } else {
                autoPlayAllowed = true;
            }
        } else {
            autoPlayAllowed = true;
        }
        return autoPlayAllowed;
    }


    private void loadDynamicList(final int page) {
        // The viewer id is the logged-in user's id, or -1 when nobody is logged in. The request
        // sends the field pageNum, while page only decides how the reply is merged.
        UserApi.getUserDynamicList(AccountHelper.isLogin() ? AccountHelper.getUserId() : -1, userId, pageNum, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String error_msg) {
                swVibeDynamic.setRefreshing(false);
                // The TypeToken keeps the nested generic types, so Gson builds real PageBean and
                // DynamicVibeBean objects instead of plain maps.
                Result<PageBean<DynamicVibeBean>> userDynamicResult = AppOperator.getGson().fromJson(error_msg, new TypeToken<Result<PageBean<DynamicVibeBean>>>() {
                }.getType());
                // An empty page beyond the first leaves the list and hasMore as they were and ends
                // load-more. Only an empty first page shows the empty view.
                if (userDynamicResult.getResult().getItems().size() > 0) {
                    dynamicAdapter.setNewData(userDynamicResult.getResult().getItems());
                    if (page == 0) {
                        // Page 0 replaces the whole list and turns load-more back on, which also
                        // undoes an earlier loadMoreEnd.
                        dynamicList = userDynamicResult.getResult().getItems();
                        dynamicAdapter.setNewData(dynamicList);
                        dynamicAdapter.setEnableLoadMore(true);
                    } else {
                        // Later pages are appended to the list, and loadMoreComplete lets the
                        // adapter ask for more again.
                        dynamicList.addAll(userDynamicResult.getResult().getItems());
                        dynamicAdapter.setNewData(dynamicList);
                        dynamicAdapter.loadMoreComplete();
                    }
                    hasMore = userDynamicResult.getResult().getHasMore();
                } else {
                    if (page == 0) {
                        // Clearing the data and setting the empty view shows the "no data" text
                        // and icon in place of the list.
                        dynamicAdapter.setNewData(null);
                        dynamicAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) rvVibeDynamic.getParent());
                        View emptyView = dynamicAdapter.getEmptyView();
                        TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_tip);
                        ImageView ivTip = (ImageView) emptyView.findViewById(R.id.iv_tip);
                        tvTip.setText(R.string.empty_no_data);
                        ivTip.setImageResource(R.mipmap.ic_empty_content);
                    } else {
                        // Marks the end of the list, so the adapter stops asking for more.
                        dynamicAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String error_msg, Throwable throwable) {
                ToastUtils.normal(error_msg).show();
                swVibeDynamic.setRefreshing(false);
                // Undoes the increment from onLoadMoreRequested, so a retry asks for the same
                // page, and shows the load-more failure row. A failed page 0 only stops the
                // spinner and shows the toast.
                if (page != 0) {
                    pageNum -= 1;
                    dynamicAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLikeClick(int dynamicId, int isLike) {
        // isLike 0 means the post is not yet liked, so a tap sends like, and any other value sends
        // unlike. Neither call changes the row here.
        if (isLike == 0) {
            sendDynamicLike(dynamicId);
        } else {
            sendUnDynamicLike(dynamicId);
        }
    }

    @Override
    public void onFollowClick(int userId, int position) {

    }

    @Override
    public void onPhotoClick(List<String> previewImages, SparseArray<ImageView> sparseArray, int currentItem) {
        previewHelper.showPreview(currentItem, sparseArray, previewImages);
    }

    /**
     * Marked with NetworkAndLoginCheck. A successful reply is ignored, and a failure shows the
     * server's response text.
     */
    @NetworkAndLoginCheck
    private void sendDynamicLike(int commentId) {
        DynamicApi.sendDynamicLike(commentId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
            }
        });
    }

    @NetworkAndLoginCheck
    private void sendUnDynamicLike(int commentId) {
        DynamicApi.sendUnDynamicLike(commentId, AccountHelper.getUserId(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
            }
        });
    }

    /**
     * The position is captured when the request is sent. On a success reply is_follow is reset to
     * 0 and the row is redrawn. A reply that cannot be parsed is only printed.
     */
    private void cancelFollow(int targetId, final int position) {
        UserApi.cancelAttention(targetId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (!result.isSuccess()) {
                        ToastUtils.normal("取消关注失败").show();
                    } else {
                        dynamicAdapter.getItem(position).getItem().getUser().setIs_follow(0);
                        dynamicAdapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal("取消关注失败").show();
            }
        });


    }

    /**
     * On a success reply is_follow becomes 1 and the row is redrawn. Code 3001 shows "you have
     * blocked this user" and code 3002 shows "this user has blocked you". Any other failure code
     * shows nothing.
     */
    private void follow(int targetId, final int position) {
        UserApi.addAttention(targetId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (!result.isSuccess()) {
                        if (result.getCode() == 3001) {
                            ToastUtils.normal("您已拉黑该用户").show();
                        } else if (result.getCode() == 3002) {
                            ToastUtils.normal("您已被该用户拉黑").show();
                        }
                    } else {
                        dynamicAdapter.getItem(position).getItem().getUser().setIs_follow(1);
                        dynamicAdapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal("关注失败").show();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page index is advanced before the check. When hasMore is false it stays advanced,
        // and only loadMoreEnd is called.
        pageNum += 1;
        // Runs the check on a later pass of the main thread, outside the adapter's own load-more
        // callback.
        rvVibeDynamic.post(new Runnable() {

            @Override
            public void run() {
                if (hasMore) {
                    loadDynamicList(pageNum);
                } else {
                    dynamicAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // The activity finishes only when neither the image preview nor a full-screen video is
        // open. Returning true in every case marks the back press as handled, so closing those
        // views is left to their own code.
        if (!previewHelper.isShowing() && !VideoPlayerManager.getInstance().isFullScreen()) {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Starts again from page 0, whose reply replaces the list and turns load-more back on.
        pageNum = 0;
        loadDynamicList(pageNum);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player whenever the fragment pauses.
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareError(int errorType) {
        // Codes 0, 1 and 2 each show a different install-tip string, and any other code shows
        // nothing.
        switch (errorType) {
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
        // Resumes only if onShow saw playback running and a player still exists for this
        // activity.
        if (autoPlayEnabled && VideoPlayerManager.getInstance().getPlayer(getActivity()) != null) {
            VideoPlayerManager.getInstance().resume();
        }
    }

    /**
     * Remembers whether a video was playing when the image preview opened, so that onDismiss
     * restarts only a video this method paused.
     */
    @Override
    public void onShow() {
        // When the activity has no player, autoPlayEnabled keeps its earlier value instead of
        // being reset.
        if (VideoPlayerManager.getInstance().getPlayer(getActivity()) != null) {
            autoPlayEnabled = VideoPlayerManager.getInstance().isPlaying();
        }
        if (autoPlayEnabled) {
            VideoPlayerManager.getInstance().pause();
        }
    }
}
