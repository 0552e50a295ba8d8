/*
 * Shows like messages in a paged toolbar list built on BaseToolbarRecyclerActivity, with
 * LikePresenterImpl as presenter and VideoLikeAdapter for rows. A row tap opens the dance detail
 * or video detail for the item's theme id, and an avatar tap opens the item's user page. Unlike on
 * the comment screen, neither tap changes the item or refreshes its row. clearItems, the view
 * callback implemented here, clears the like notice.
 */
package com.fenmeren.wujike.app.message.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.message.VideoLikeMessageInfo;
import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity;
import com.fenmeren.wujike.app.message.adapter.VideoLikeAdapter;
import com.fenmeren.wujike.app.message.notification.LikeContract;
import com.fenmeren.wujike.app.message.notification.LikePresenterImpl;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.mvp.BaseToolbarRecyclerActivity;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

public class VideoLikeMessageActivity extends BaseToolbarRecyclerActivity<LikeContract.LikePresenter, VideoLikeMessageInfo> implements
        LikeContract.LikeView {

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoLikeMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_title_message_like_list;
    }

    @Override
    protected LikeContract.LikePresenter createPresenter() {
        // Delegates to a protected factory so a subclass can supply another presenter without
        // overriding createPresenter.
        return createVideoLikePresenter();
    }

    protected LikeContract.LikePresenter createVideoLikePresenter() {
        return new LikePresenterImpl(this);
    }

    @Override
    protected BaseQuickAdapter<VideoLikeMessageInfo, BaseViewHolder> createAdapter() {
        // A null list makes BaseQuickAdapter start empty; rows are added later.
        return new VideoLikeAdapter(null);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, VideoLikeMessageInfo item, int position) {
        handleItemClick(adapter, item, position);
    }

    protected void handleItemClick(BaseQuickAdapter adapter, VideoLikeMessageInfo item, int position) {
        // Only type 2 opens UserDanceDetailActivity, and every other type opens
        // VideoDetailActivity. For example, type 3 goes to the video detail here, whereas the
        // comment screen sends type 3 to the dance detail.
        if (item.getType() == 2) {
            //舞客动态
            UserDanceDetailActivity.start(this, item.getThemeId());
        } else {
            //视频
            VideoDetailActivity.start(this, item.getThemeId());
        }
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, VideoLikeMessageInfo item, View view, int position) {
        handleChildClick(adapter, item, view, position);
    }

    protected void handleChildClick(BaseQuickAdapter adapter, VideoLikeMessageInfo item, View view, int position) {
        // Only the avatar id is handled; taps on other child views do nothing.
        switch (view.getId()) {
            case R.id.iv_user_avatar:
                //用户头像
                UserPageActivity.start(this, item.getUserId(), 0);
                break;
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Transparent 15-unit spacing with dividers before the first and after the last row, the
        // same spacing the comment screen uses.
        return new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_15)
                .showLastDivider()
                .showFirstDivider()
                .color(Color.TRANSPARENT)
                .build();
    }

    @Override
    protected LoadMoreView getLoadMoreView() {
        // Supplies the app's CustomLoadMoreView as the paging footer.
        return new CustomLoadMoreView();
    }

    @Override
    public void clearItems() {
        // The notice code cleared here is FLAG_CLEAR_LIKE, distinct from the comment and system
        // screens' codes.
        NoticeManager.clear(AppContext.getInstance(), NoticeManager.FLAG_CLEAR_LIKE);//清除消息
    }
}
