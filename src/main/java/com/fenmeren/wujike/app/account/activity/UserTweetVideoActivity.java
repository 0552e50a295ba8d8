/*
 * Lists the current user's uploaded videos page by page, lets the user select one, and hands the
 * selected video back to the caller as the activity result. initListener builds the adapter, wires
 * the click and load-more callbacks, and starts the first load. loadVideoList fetches page
 * pageIndex, replaces the list on page 0 or appends later pages, and advances pageIndex only when
 * the server reports more items. Each item click toggles the adapter's selection, and the
 * toolbar's right text is enabled only while a position is selected; tapping it returns that
 * UserVideo under the extra "data".
 */
package com.fenmeren.wujike.app.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.UserVideo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.UserTweetVideoAdapter;
import com.fenmeren.wujike.app.course.ui.activity.SimpleVideoPlayActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

/**
 * 用户投稿的视频列表，选中一个后返回
 */

public class UserTweetVideoActivity extends BaseToolbarActivity {


  /**
   * Filled by UserTweetVideoActivity_ViewBinding from R.id.rv_tweet_video, so it is null until the
   * views are bound.
   */
  @BindView(R.id.rv_tweet_video)
  RecyclerView mRvTweetVideo;

  private UserTweetVideoAdapter adapter;
  /**
   * Next page to request, starting at the field default 0; it grows only after a successful page
   * that reports more items, so a failed load-more retries the same page.
   */
  private int pageIndex;


  public static void start(Activity activity) {
    // The caller gets the chosen video in onActivityResult under request code 976, with the item
    // in the "data" extra.
    activity.startActivityForResult(new Intent(activity, UserTweetVideoActivity.class), 976);
  }

  @Override protected int getToolbarTitleRes() {
    return R.string.iconfont_back;
  }

  @Override protected void initView() {
    super.initView();
    // The handler indexes getData() with getSelectedPosition() directly, so it depends on the
    // right text staying disabled while nothing is selected (position -1); initListener and
    // setRightMenuEnabled keep that state.
    toolbar.setRightText(R.string.vsui_config_next)
        .setMenuRightTextClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("data",
                adapter.getData().get(adapter.getSelectedPosition()));
            setResult(RESULT_OK, intent);
            finish();
          }
        });
  }

  @Override protected int getTitleRes() {
    return R.string.activity_tweet_video;
  }

  @Override protected int getToolbarContentLayoutId() {
    return R.layout.activity_user_tweet_video;
  }

  @Override protected void initListener() {
    super.initListener();
    // Disabled at start because no item is selected yet.
    toolbar.getMenuRightText().setEnabled(false);
    adapter = new UserTweetVideoAdapter(R.layout.item_tweet_video, null);
    mRvTweetVideo.setAdapter(adapter);
    mRvTweetVideo.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
        .color(ContextCompat.getColor(this, R.color.vsui_config_color_black))
        .size(R.dimen.dp1).showLastDivider().margin(R.dimen.dp50, R.dimen.space_12).build());
    // A loading placeholder shows until the first response; an empty page 0 swaps it for the empty
    // layout.
    adapter.setEmptyView(R.layout.view_list_loading, (ViewGroup) mRvTweetVideo.getParent());
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is toggled first and then read back, so tapping the selected row again
        // yields -1 and disables the next button.
        UserTweetVideoActivity.this.adapter.toggleSelected(position);
        setRightMenuEnabled(UserTweetVideoActivity.this.adapter.getSelectedPosition());
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only taps on the cover open the player; other child views are ignored.
        if (id == R.id.iv_video_cover) {
          SimpleVideoPlayActivity.start(UserTweetVideoActivity.this,
              UserTweetVideoActivity.this.adapter.getData().get(position).getVideoPath());
        }
      }
    });
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Reuses loadVideoList, which reads pageIndex at call time, so each load-more asks for the
        // page after the last one that succeeded.
        loadVideoList();
      }
    });
    // First request uses pageIndex 0, which takes the replace branch below.
    loadVideoList();
  }

  private void loadVideoList() {
    UserApi.teacherVideoList(AccountHelper.getUserId(), AccountHelper.getToken(), pageIndex,
        new HttpResponse() {
          @Override
          public void onFailure(int statusCode, Header[] headers, String responseBody,
              Throwable throwable) {
            // The toast shows the raw response body text as-is.
            ToastUtils.normal(responseBody).show();
            adapter.loadMoreFail();
          }

          @Override public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            try {
              Result<PageBean<UserVideo>> result = AppOperator.getGson()
                  .fromJson(responseBody, new TypeToken<Result<PageBean<UserVideo>>>() {
                  }.getType());

              // Page 0 replaces the list and later pages append. For example, if page 0 returns 10
              // items with hasMore true, setNewData shows them and pageIndex becomes 1, so the
              // next load-more fetches page 1 and calls addData.
              if (pageIndex == 0) {
                if (result.getResult().getItems() == null
                    || result.getResult().getItems().size() == 0) {
                  // Clears the rows before swapping in the empty layout, so its tip text and image
                  // can be set on the new view.
                  adapter.setNewData(null);
                  adapter.setEmptyView(R.layout.view_list_empty,
                      (ViewGroup) mRvTweetVideo.getParent());
                  View emptyView = adapter.getEmptyView();
                  TextView tipText = emptyView.findViewById(R.id.tv_tip);
                  ImageView tipImage = emptyView.findViewById(R.id.iv_tip);
                  tipText.setText(R.string.empty_no_data_user_video);
                  tipImage.setImageResource(R.mipmap.ic_empty_message);
                } else {
                  adapter.setNewData(result.getResult().getItems());
                }
              } else {
                adapter.addData(result.getResult().getItems());
              }

              // No more items ends load-more for good. Otherwise pageIndex is incremented before
              // loadMoreComplete lets the next request fire.
              if (!result.getResult().getHasMore()) {
                adapter.loadMoreEnd();
              } else {
                pageIndex++;
                adapter.loadMoreComplete();
              }
            } catch (Exception e) {
              // Parse errors are only logged; no toast is shown and the load-more state is left as
              // it was.
              e.printStackTrace();
            }
          }
        });
  }

  private void setRightMenuEnabled(int position) {
    // -1 is the adapter's "nothing selected" value.
    toolbar.getMenuRightText().setEnabled(position != -1);
  }
}
