/*
 * Screen for inviting friends and following recommended users. All four invite rows use one
 * ShareParams built in initListener. The contacts row first goes through a runtime-permission
 * request and then opens the address list. The WeChat, Weibo and QQ rows each pass the params to
 * their own share handler, and the handler's onError tag picks an install-tip toast. Recommended
 * users are fetched page by page into focusAdapter, with pageIndex as the shared cursor, which
 * moves forward only when the server reports more items. Follow taps from the adapter go through
 * handleUserFollow, which checks network and login before calling followUser or unfollowUser; each
 * of these updates the item and refreshes its row only on success.
 */
package com.fenmeren.wujike.app.focus.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.aop.NetworkLoginAspect;
import com.fenmeren.wujike.app.focus.adapter.FocusListAdapter;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.feature.share.callback.ShareHandler;
import com.fenmeren.wujike.feature.share.callback.ShareResultListener;
import com.fenmeren.wujike.feature.share.qq.QqShare;
import com.fenmeren.wujike.feature.share.weibo.WeiboShare;
import com.fenmeren.wujike.feature.share.wechat.WeChatShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cz.msebera.android.httpclient.Header;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 发现好友界面
 *
 */

@RuntimePermissions
public class FindFriendActivity extends BaseToolbarActivity implements View.OnClickListener, FocusListAdapter.FocusActionListener, ShareResultListener {

    /**
     * Filled in by FindFriendActivity_ViewBinding; each of the four invite rows sends its click to
     * onClick, which switches on the view id.
     */
    @BindView(R.id.ll_address_friend)
    LinearLayout llAddressFriend;//邀请通讯录好友
    @BindView(R.id.ll_wechat_friend)
    LinearLayout llWechatFriend; //邀请微信好友
    @BindView(R.id.ll_weibo_friend)
    LinearLayout llWeiboFriend;//邀请微博好友
    @BindView(R.id.ll_qq_friend)
    LinearLayout llQqFriend;//邀请QQ好友
    @BindView(R.id.rv_recommend_focus_friend)//推荐的关注列表
            RecyclerView rvRecommendFocusFriend;

    /**
     * Wrapper of the whole recommendation section; it is hidden entirely when the first page comes
     * back with no items.
     */
    @BindView(R.id.ll_recommend_friend)
    LinearLayout llRecommendFriend;//推荐关注

