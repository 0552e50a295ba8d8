/*
 * Binds each blocked user to a row that shows the user name and a rounded avatar loaded through
 * ImageManager. The remove button is registered as a child click, so removal is handled by
 * whatever item-child click listener the owner attaches to the adapter.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.BloclkListUser;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BloclkListUser, BaseViewHolder> {

    public BlackListAdapter(int layoutResId, @Nullable List<BloclkListUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloclkListUser item) {
        renderUser(helper, item);
    }

    protected void renderUser(BaseViewHolder helper, BloclkListUser item) {
        helper.setText(R.id.tv_user_name, item.getUserName());
        ImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
        // The same avatar image is set as both the loading and the error placeholder.
        ImageRequest request = new ImageRequest.RequestBuilder(ivUserAvatar, item.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .setRadiusDp(5).build();
        ImageManager.getInstance().request(request);
        helper.addOnClickListener(R.id.btn_remove_list);
    }

}
