/*
 * Shows a feed of posts from the accounts the signed-in user follows, in a swipe-to-refresh list
 * whose header is a horizontal strip of up to 15 followed users. initListener builds the header
 * and both adapters and registers for events; initData and onRefresh then call loadFocusUsers.
 * That method shows a login prompt, or fetches the followed users and, when there are any, calls
 * loadDynamicList with currentPage, which replaces the list on page 0 and appends on later pages.
 * Video playback goes through the shared VideoPlayerManager: it is auto-started when scrolling
 * stops, paused on hide, pause and photo preview, and released on destroy. Follow and like taps
 * from the adapter turn into API calls, and sticky login or avatar events trigger a full refresh.
 */
package com.fenmeren.wujike.app.dynamic.ui.fragment;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.DynamicApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.dynamic.DynamicVibeBean;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.NoviceGuideActivity;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserFollowFansActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.dynamic.adapter.DynamicAdapter;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.main.adapter.DynamicFocusHeadAdapter;
import com.fenmeren.wujike.app.main.ui.fragment.DynamicFragment;
import com.fenmeren.wujike.app.main.ui.fragment.MainFragment;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.view.preview.PreviewCallback;
import com.fenmeren.wujike.app.view.preview.PreviewFragmentHelper;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.feature.share.view.ShareDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.reflect.TypeToken;

/**
 * 关注的人的动态
 */
public class FollowFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DynamicAdapter.OnVibeActionListener, PreviewCallback, ShareDialog.ShareListener {

    /**
     * Feed list; headView is attached to its adapter as a header, so adapter positions include the
     * header rows.
     */
    @BindView(R.id.rv_vibe_dynamic)
    RecyclerView rvVibeDynamic;

    /**
     * Its spinner is cleared by the login-prompt branch and by the success and failure callbacks
     * of both network loads.
     */
    @BindView(R.id.sw_vibe_dynamic)
    SwipeRefreshLayout swVibeDynamic;

    /**
     * Feed adapter; it holds vibeList after a load and reports follow, like and photo taps back
     * through OnVibeActionListener.
     */
    private DynamicAdapter dynamicAdapter;

    /**
     * Header strip adapter; it is given at most the first 15 followed users.
     */
    private DynamicFocusHeadAdapter focusHeadAdapter;

    /**
     * Rebuilt from scratch on each share tap in shareVibe.
     */
    private ShareDialog shareDialog;

    /**
     * Header inflated in initHeadView; its visibility changes with login state and with whether
     * any followed users came back.
     */
    private View headView;

    private RecyclerView rvFocusUser;

    private RelativeLayout llFocusUserHead;

    private ImageView ivMyHead;

    private IconFontTextView ivFocusMore;

    /**
     * Photo-preview helper owned by the grandparent MainFragment; this fragment registers as its
     * visibility listener, so onShow and onDismiss pause and resume video around a preview.
     */
    private PreviewFragmentHelper previewHelper;

    /**
     * 是否应该自动播放
     */
    private boolean autoPlayAllowed = true;



    /**
     * Layout that supplies the bound RecyclerView and SwipeRefreshLayout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vibe_layout;
    }

    /**
     * ViewPager 左右滑动不可见时停止播放
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hidden case is handled: becoming visible again does not resume playback.
        if (!isVisibleToUser) {
            VideoPlayerManager.getInstance().pausePlayer();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Sticky subscriptions receive the last posted matching event at registration, so a login
        // or avatar event posted earlier still reaches onMessageEvent; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        // The cast chain requires the parent's parent to be a MainFragment; any other host throws
        // ClassCastException here.
        previewHelper = ((MainFragment) getParentFragment().getParentFragment()).getPreviewHelper();
        previewHelper.setVisibilityLister(this);
        initHeadView();
    }

    /**
     * 显示新手引导
     */
    private void showNoviceGuide() {
        // The "isNoviceAddFriend" preference defaults to true, so the guide opens until some other
        // code stores false; nothing here clears the flag.
        if (SPUtils.getInstance("app_config").getBoolean("isNoviceAddFriend", true)) {
            NoviceGuideActivity.start(context, 2);
        }
    }

