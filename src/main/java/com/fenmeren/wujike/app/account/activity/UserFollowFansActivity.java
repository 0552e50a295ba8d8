package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.UserFollowAdapter;
import com.fenmeren.wujike.app.account.login.FollowContract;
import com.fenmeren.wujike.app.account.login.FollowListPresenter;
import com.fenmeren.wujike.common.base.mvp.BaseToolbarRecyclerActivity;

/**
 * The users a user follows (isFollowOrFans true) or the user's fans (false). Rows open the user's
 * page; the row button follows or unfollows.
 */
public class UserFollowFansActivity extends BaseToolbarRecyclerActivity<FollowContract.FollowPresenter, UserFollowBean>
        implements FollowContract.FollowView {

    private boolean isFollowOrFans;
    private int userId;

    public static void start(Context context, boolean isFollowOrFans, int userId) {
        Intent intent = new Intent(context, UserFollowFansActivity.class);
        intent.putExtra("isFollowOrFans", isFollowOrFans);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        isFollowOrFans = getIntent().getBooleanExtra("isFollowOrFans", true);
        userId = getIntent().getIntExtra("userId", 0);
        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected int getTitleRes() {
        return isFollowOrFans ? R.string.activity_user_follow : R.string.activity_user_fans;
    }

    @Override
    protected FollowContract.FollowPresenter createPresenter() {
        return new FollowListPresenter(this, userId, isFollowOrFans);
    }

    @Override
    protected BaseQuickAdapter<UserFollowBean, BaseViewHolder> createAdapter() {
        // The fans list marks fans newer than the last view with a dot.
        return new UserFollowAdapter(null, !isFollowOrFans);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, UserFollowBean item, int position) {
        UserPageActivity.start(this, item.getId(), 0);
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, UserFollowBean item, View view, int position) {
        if (view.getId() == R.id.btn_user_follow) {
            if (item.getIsFollow()) {
                presenter.unfollow(item.getId(), position);
            } else {
                presenter.follow(item.getId(), position);
            }
        }
    }

    @Override
    public void setFollowStatus(int position) {
        updateFollow(position, true);
    }

    @Override
    public void setUnfollowStatus(int position) {
        updateFollow(position, false);
    }

    private void updateFollow(int position, boolean isFollow) {
        UserFollowBean item = adapter.getItem(position);
        if (item != null) {
            item.setIsFollow(isFollow);
            // A Boolean payload redraws only the follow button (see UserFollowAdapter).
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), true);
        }
    }

    @Override
    public void setFollowTarget(long lastTime) {
        ((UserFollowAdapter) adapter).setLastViewTime(lastTime);
    }
}
