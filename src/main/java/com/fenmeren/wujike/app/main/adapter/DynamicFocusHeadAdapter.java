/*
 * Binds each followed user to a row. The avatar loads through ImageManager with the follow-avatar
 * image as both loading and error placeholder, and the username goes into the name text view.
 */
package com.fenmeren.wujike.app.main.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.view.RoundImageView;

import java.util.List;

public class DynamicFocusHeadAdapter extends BaseQuickAdapter {

    public DynamicFocusHeadAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        //关注的用户
        UserFollowBean focus = (UserFollowBean) item;
        convertHead(helper, focus);
    }
    /**
     * 关注的用户
     */
    protected void convertHead(BaseViewHolder helper, UserFollowBean focus) {
        RoundImageView imageView = helper.getView(R.id.iv_user_avatar);
        // The request targets this holder's own image view, so each bind requests the avatar for
        // whichever user now fills the recycled row.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(imageView, focus.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar_follow)//占位图
                .setErrorPlaceholder(R.mipmap.ic_avatar_follow)//错误占位图
                .setAspectRatio(0.3f)
                .setWidthDp(6)
                .setRadiusDp(5, 0);
        ImageManager.getInstance().request(builder.build());
        helper.setText(R.id.iv_item_focused_user_name, focus.getUsername());
    }
}
