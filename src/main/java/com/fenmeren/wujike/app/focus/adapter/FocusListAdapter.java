/*
 * Binds each UserFollowBean row of a followed-users RecyclerView list: it loads the avatar, shows
 * the name, picks the follow-button image and shows a gender glyph. Every bind, with or without
 * payloads, is routed through convertPayload. With no payload it does a full bind. With a Boolean
 * payload it redraws only the follow button from the bean's current flags. A follow tap flips the
 * bean's isFollow and reports the new value and position to the FocusActionListener. That lets the
 * host refresh just the button by notifying the item with a Boolean payload.
 */
package com.fenmeren.wujike.app.focus.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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

public class FocusListAdapter extends BaseQuickAdapter {

    /**
     * While this is null, follow taps leave the bean unchanged and avatar taps do nothing.
     */
    public FocusActionListener listener;

    public FocusListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFollowUser(helper, (UserFollowBean) item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        convertPayload((BaseViewHolder) holder, position, payloads);
    }

    // A Boolean payload only refreshes the follow button; no payload does a full bind.
    public void convertPayload(@NonNull BaseViewHolder helper, int item, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // Falls back to the base adapter's two-argument bind, which leads to convert and so to
            // bindFollowUser.
            onBindViewHolder(helper, item);
        } else {
            // Only the first payload is checked, and the Boolean's own value is ignored; the icon
            // comes from the bean's isFollow and isFan. A payload of any other type leaves the row
            // untouched. Here item holds the adapter position, which is used to index mData.
            if (payloads.get(0) instanceof Boolean) {
                UserFollowBean bean = (UserFollowBean) mData.get(item);
                final ImageView btnReward = helper.getView(R.id.btn_user_follow);
                if (bean.getIsFollow()) {
                    if (bean.getIsFan()) {
                        btnReward.setBackgroundResource(R.mipmap.ic_follow_mutual);
                    } else {
                        btnReward.setBackgroundResource(R.mipmap.ic_following);
                    }
                } else {
                    btnReward.setBackgroundResource(R.mipmap.ic_follow);
                }
            }
        }
    }

    protected void bindFollowUser(final BaseViewHolder helper, final UserFollowBean bean) {
        ImageView userImage = helper.getView(R.id.iv_user_avatar);
        helper.getView(R.id.iv_user_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(bean.getId());
                }
            }
        });
        ImageRequest.RequestBuilder request = new ImageRequest
                .RequestBuilder(userImage, bean.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .setRadiusDp(5);

        ImageManager.getInstance().request(request.build());

        helper.setText(R.id.tv_user_name, bean.getUsername());
        final ImageView btnReward = helper.getView(R.id.btn_user_follow);
        // This is the same three-way choice as the payload path: mutual when followed and a fan,
        // following when only followed, follow otherwise. The two places must change together.
        if (bean.getIsFollow()) {
            if (bean.getIsFan()) {
                btnReward.setBackgroundResource(R.mipmap.ic_follow_mutual);
            } else {
                btnReward.setBackgroundResource(R.mipmap.ic_following);
            }
        } else {
            btnReward.setBackgroundResource(R.mipmap.ic_follow);
        }
        helper.getView(R.id.btn_user_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Unlike the contacts list, there is no account check here. The bean is
                    // flipped first, so the listener receives the new state. For example, a
                    // followed user tapped arrives with isFollow false.
                    bean.setIsFollow(!bean.getIsFollow());
                    listener.onFollowClick(bean, bean.getIsFollow(), helper.getPosition());
                }

            }
        });
        IconFontTextView tvGender = helper.getView(R.id.tv_user_gender);
        // Sex "1" shows the men glyph activated, "0" the women glyph not activated, and "2" hides
        // the view but keeps its space. Other values leave whatever the recycled view last showed,
        // and a null sex throws NullPointerException.
        switch (bean.getSex()) {
            case "1":
                tvGender.setText(R.string.iconfont_user_men);
                tvGender.setVisibility(View.VISIBLE);
                tvGender.setActivated(true);
                break;
            case "0":
                tvGender.setText(R.string.iconfont_user_women);
                tvGender.setVisibility(View.VISIBLE);
                tvGender.setActivated(false);
                break;
            case "2":
                tvGender.setVisibility(View.INVISIBLE);
                break;
            default:
                //nothing
                break;
        }
    }


    public void setListener(FocusActionListener listener) {
        this.listener = listener;
    }

    public interface FocusActionListener {
        /**
         * isFollow is the bean's state after the flip, and position is the holder position at tap
         * time.
         */
        void onFollowClick(UserFollowBean item, boolean isFollow, int position);

        void onAvatarClick(int userId);
    }
}
