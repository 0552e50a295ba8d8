/*
 * Shows comment messages in a paged toolbar list built on BaseToolbarRecyclerActivity, which calls
 * the hooks here for its title, presenter, adapter, load-more footer and row spacing.
 * CommentPresenterImpl gets this activity as its view and reports a last time through setLastTime,
 * which passes it to the adapter and clears the comment notice. A tap on a row or its avatar first
 * marks that row read locally by zeroing its create time and refreshing it. It then opens the
 * dance detail, video detail or user page screen.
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
import com.fenmeren.wujike.api.result.message.CommentMessageInfo;
import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity;
import com.fenmeren.wujike.app.message.adapter.CommentMessageAdapter;
import com.fenmeren.wujike.app.message.notification.CommentContract;
import com.fenmeren.wujike.app.message.notification.CommentPresenterImpl;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.mvp.BaseToolbarRecyclerActivity;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

public class CommentMessageActivity extends BaseToolbarRecyclerActivity<CommentContract.CommentPresenter, CommentMessageInfo> implements
        CommentContract.CommentView {

    public static void start(Context context) {
        Intent intent = new Intent(context, CommentMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_title_message_comment_list;
    }

    @Override
    protected LoadMoreView getLoadMoreView() {
        return new CustomLoadMoreView();
    }

    @Override
    protected CommentContract.CommentPresenter createPresenter() {
        // Delegates to a protected factory so a subclass can swap the presenter without overriding
        // createPresenter itself.
        return createCommentPresenter();
    }

    protected CommentContract.CommentPresenter createCommentPresenter() {
        return new CommentPresenterImpl(this);
    }

    @Override
    protected BaseQuickAdapter<CommentMessageInfo, BaseViewHolder> createAdapter() {
        // Starts with a null list, which BaseQuickAdapter replaces with an empty one; rows are
        // added later.
        return new CommentMessageAdapter(null);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, CommentMessageInfo item, int position) {
        handleItemClick(adapter, item, position);
    }

    protected void handleItemClick(BaseQuickAdapter adapter, CommentMessageInfo item, int position) {
        item.setCreateTime(0);//前端自己设置为已读
        // The refresh must follow setCreateTime(0) so the rebind sees the zeroed time; the
        // non-null payload asks the adapter to partially rebind just this position.
        adapter.notifyItemChanged(position, true);
        // Type 2 or 3 opens UserDanceDetailActivity and any other type opens VideoDetailActivity,
        // both with the item's theme id; for example, type 3 goes to the dance detail and type 1
        // to the video detail.
        if (item.getType() == 2 || item.getType() == 3) {
            //舞客动态
            UserDanceDetailActivity.start(this, item.getThemeId());
        } else {
            //视频
            VideoDetailActivity.start(this, item.getThemeId());
        }

    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, CommentMessageInfo item, View view, int position) {
        handleChildClick(adapter, item, view, position);
    }

    protected void handleChildClick(BaseQuickAdapter adapter, CommentMessageInfo item, View view, int position) {
        // Only the avatar id is handled, and that tap marks the row read just as a row tap does;
        // other child ids fall through with no action.
        switch (view.getId()) {
            case R.id.iv_user_avatar:
                //用户头像
                item.setCreateTime(0);//前端自己设置为已读
                adapter.notifyItemChanged(position, true);
                UserPageActivity.start(this, item.getUserId(), 0);
                break;
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Transparent 15-unit dividers, including before the first and after the last row, act
        // purely as spacing between rows.
        return new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_15)
                .color(Color.TRANSPARENT)
                .showFirstDivider()
                .showLastDivider()
                .build();
    }

    @Override
    public void setLastTime(long lastTime) {
        ((CommentMessageAdapter) adapter).setReadTime(lastTime);
        // Each message screen clears its own notice code with NoticeManager; here FLAG_CLEAR_COMMENT.
        NoticeManager.clear(AppContext.getInstance(), NoticeManager.FLAG_CLEAR_COMMENT);//清除消息
    }
}
