/*
 * Binds each RecommendUserBean to a row with avatar, name and a follow icon, and reports avatar
 * taps and follow taps to one FollowListener set by the host. The icon has three states: not
 * following, following, and mutual when the user also follows back. A follow tap, when a listener
 * is set and the account is logged in, flips the bean's is_follow and redraws the icon before the
 * listener is told, so the listener sees the new value. When logged out, the listener is still
 * called, with the unchanged value.
 */
package com.fenmeren.wujike.app.dynamic.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.recommend.RecommendUserBean;
import com.fenmeren.wujike.app.AppConstant;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

public class RecommendUserAdapter extends BaseQuickAdapter<RecommendUserBean, BaseViewHolder>{

    /**
     * Null until setFollowListener is called; with no listener, both taps do nothing.
     */
    public FollowListener followListener;

    public interface FollowListener {
        /**
         * isFollow is the bean's is_follow after any local toggle; position is read from the
         * holder at tap time.
         */
        void onFollowChanged(RecommendUserBean relation, int isFollow, int position);
        void onAvatarClick(int uid);
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public RecommendUserAdapter(int layoutResId, @Nullable List<RecommendUserBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUserBean item) {
        bindUser(helper,item);
    }

    protected void bindUser(final BaseViewHolder viewHolder, final RecommendUserBean recommendUserBean) {
        //用户头像
        ImageView userAvatar = (ImageView) viewHolder.getView(R.id.iv_user_avatar);
        ImageRequest.RequestBuilder request = new ImageRequest.RequestBuilder(userAvatar, recommendUserBean.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(request.build());
        //设置用户名
        viewHolder.setText(R.id.tv_name_follow,recommendUserBean.getUsername());
        viewHolder.getView(R.id.iv_user_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(followListener != null) {
                    followListener.onAvatarClick(recommendUserBean.getId());
                }
            }
        });

        final AppCompatImageView followIcon = (AppCompatImageView) viewHolder.getView(R.id.iv_follow);
        // is_fan matters only while following: the mutual icon replaces the following icon when
        // both flags convert true.
        if (AppConstant.convertData(recommendUserBean.getIs_follow())) {
            followIcon.setImageResource(R.mipmap.ic_following);
            if (AppConstant.convertData(recommendUserBean.getIs_fan())) {
                followIcon.setImageResource(R.mipmap.ic_follow_mutual);
            }
        } else {
            followIcon.setImageResource(R.mipmap.ic_follow);
        }
        viewHolder.getView(R.id.iv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatImageView followIcon =  (AppCompatImageView) viewHolder.getView(R.id.iv_follow);
                if (followListener != null) {
                    // Logged out, the bean and icon stay as they are, but the call below still
                    // runs with the current is_follow.
                    if (AccountHelper.isLogin()) {
                        // Compares against 1 directly, so any other value counts as not followed
                        // and is set to 1.
                        if (recommendUserBean.getIs_follow() == 1) {
                            recommendUserBean.setIs_follow(0);
                            followIcon.setImageResource(R.mipmap.ic_follow);
                        } else {
                            recommendUserBean.setIs_follow(1);
                            if (AppConstant.convertData(recommendUserBean.getIs_fan())) {
                                followIcon.setImageResource(R.mipmap.ic_follow_mutual);
                            } else {
                                followIcon.setImageResource(R.mipmap.ic_following);
                            }
                        }
                    }
                    // Runs after the toggle, e.g. a bean with is_follow 1 is set to 0 and the
                    // listener receives 0.
                    followListener.onFollowChanged(recommendUserBean, recommendUserBean.getIs_follow(), viewHolder.getPosition());
                }
            }
        });

    }

}