    /**
     * A null bean is ignored. Type 1 posts share their text with the first image, or with an empty
     * image URL when there are none; every other type shares the video cover instead.
     */
    private void shareVibe(DynamicVibeBean vibeBean) {
        if (vibeBean != null) {
            if (vibeBean.getType() == 1) { //说说
                if (vibeBean.getItem().getImages().size() > 0) {
                    shareDialog = new ShareDialog(context, this)
                            .setText(vibeBean.getItem().getContent())
                            .setTargetUrl(vibeBean.getItem().getShare_href())
                            .setTitle(vibeBean.getItem().getUser().getUsername())
                            .setDescription(getString(R.string.vsui_app))
                            .setImageUrl(vibeBean.getItem().getImages().get(0));
                } else {
                    shareDialog = new ShareDialog(context, this)
                            .setText(vibeBean.getItem().getContent())
                            .setTargetUrl(vibeBean.getItem().getShare_href())
                            .setTitle(vibeBean.getItem().getUser().getUsername())
                            .setDescription(getString(R.string.vsui_app))
                            .setImageUrl("");
                }

            } else {
                shareDialog = new ShareDialog(getActivity(), this)
                        .setText(vibeBean.getItem().getContent())
                        .setTitle(vibeBean.getItem().getUser().getUsername())
                        .setTargetUrl(vibeBean.getItem().getShare_href())
                        .setDescription(getString(R.string.vsui_app))
                        .setImageUrl(vibeBean.getItem().getVideo().getVideo_cover());
            }
            // The dialog is shown right after it is configured; this fragment receives its share
            // result callbacks.
            shareDialog.show();
        }


    }

    @Override
    protected void initData() {
        // Runs after initListener has built the adapters, since loadFocusUsers uses dynamicAdapter
        // and headView.
        super.initData();
        //新手指导
        showNoviceGuide();
        loadFocusUsers();
    }