    /**
     * Built lazily in initListener and reused by every share handler created in onClick, so a
     * change made to it applies to all three share targets.
     */
    private ShareHandler.ShareParams mShareParams;
    /**
     * Created in initListener; every network callback in this class uses it, so it must exist
     * before any list or follow response arrives.
     */
    private FocusListAdapter focusAdapter;
    /**
     * Zero-based page asked for by the next loadRecommendFocusList call. It advances only after a
     * successful page that reports more items, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 0;//关注推荐好友页数

    /**
     * Launches the screen with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FindFriendActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_focus_find_friend;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_find_friend_layout;
    }

    /**
     * Wires the invite rows, builds the shared share parameters and sets up the paged
     * recommendation list, in that order.
     */
    @Override
    protected void initListener() {
        super.initListener();

        llAddressFriend.setOnClickListener(this);
        llWechatFriend.setOnClickListener(this);
        llWeiboFriend.setOnClickListener(this);
        llQqFriend.setOnClickListener(this);

        // The null check keeps an existing ShareParams if initListener runs again, so the user
        // icon is read only on the first setup.
        if (mShareParams == null) {
            mShareParams = new ShareHandler.ShareParams(this);
            mShareParams.description = "终于发现一款街舞垂直领域的潮流社交 app，里面有精彩的舞蹈片段，优质的舞蹈课程，能够录音，以舞会友，发现志同道合的小伙伴，快来下载一下吧!";//描述
            String mDownloadUrl = "http://share.app.example/download.html";
            mShareParams.setUrl(mDownloadUrl);
            mShareParams.setShareType(R.mipmap.ic_launcher);
            mShareParams.setTitle(getString(R.string.vsui_app));
            mShareParams.setImageUrl(AccountHelper.getUser().getIcon());//看看要不要换成别的
        }

        //准备推荐的好友列表
        focusAdapter=new FocusListAdapter(R.layout.item_user_follow,null);
        // When the list is scrolled to its end, the adapter asks for more, and
        // loadRecommendFocusList fetches whatever page pageIndex currently points to.
        focusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecommendFocusList();
            }
        },rvRecommendFocusFriend);

        focusAdapter.openLoadAnimation();
        focusAdapter.setLoadMoreView(new CustomLoadMoreView());
        focusAdapter.setListener(this);

        rvRecommendFocusFriend.setLayoutManager(new LinearLayoutManager(this));
        // Transparent dividers of space_15 go before the first item, between items and after the
        // last, so they act purely as vertical spacing.
        rvRecommendFocusFriend.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_15)
                .showLastDivider()
                .color(Color.TRANSPARENT)
                .showFirstDivider()
                .build());

        rvRecommendFocusFriend.setFocusable(false);
        rvRecommendFocusFriend.setAdapter(focusAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // pageIndex is still 0 here, so this response replaces the list instead of appending to
        // it.
        loadRecommendFocusList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address_friend://分享到通讯录
                // The address row only starts the permission flow; showAddressList opens the
                // contact list once the permissions are granted.
                FindFriendContactsPermission.requestContactsPermission(this);//进行权限检查
                break;
            case R.id.ll_wechat_friend://分享到微信
                // Each tap creates a new handler around the shared mShareParams; WXSceneSession
                // sends to a single chat rather than the timeline.
                WeChatShareHandler mWeChatShareHandler = new WeChatShareHandler(mShareParams, SendMessageToWX.Req.WXSceneSession, this);
                mWeChatShareHandler.share();//分享到微信
                break;
            case R.id.ll_weibo_friend://分享到微博
                WeiboShare mWeiboShare = new WeiboShare(mShareParams, this);
                mWeiboShare.share();//分享到微博
                break;
            case R.id.ll_qq_friend://分享到qq
                QqShare qqShare = new QqShare(mShareParams, 2, this);
                qqShare.share();
                break;
        }
    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t, int shareTag) {
        // Picks the install tip from the share tag: 0 WeChat, 1 Weibo, 2 QQ. Any other tag shows
        // nothing, and the Throwable is never inspected, so every failure from a target reads as
        // that app not being installed.
        switch (shareTag) {
            case 0://微信
                ToastUtils.normal(R.string.vsui_share_install_wechat_tips).show();
                break;
            case 1://微博
                ToastUtils.normal(R.string.vsui_share_install_weibo_tips).show();
                break;
            case 2://QQ
                ToastUtils.normal(R.string.vsui_share_install_qq_tips).show();
                break;
        }
    }

    @Override
    public void onCancel() {

    }


    /**
     * 通讯录中的好友,只处理权限
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS})
    void showAddressList() {
        // Reached only when READ_CONTACTS, WRITE_CONTACTS and GET_ACCOUNTS, as listed in the
        // annotation, are all granted.
        AddressListActivity.start(this);
    }

    /**
     * 联系人权限被拒绝的情况下,弹出知道的对话框
     */
    private void showAddressPermissionTip() {
        // Both the plain-denied path and the never-ask-again path end here, so the user sees the
        // same explanation dialog either way.
        DialogFactory.openPermissionDialog(this, R.string.vsui_dialog_permissions_tip_address);
    }

    /**
     * 联系人权限被拒绝
     */
    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS})
    void onAddressPermissionDenied() {
        showAddressPermissionTip();
    }

    /**
     * 联系人权限被拒绝,并设置了不再提示
     */
    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS})
    void onAddressPermissionNeverAskAgain() {
        showAddressPermissionTip();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward the result to the permission helper; without this, showAddressList and the
        // denied and never-ask-again callbacks never run after the system permission dialog.
        FindFriendContactsPermission.handleContactsPermissionResult(this,
                requestCode, grantResults);// delegate the permission handling to the permission helper
    }


    /**
     * 加载推荐好友列表
     */
    private void loadRecommendFocusList(){
        // Asks for page pageIndex of recommendations for the logged-in user id.
        UserApi.getRecommendFocusList(AccountHelper.getUserId(), pageIndex, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed first page clears the list. A failed later page keeps the rows already
                // loaded and puts the adapter into its load-more-failed state, while pageIndex
                // stays where it was.
                if (pageIndex > 0) {
                    focusAdapter.loadMoreFail();
                } else {
                    focusAdapter.setNewData(null);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // The TypeToken keeps the nested generic type so Gson builds a Result of
                    // PageBean of UserFollowBean. A parse error or a null field anywhere below is
                    // caught and only printed, which leaves the list unchanged.
                    Result<PageBean<UserFollowBean>> listResult = AppOperator.getGson().fromJson(s, new TypeToken<Result<PageBean<UserFollowBean>>>() {
                    }.getType());
                    if (listResult.isSuccess()) {
                        // Load-more is switched back on after each successful page; the end-state
                        // branch below then decides whether paging continues.
                        focusAdapter.setEnableLoadMore(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 500);
                        // Page 0 replaces the adapter data, and every later page appends to it.
                        if (pageIndex == 0) {
                            // A null item list and an empty one are treated the same way: the
                            // section is hidden and the empty layout is attached to the list's
                            // parent.
                            if (listResult.getResult().getItems() == null || listResult.getResult().getItems().size() == 0) {
                                focusAdapter.setNewData(null);
                                llRecommendFriend.setVisibility(View.GONE);//什么都没有，就完全隐藏
                                focusAdapter.setEmptyView(R.layout.view_focus_list_empty, (ViewGroup) rvRecommendFocusFriend.getParent());
                            } else {
                                focusAdapter.setNewData(listResult.getResult().getItems());
                            }

                        } else {
                            focusAdapter.addData(listResult.getResult().getItems());
                        }

                        // Example: a first page with hasMore true moves pageIndex from 0 to 1 and
                        // completes the load-more, so the next scroll fetches page 1. A page with
                        // hasMore false ends paging and leaves pageIndex unchanged.
                        if (!listResult.getResult().getHasMore()) {
                            if (pageIndex == 0) {
                                focusAdapter.loadMoreEnd(false);
                            } else {
                                focusAdapter.loadMoreEnd();
                            }
                        } else {
                            pageIndex = pageIndex + 1;
                            focusAdapter.loadMoreComplete();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /********************************************
     *************** 关注列表的Item点击 *********
     ********************************************/

    //进行点击事件处理
    @Override
    public void onFollowClick(UserFollowBean item, boolean followed, int position) {
        // Adapter callback where followed is the requested new state: dispatchFollowChange reads
        // true as follow and false as unfollow.
        handleUserFollow(item, followed, position);
    }

    @Override
    public void onAvatarClick(int id) {
        // Opens the profile page of the tapped user id.
        UserPageActivity.start(FindFriendActivity.this, id, 0);
    }

    /**
     * 关注用户
     */
    public void followUser(UserFollowBean item, int position) {
        // Sends the follow for the item's id on behalf of the logged-in user. The row changes only
        // on server success, so a failed request leaves the button as it was.
        UserApi.addAttention(item.getId(), AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(s, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        item.setIsFollow(true);
                        // Passing a non-null payload lets the adapter rebind the row with that
                        // payload instead of doing a full rebind.
                        focusAdapter.notifyItemChanged(position, true);
                    } else if (result.getCode() == 3001) {
                        // Result codes 3001 and 3002 stand for a block in one direction or the
                        // other; any other failure code shows nothing.
                        ToastUtils.normal("您已拉黑该用户").show();
                    } else if (result.getCode() == 3002) {
                        ToastUtils.normal("您已被该用户拉黑").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消关注用户
     */
    public void unfollowUser(UserFollowBean item, int position) {
        // Counterpart of followUser for cancelling a follow. On a failed result or a parse error
        // nothing is shown and the row keeps its state; only a transport failure shows the error
        // toast.
        UserApi.cancelAttention(item.getId(), AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {

                    Result<Object> result = AppOperator.getGson().fromJson(s, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        item.setIsFollow(false);
                        focusAdapter.notifyItemChanged(position, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //=======把关注点击的AOP处理放到最底部======

    private static final void dispatchFollowChange(FindFriendActivity _this, UserFollowBean item, boolean followed, int position, JoinPoint joinPoint) {
        // The request is chosen from the requested state, not from the item's current follow flag.
        if (followed) {
            //关注
            _this.followUser(item, position);
        } else {
            //取消
            _this.unfollowUser(item, position);
        }
    }

    private static final void checkNetworkAndLogin(FindFriendActivity _this, UserFollowBean item, boolean followed, int position, JoinPoint joinPoint,
                                                   NetworkLoginAspect networkLoginAspect, ProceedingJoinPoint point) {

        // Gate for follow taps: when offline, a network tip is shown; a logged-in user goes on to
        // the request; anyone else is sent to the login screen, using a context the aspect
        // resolves from the join point's target. The tap is not replayed after login.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        } else if (AccountHelper.isLogin()) {
            dispatchFollowChange(_this, item, followed, position, point);
        } else {
            LoginActivity.start(NetworkLoginAspect.resolveContext(networkLoginAspect, point.getThis()));
        }
    }

    //***********AOP处理*************
    private static JoinPoint.StaticPart handleUserFollowJoinPoint;

    private static void initJoinPoint() {
        // Builds the static description of handleUserFollow (declaring class, parameter types and
        // names, void return) that each call's join point refers to.
        Factory factory = new Factory("FindFriendActivity.java", FindFriendActivity.class);
        handleUserFollowJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleUserFollow", "com.fenmeren.wujike.app.focus.ui.FindFriendActivity", "com.fenmeren.wujike.api.result.other.UserFollowBean:boolean:int", "item:state:position", "", "void"), 264);
    }

    static {
        // Running this in the static initializer makes sure the static part exists before the
        // first handleUserFollow call.
        initJoinPoint();
    }


    @NetworkAndLoginCheck
    private void handleUserFollow(UserFollowBean item, boolean state, int position) {
        // The follow does not run directly. The arguments are packed into a join point, with state
        // and position boxed, and control passes to checkNetworkAndLogin together with the shared
        // NetworkLoginAspect instance.
        JoinPoint joinPoint = Factory.makeJP(handleUserFollowJoinPoint, this, this, new Object[]{item, Conversions.booleanObject(state), Conversions.intObject(position)});
        checkNetworkAndLogin(this, item, state, position, joinPoint, NetworkLoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
