/*
 * Binds each user row: avatar, name, a follow button whose icon comes from the follow and fan
 * flags, a gender icon, and optionally a dot for entries newer than a stored time. A full bind
 * runs convert into bindUser. A notify with a Boolean payload takes the lighter updateFollowState
 * path, which redraws only the button and dot and skips the avatar request. Both paths read
 * lastViewTime, so it should be set before rows are bound or refreshed.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.List;

public class UserFollowAdapter extends BaseQuickAdapter<UserFollowBean, BaseViewHolder> {
    /**
     * Compared with each item's create time in the same units; it stays 0 until setLastViewTime is
     * called.
     */
    private long lastViewTime;
    private boolean showDot;

    public UserFollowAdapter(@Nullable List<UserFollowBean> data, boolean showDot) {
        super(R.layout.item_user_follow, data);
        this.showDot = showDot;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFollowBean item) {
        bindUser(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        updateFollowState(holder, position, payloads);
    }

    public void updateFollowState(@NonNull BaseViewHolder holder, int position,
                                  @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind, which ends in convert and bindUser.
            onBindViewHolder(holder, position);
        } else {
            // A Boolean payload only refreshes the follow button and the dot
            if (payloads.get(0) instanceof Boolean) {
                // The item is read from the list at refresh time, so its flags must be updated in
                // mData before notifying with the payload; a non-Boolean first payload changes
                // nothing.
                UserFollowBean item = mData.get(position);
                ImageView btnFollow = holder.getView(R.id.btn_user_follow);
                // Follow plus fan gives the mutual icon, follow alone the following icon, and no
                // follow the plain icon; this must stay in step with bindUser.
                if (item.getIsFollow()) {
                    if (item.getIsFan()) {
                        btnFollow.setBackgroundResource(R.mipmap.ic_follow_mutual);
                    } else {
                        btnFollow.setBackgroundResource(R.mipmap.ic_following);
                    }
                } else {
                    btnFollow.setBackgroundResource(R.mipmap.ic_follow);
                }
                if (showDot) {
                    // setGone shows the dot only when the item was created after lastViewTime,
                    // e.g. 1000 against a create time of 1500 shows it, while 1500 against 1500
                    // hides it.
                    holder.setGone(R.id.iv_dot, lastViewTime < item.getCreateTime());
                }
            }
        }
    }

    protected void bindUser(BaseViewHolder helper, UserFollowBean item) {
        ImageView userAvatar = helper.getView(R.id.iv_user_avatar);
        ImageRequest imageRequest = new ImageRequest.RequestBuilder(userAvatar, item.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setHeightDp(5)
                .build();
        ImageManager.getInstance().request(imageRequest);

        helper.setText(R.id.tv_user_name, item.getUsername());

        ImageView btnFollow = helper.getView(R.id.btn_user_follow);
        // Makes the button a child click target, so taps reach the adapter's item-child click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.btn_user_follow);
        if (item.getIsFollow()) {
            if (item.getIsFan()) {
                btnFollow.setBackgroundResource(R.mipmap.ic_follow_mutual);
            } else {
                btnFollow.setBackgroundResource(R.mipmap.ic_following);
            }
        } else {
            btnFollow.setBackgroundResource(R.mipmap.ic_follow);
        }

        IconFontTextView userGender = helper.getView(R.id.tv_user_gender);
        // Sex "1" and "0" pick the two gender glyphs, activated only for "1"; "2" hides the icon
        // but keeps its space; other values leave this view unchanged.
        switch (item.getSex()) {
            case "1":
                userGender.setText(R.string.iconfont_user_men);
                userGender.setVisibility(View.VISIBLE);
                userGender.setActivated(true);
                break;
            case "0":
                userGender.setText(R.string.iconfont_user_women);
                userGender.setVisibility(View.VISIBLE);
                userGender.setActivated(false);
                break;
            case "2":
                userGender.setVisibility(View.INVISIBLE);
                break;
        }
        if (showDot) {
            helper.setGone(R.id.iv_dot, lastViewTime < item.getCreateTime());
        }
    }
}