    private void initHeadView() {
        // Inflated with no parent so it can later be attached through
        // dynamicAdapter.setHeaderView.
        headView = LayoutInflater.from(context).inflate(R.layout.head_dynamic_focus, null);
        rvFocusUser = headView.findViewById(R.id.rv_focus_user);
        llFocusUserHead = headView.findViewById(R.id.ll_focus_user_head);
        ivMyHead = headView.findViewById(R.id.iv_my_head);
        ivFocusMore = headView.findViewById(R.id.iv_focus_more);
        // The "more" icon opens the current user's follow list, with true passed as the first
        // flag.
        ivFocusMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFollowFansActivity.start(context, true, AccountHelper.getUserId());
            }
        });
        // Initial header state: shown with the user's avatar, with 6dp corners and a color
        // placeholder, only when logged in. loadFocusUsers later sets visibility again from the
        // server result.
        if (AccountHelper.isLogin()) {
            headView.setVisibility(View.VISIBLE);
            ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(ivMyHead, AccountHelper.getUser().getIcon())
                    .setPlaceholder(R.color.image_placeholder)
                    .setErrorPlaceholder(R.color.image_placeholder)
                    .setRadiusDp(6);
            ImageManager.getInstance().request(builder.build());

        } else {
            headView.setVisibility(View.GONE);
        }
        // The user's own tile in the header opens their own page, passing 0 as the last argument.
        llFocusUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPageActivity.start(context, AccountHelper.getUserId(), 0);
            }
        });

        // Starts with no data; loadFocusUsers fills it through setNewData.
        focusHeadAdapter = new DynamicFocusHeadAdapter(R.layout.item_dynamic_focused_user, null);
        focusHeadAdapter.openLoadAnimation();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Horizontal, so the followed users scroll sideways inside the vertical feed header.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFocusUser.setLayoutManager(manager);
        rvFocusUser.setAdapter(focusHeadAdapter);
        rvFocusUser.setFocusable(false);
        focusHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are cast to UserFollowBean to read the user id for the page to open.
                UserPageActivity.start(context, ((UserFollowBean) focusHeadAdapter.getItem(position)).getId(), 0);
            }
        });


        // Starts empty; mode argument 1 is passed to the adapter as is.
        dynamicAdapter = new DynamicAdapter(null, 1);
        dynamicAdapter.openLoadAnimation();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvVibeDynamic.setLayoutManager(layoutManager);
        rvVibeDynamic.setAdapter(dynamicAdapter);
        rvVibeDynamic.setFocusable(false);
        swVibeDynamic.setOnRefreshListener(this);
        dynamicAdapter.setOnLoadMoreListener(this);
        dynamicAdapter.setListener(this);
        // When a row scrolls out and is detached, its player is released, so a video does not keep
        // playing off screen.
        rvVibeDynamic.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // findViewById returns null for rows with no video view, such as text posts, which
                // are skipped.
                ChouVideoPlayer chouVideoPlayer = view.findViewById(R.id.video_vibe);
                if (chouVideoPlayer != null) {
                    //退出列表释放视频
                    chouVideoPlayer.release();
                }
            }
        });
        rvVibeDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Cached by onScrolled and read by autoPlayVisibleVideo; they stay 0 until the first
            // scroll event, so an idle state before any scroll checks the first row.
            int firstVisibleItem, lastVisibleItem, visibleItemCount, halfCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is checked only when scrolling stops, not on every scroll frame.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动状态
                        // The network check is redone each time scrolling stops, so switching
                        // between Wi-Fi and mobile data takes effect on the next stop.
                        if (isAutoPlayAllowed()) {
                            autoPlayVisibleVideo(recyclerView);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: first visible 3, last visible 6 gives visibleItemCount 3 and halfCount
                // 1, so the middle row is adapter position 4.
                visibleItemCount = lastVisibleItem - firstVisibleItem;
                halfCount = visibleItemCount / 2;
            }

            // The data index is firstVisibleItem + halfCount minus the header count; with one
            // header, first 3 and halfCount 1 it is item 3. The view used is the child at index
            // halfCount among the RecyclerView's attached children.
            private void autoPlayVisibleVideo(RecyclerView recyclerView) {
                // Only non-"说说" rows (type other than 1) are treated as video rows. When the middle
                // visible item is type 1 or missing, the shared player is released instead of
                // starting one.
                if (recyclerView != null && recyclerView.getChildAt(0) != null && dynamicAdapter.getItem(firstVisibleItem + halfCount - dynamicAdapter.getHeaderLayoutCount()) != null &&
                        dynamicAdapter.getItem(firstVisibleItem + halfCount - dynamicAdapter.getHeaderLayoutCount()).getType() != 1) {

                    ChouVideoPlayer chouVideoPlayer = recyclerView.getChildAt(halfCount).findViewById(R.id.video_vibe);
                    // 获取 startButton
                    ImageView startButton = recyclerView.getChildAt(halfCount).findViewById(R.id.iv_start_vibe);
                    if (chouVideoPlayer != null) {
                        Rect visibleRect = new Rect();
                        chouVideoPlayer.getLocalVisibleRect(visibleRect);
                        int videoHeight = chouVideoPlayer.getHeight();
                        // Plays only when the player is fully on screen: with a 400px player, a
                        // visible rect of 0..400 starts it, while 0..250 (cut off) does nothing.
                        if (visibleRect.top == 0 && visibleRect.bottom == videoHeight) {
                            chouVideoPlayer.start();
                            // Hides the row's play overlay once playback starts.
                            startButton.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Releases the shared player, so a video left from an earlier row stops when
                    // the middle row is not a video.
                    VideoPlayerManager.getInstance().releaseVideoPlayer();
                }
            }
        });

        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row tap: type 1 opens the comment screen by post id, and any other type opens
                // the video detail screen by video id.
                if (dynamicAdapter.getItem(position).getType() == 1) {
                    DynamicCommentActivity.start(getActivity(), dynamicAdapter.getItem(position).getItem().getId());
                } else {
                    VideoDetailActivity.start(getActivity(), dynamicAdapter.getItem(position).getItem().getVideo().getVideo_id());
                }

            }
        });
        // Header is attached after the adapter and its listeners are configured.
        dynamicAdapter.setHeaderView(headView);
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The share icon, avatar and description are told apart by view id; the
                // description follows the same type-1 rule as a row tap.
                switch (view.getId()) {
                    case R.id.iv_share_vibe:
                        shareVibe(dynamicAdapter.getItem(position));
                        break;
                    case R.id.iv_user_avatar:
                        UserPageActivity.start(getActivity(), dynamicAdapter.getItem(position).getItem().getUser().getId(), 0);
                        break;
                    case R.id.tv_description_vibe:
                        if (dynamicAdapter.getItem(position).getType() == 1) {
                            DynamicCommentActivity.start(getActivity(), dynamicAdapter.getItem(position).getItem().getId());
                        } else {
                            VideoDetailActivity.start(getActivity(), dynamicAdapter.getItem(position).getItem().getVideo().getVideo_id());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Wi-Fi always allows autoplay; on any other network type it follows the static
     * PlayerUtils.allowMobileNetwork flag. The result is also stored in autoPlayAllowed.
     */
    private boolean isAutoPlayAllowed() {
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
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

    /**
     * Page number sent to the feed API as startId: 0 is the first page. It is reset by onRefresh,
     * incremented in onLoadMoreRequested and rolled back after a failed later-page load.
     */
    private int currentPage;

    /**
     * Taken from the last non-empty page response and read by onLoadMoreRequested to choose
     * between loading and ending.
     */
    private boolean hasMore;

    /**
     * Replaced by the parsed list on page 0 and appended to on later pages; it is the same list
     * handed to the adapter.
     */
    private List<DynamicVibeBean> vibeList = new ArrayList<>();

    @NetworkAndLoginCheck
    private void addFollow(final int id) {
        // Network failure is silent here. On success, code 3000 is treated like success, while
        // codes 3001 and 3002 each show their own blocked-user toast; no list state is changed.
        UserApi.addAttention(id, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Parse or toast errors are caught and printed, so a malformed body does not crash
                // the callback.
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (!result.isSuccess() && result.getCode() != 3000) {
                        if (result.getCode() == 3001) {
                            ToastUtils.normal("您已拉黑该用户").show();
                        }
                        if (result.getCode() == 3002) {
                            ToastUtils.normal("您已被该用户拉黑").show();
                        }
                        if (result.getCode() == 3002) {

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @NetworkAndLoginCheck
    private void removeFollow(final int id) {
        // Both a network failure and a non-success result show the same unfollow-failed toast.
        UserApi.cancelAttention(id, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal("取消关注失败").show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (!result.isSuccess()) {
                        ToastUtils.normal("取消关注失败").show();
                        if (result.getCode() == 3001) {

                        }
                        if (result.getCode() == 3002) {

                        }
                        if (result.getCode() == 3002) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 点赞
     *
     * @param commentId
     */
    @NetworkAndLoginCheck
    private void dynamicCommentLike(int commentId) {
        // Sends a like for the given id; only failure shows a toast, using the response text, and
        // success changes no UI here.
        DynamicApi.sendDynamicLike(commentId, AccountHelper.getUserId(), new HttpResponse() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.normal(s).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
            }
        });


    }

    @NetworkAndLoginCheck
    private void unDynamicCommentLike(int commentId) {
        // Mirror of dynamicCommentLike for removing a like; success likewise changes no UI here.
        DynamicApi.sendUnDynamicLike(commentId, AccountHelper.getUserId(), new HttpResponse() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.normal(s).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
            }
        });
    }

    private void loadFocusUsers() {
        // Logged out: the feed is cleared and an empty view with a login button is shown; the
        // header is hidden and header-and-empty is off, so only the empty view is visible.
        if (!AccountHelper.isLogin()) {
            dynamicAdapter.setNewData(null);
            // The empty view is attached to the parent of the swipe layout.
            dynamicAdapter.setEmptyView(R.layout.dynamic_empty_layout, (ViewGroup) swVibeDynamic.getParent());
            swVibeDynamic.setRefreshing(false);
            View emptyView = dynamicAdapter.getEmptyView();
            ImageView ivEmptyBg = emptyView.findViewById(R.id.iv_empty_bg);
            TextView tvEmptyHint = emptyView.findViewById(R.id.tv_empty_hint);
            AppCompatButton btnEmpty = emptyView.findViewById(R.id.tv_empty_btn);
            headView.setVisibility(View.INVISIBLE);
            dynamicAdapter.setHeaderAndEmpty(false);
            ivEmptyBg.setBackground(getResources().getDrawable(R.mipmap.ic_empty_user));
            tvEmptyHint.setText("您还没有登录哦~");
            btnEmpty.setText("立即登录");
            //登录
            btnEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.start(getActivity());
                }
            });
        } else {
            // Logged in: the followed-user list is fetched first, and the feed itself loads only
            // after at least one followed user comes back.
            UserApi.getDynamicFocusList(AccountHelper.getUserId(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastUtils.normal("获取数据失败").show();
                    swVibeDynamic.setRefreshing(false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // Parsed without a try block, unlike the follow handlers.
                    Result<List<UserFollowBean>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<List<UserFollowBean>>>() {
                    }.getType());
                    swVibeDynamic.setRefreshing(false);
                    if (result != null && result.getResult() != null && result.getResult().size() != 0) {
                        if (AccountHelper.isLogin()) {
                            headView.setVisibility(View.VISIBLE);
                            headView.setVisibility(View.VISIBLE);
                            ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(ivMyHead, AccountHelper.getUser().getIcon())
                                    .setPlaceholder(R.mipmap.ic_avatar_follow)
                                    .setErrorPlaceholder(R.mipmap.ic_avatar_follow)
                                    .setRadiusDp(6);
                            ImageManager.getInstance().request(builder.build());

                        } else {
                            headView.setVisibility(View.INVISIBLE);
                        }
                        // Uses currentPage, which is 0 after onRefresh and on first load, so this
                        // loads the first feed page.
                        loadDynamicList(currentPage);
                        List<UserFollowBean> userFollowVOList = new ArrayList<>();
                        userFollowVOList.clear();
                        // Copies indexes 0 to 14, so at most 15 users: 20 results give 15 tiles,
                        // and 8 results give all 8.
                        for (int i = 0; i <= 14; i++) {
                            if (result.getResult().size() > i) {
                                userFollowVOList.add(result.getResult().get(i));
                            }
                        }
                        focusHeadAdapter.setNewData(userFollowVOList);
                        // The "more" icon appears only when some users were left out, for example
                        // 16 or more results.
                        if (result.getResult().size() > 15) {
                            ivFocusMore.setVisibility(View.VISIBLE);
                        } else {
                            ivFocusMore.setVisibility(View.GONE);
                        }
                    } else {
                        // No followed users: the feed is cleared and an empty view with a follow
                        // prompt replaces the header.
                        dynamicAdapter.setNewData(null);
                        dynamicAdapter.setEmptyView(R.layout.dynamic_empty_layout, (ViewGroup) swVibeDynamic.getParent());
                        View emptyView = dynamicAdapter.getEmptyView();
                        ImageView ivEmptyBg = emptyView.findViewById(R.id.iv_empty_bg);
                        TextView tvEmptyHint = emptyView.findViewById(R.id.tv_empty_hint);
                        AppCompatButton btnEmpty = emptyView.findViewById(R.id.tv_empty_btn);
                        headView.setVisibility(View.INVISIBLE);
                        dynamicAdapter.setHeaderAndEmpty(false);
                        ivEmptyBg.setBackground(ivEmptyBg.getResources().getDrawable(R.mipmap.ic_empty_content));
                        tvEmptyHint.setText("您还没有关注哦~");
                        btnEmpty.setText("去关注");

                        // The button switches the parent DynamicFragment to tab 0; the cast
                        // requires that parent type.
                        btnEmpty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((DynamicFragment) getParentFragment()).setCurrentTab(0);
                            }
                        });
                    }
                }
            });

        }
    }

    private void loadDynamicList(final int startId) {
        // Sends -1 as the user id when logged out, along with the token and the page number as
        // startId.
        DynamicApi.getFollowDynamicList(AccountHelper.isLogin() ? AccountHelper.getUserId() : -1,
                AccountHelper.getToken(), startId, new HttpResponse() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        ToastUtils.normal(s).show();
                        swVibeDynamic.setRefreshing(false);
                        // A failed later page rolls currentPage back, so the next load-more asks
                        // for the same page again; a failed first page only clears the spinner.
                        if (startId != 0) {
                            currentPage--;
                            dynamicAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        swVibeDynamic.setRefreshing(false);
                        Result<PageBean<DynamicVibeBean>> result = AppOperator.getGson().fromJson(s, new TypeToken<Result<PageBean<DynamicVibeBean>>>() {
                        }.getType());
                        // An empty page is handled differently for the first page and for later
                        // pages.
                        if (result.getResult().getItems().size() > 0) {
                            // hasMore is updated only from non-empty pages.
                            hasMore = result.getResult().getHasMore();
                            if (startId == 0) {
                                // Page 0 replaces the list reference outright and turns load-more
                                // back on after an earlier end.
                                vibeList = result.getResult().getItems();
                                dynamicAdapter.setNewData(vibeList);
                                dynamicAdapter.setEnableLoadMore(true);
                            } else {
                                // Later pages are appended to the same list, which is then set on
                                // the adapter again.
                                vibeList.addAll(result.getResult().getItems());
                                dynamicAdapter.setNewData(vibeList);
                                dynamicAdapter.loadMoreComplete();

                            }
                        } else {
                            // An empty later page just ends load-more and returns before any
                            // empty-view setup.
                            if (startId != 0) {
                                dynamicAdapter.loadMoreEnd();
                                return;
                            }
                            dynamicAdapter.setNewData(null);
                            dynamicAdapter.setEmptyView(R.layout.dynamic_empty_layout, (ViewGroup) rvVibeDynamic.getParent());
                            View emptyView = dynamicAdapter.getEmptyView();
                            TextView tvEmptyHint = emptyView.findViewById(R.id.tv_empty_hint);
                            AppCompatButton btnEmpty = emptyView.findViewById(R.id.tv_empty_btn);
                            if (startId == 0) {
                                // The first page came back empty: header-and-empty is on, so the
                                // followed-user strip stays above the "no posts yet" message.
                                dynamicAdapter.setHeaderAndEmpty(true);
                                tvEmptyHint.setText("您关注的小主暂无动态哦~");
                                btnEmpty.setText("去关注");
                                btnEmpty.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转关注的人
                                        ((DynamicFragment) getParentFragment()).setCurrentTab(0);
                                    }
                                });
                            }
                        }

                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before checking hasMore, so it also advances when there is nothing
        // more; onRefresh resets it.
        currentPage++;
        // The check and load run later through the RecyclerView's post rather than inside this
        // callback.
        rvVibeDynamic.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadDynamicList(currentPage);
                } else {
                    dynamicAdapter.loadMoreEnd();
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Resets paging and reloads the followed users, which in turn reloads page 0 of the feed.
        currentPage = 0;
        loadFocusUsers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player whenever the fragment pauses; resuming the fragment does not
        // restart it.
        VideoPlayerManager.getInstance().pausePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player and ends the event subscription made in initListener.
        VideoPlayerManager.getInstance().releaseVideoPlayer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关注
     *
     * @param userId
     * @param status 0关注, 其他取消关注
     */
    @Override
    public void onFollowClick(int userId, int status) {
        // Status 0 means not followed yet, so the tap follows; any other status unfollows.
        if (status == 0) {
            addFollow(userId);
        } else {
            removeFollow(userId);
        }
    }

    /**
     * 点赞
     *
     * @param position
     * @param status 0准备点赞, 其他准备取消点赞
     */
    @Override
    public void onLikeClick(int position, int status) {
        // Status 0 sends a like and any other value removes it; the int received is passed on
        // unchanged as the id for the request.
        if (status == 0) {
            dynamicCommentLike(position);
        } else {
            unDynamicCommentLike(position);
        }
    }

    /**
     * 预览照片
     *
     * @param urls
     * @param viewMap
     * @param position
     */
    @Override
    public void onPhotoClick(List<String> urls, SparseArray<ImageView> viewMap, int position) {
        // Hands the tapped image index, its thumbnail views and all URLs to the shared preview
        // helper.
        previewHelper.showPreview(position, viewMap, urls);
    }

    /**
     * Set in onShow only when a current player exists; otherwise it keeps its earlier value.
     */
    private boolean wasPlayingBeforePreview;

    @Override
    public void onShow() {
        // Records whether a video was playing when the preview opened, and pauses it if so.
        if (VideoPlayerManager.getInstance().getCurrentPlayer(getActivity()) != null) {
            wasPlayingBeforePreview = VideoPlayerManager.getInstance().isPlaying();
        }
        if (wasPlayingBeforePreview) {
            VideoPlayerManager.getInstance().pausePlayer();
        }
    }

    @Override
    public void onDismiss() {
        // Resumes after preview only if a video was playing before and a current player still
        // exists.
        if (wasPlayingBeforePreview && VideoPlayerManager.getInstance().getCurrentPlayer(getActivity()) != null) {
            VideoPlayerManager.getInstance().resumePlayer();
        }
    }

    /**
     * 登录账号或更新头像后刷新
     *
     * @param stickyEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ObjectProvider stickyEvent) {
        // Events are compared by identity; both the avatar-upload and login events trigger the
        // same full refresh.
        if (stickyEvent == AccountEvent.ACCOUNT_UPLOAD_AVATAR) {
            onRefresh();
        }
        if (stickyEvent == AccountEvent.ACCOUNT_LOGIN) {
            onRefresh();
        }
    }


    /**
     * 分享完成
     */
    @Override
    public void onShareSuccess() {

    }

    /**
     * 分享失败
     *
     * @param type 0 微信, 1 微博, 2 QQ
     */
    @Override
    public void onShareError(int type) {
        // Share error types 0, 1 and 2 each show an install-app tip; any other type is ignored.
        switch (type) {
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

    /**
     * 处理返回键
     *
     * @return true if the back press was handled
     */
    @Override
    public boolean onBackPressed() {
        // Passes back presses to the player manager; a true result means the player handled it.
        return VideoPlayerManager.getInstance().handleBackPressed();
    }

}
