/*
 * Binds each paying user of a course to a list row: the avatar is loaded through the shared image
 * manager with a fallback icon, the name is set, and the follow button is hidden. convert casts
 * every item to the paying-user bean, so the list passed in must hold only that type.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.course.CourseJoinUsersListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

public class CourseJoinListAdapter extends BaseQuickAdapter {
    public CourseJoinListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object object) {
        // A list item of any other type fails here with a ClassCastException.
        convertUser(helper, (CourseJoinUsersListBean.PayUsersBean) object);
    }

    protected void convertUser(final BaseViewHolder helper, final CourseJoinUsersListBean.PayUsersBean payUsersBean) {
        //头像
        ImageView imageView = (ImageView) helper.getView(R.id.iv_user_avatar);
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(imageView, payUsersBean.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .setRadiusDp(5);
        // The same avatar icon shows while the image loads and stays if the load fails.
        ImageManager.getInstance().request(builder.build());

        //名称
        helper.setText(R.id.tv_user_name,payUsersBean.getUsername());

        //关注
        helper.getView(R.id.btn_user_follow).setVisibility(View.GONE);
    }
}
