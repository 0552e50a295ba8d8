/*
 * Shows the combined search results for one key in a single list, and lets the user open a user or
 * video, follow or unfollow a user, or switch the parent fragment to its user or video tab.
 * initArguments reads the key and the parent listener, initViews builds the list and adapter, and
 * loadData then requests results over the network. The response is wrapped as a one-element list
 * for AllSearchAdapter, which calls back through OnSearchItemListener. A follow change flips the
 * item's flag and refreshes only that row, once the server confirms it.
 */
package com.fenmeren.wujike.app.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.bean.search.SearchResult;
import com.fenmeren.wujike.app.bean.search.SearchUserResult;
import com.fenmeren.wujike.app.bean.search.SearchVideoResult;
import com.fenmeren.wujike.app.search.adapter.AllSearchAdapter;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：  搜索页面 - 综合搜索
 */

public class AllSearchFragment extends BaseFragment implements AllSearchAdapter.OnSearchItemListener {

    /**
     * Set by the generated view binding; it is null before binding and after unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    /**
     * Created with no data in initViews and later given a list holding at most one SearchResult.
     */
    AllSearchAdapter searchAdapter;
    /**
     * Read from the arguments under "search_key" and sent with the search request in loadData.
     */
    private String searchKey;
    private PageSelectListener parentListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        searchKey = bundle.getString("search_key");
        // The cast throws ClassCastException if the parent fragment does not implement
        // PageSelectListener; with no parent fragment it stores null.
        parentListener = (PageSelectListener) getParentFragment();
        super.initArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        // Starts with null data, so it stays empty until setNewData; this fragment is passed in to
        // receive follow, user and video clicks.
        searchAdapter = new AllSearchAdapter(null,this);
        mRecyclerView.setAdapter(searchAdapter);
        // The whole result comes back in one response and there is no paging code, so load-more is
        // turned off.
        searchAdapter.setEnableLoadMore(false);
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The "more" headers switch the parent to tab 1 for users or tab 2 for videos.
                if(view.getId() == R.id.menu_user_more)
                    parentListener.onTabSelected(1);
                else if(view.getId() == R.id.menu_video_more) {
                    if(parentListener !=null) {
                        parentListener.onTabSelected(2);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // With no connection only a toast is shown, and the list keeps whatever view it already
        // had.
        if (NetworkUtils.isConnected())
        {
            // The loading layout stays as the empty view until the response replaces it with data
            // or with the empty layout.
            searchAdapter.setEmptyView(R.layout.view_list_loading, (ViewGroup) mRecyclerView.getParent());
            loadSearchResult(searchKey);
        }
        else
        {
            ToastUtils.normal(R.string.tip_network_error).show();
        }
    }

    //加载综合搜索数据
    private void loadSearchResult(String key) {
        // A logged-out user is sent as user id -1.
        CommonApi.loadSearchResult(key, AccountHelper.isLogin()?AccountHelper.getUserId():-1, new TextHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                try {
                    // Gson parses the body into a generic Result that wraps a single SearchResult.
                    Result<SearchResult> result = AppOperator.getGson().fromJson(responseString,new TypeToken<Result<SearchResult>>(){}.getType());
                    // When isSuccess is false nothing changes, so the loading view stays on
                    // screen.
                    if(result.isSuccess()){
                        // The adapter takes a list, so the single result is wrapped in a list of
                        // one.
                        List<SearchResult> searchResult = new ArrayList<>();
                        searchResult.add(result.getResult());

                        // Only when users, videos and topics are all empty is the empty layout
                        // shown, with its tip text and icon set; otherwise the data replaces the
                        // loading view. A null list here throws and ends up in the catch.
                        if(result.getResult().getUserData().isEmpty()&&result.getResult().getVideoData().isEmpty()&&result.getResult().getTopicData().isEmpty()){
                            searchAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRecyclerView.getParent());
                            View view = searchAdapter.getEmptyView();
                            TextView textView = (TextView) view.findViewById(R.id.tv_tip);
                            ImageView imageView = (ImageView) view.findViewById(R.id.iv_tip);
                            textView.setText(R.string.empty_no_data);
                            imageView.setImageResource(R.mipmap.ic_empty_message);
                        }else{
                            searchAdapter.setNewData(searchResult);
                        }



                    }

                } catch (Exception e) {
                    // Parse or data errors are logged, the loading view is replaced and a tip is shown.
                    e.printStackTrace();
                    // mRecyclerView is null once the binding is cleared, so this check avoids a
                    // crash if the response arrives after that.
                    if (mRecyclerView != null) {
                        searchAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRecyclerView.getParent());
                    }
                    ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // A request failure only shows a toast; the loading view is left in place.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }
        });
    }

    @Override
    public void onFollowClick(SearchUserResult userResult, int position) {
        // The current flag picks the request: a followed user is unfollowed and any other user is
        // followed.
        if(userResult.getIsFollow())
            userRemoveAttention(userResult,position);
        else
            userAddAttention(userResult,position);
    }

    @Override
    public void onUserClick(SearchUserResult userResult) {
        UserPageActivity.start(context,userResult.getId(),0);
    }

    @Override
    public void onVideoClick(SearchVideoResult videoResult) {
        VideoDetailActivity.start(context,videoResult.getId());
    }

    // 用户关注
    @NetworkAndLoginCheck
    private void userAddAttention(final SearchUserResult userResult, final int position) {
        // Follows the given user as the logged-in account; the flag is set and the row refreshed
        // only after a successful response.
        UserApi.addAttention(userResult.getId(), AccountHelper.getUserId(),new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = AppOperator.getGson().fromJson(responseString,new TypeToken<Result<Object>>(){}.getType());
                    if(result.isSuccess()){
                        userResult.setIsFollow(true);
                        searchAdapter.refreshFollow(position);
                    }else if(result.getCode()==3000||result.getCode()==3001||result.getCode()==3002||result.getCode()==3003){
                        ToastUtils.normal(result.getMsg()).show();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }
        });
    }
    //用户取消关注
    @NetworkAndLoginCheck
    private void userRemoveAttention(final SearchUserResult userResult, final int position) {
        // Works like userAddAttention but clears the flag, and here only codes 3000 to 3002 show
        // the server's message.
        UserApi.cancelAttention(userResult.getId(), AccountHelper.getUserId(),new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = AppOperator.getGson().fromJson(responseString,new TypeToken<Result<Object>>(){}.getType());
                    if(result.isSuccess()){
                        userResult.setIsFollow(false);
                        searchAdapter.refreshFollow(position);
                    }else if(result.getCode()==3000||result.getCode()==3001||result.getCode()==3002){
                        ToastUtils.normal(result.getMsg()).show();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }
        });
    }
}
