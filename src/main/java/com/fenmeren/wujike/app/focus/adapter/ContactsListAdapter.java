/*
 * Binds each ContactFriendBean row of a RecyclerView list: it loads the avatar image, shows the
 * name, picks the follow-button image and shows a gender glyph. Avatar and follow taps are passed
 * to a ContactActionListener that the host sets with setListener. A follow tap can flip the bean's
 * is_follow flag between 1 and 0 before the listener is told. This handler does not redraw the
 * button itself; the button image changes only when the row is bound again.
 */
package com.fenmeren.wujike.app.focus.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.user.ContactFriendBean;
import com.fenmeren.wujike.app.AppConstant;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.List;

public class ContactsListAdapter extends BaseQuickAdapter {

    /**
     * Receives avatar and follow taps. While it is null, both taps do nothing, and the bean's
     * follow flag is not changed either.
     */
    public ContactActionListener listener;

    public ContactsListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item is cast to ContactFriendBean, so the data list must hold only that type or
        // binding throws ClassCastException.
        bindContact(helper, (ContactFriendBean) item);
    }

    protected void bindContact(final BaseViewHolder helper, final ContactFriendBean bean) {
        final AppCompatImageView userImage = helper.getView(R.id.iv_user_avatar);
        // Click handlers are set again on every bind, so a recycled holder reports the bean it
        // shows now, not one it showed earlier.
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
        final ImageView btnReward = helper.getView(R.id.btn_user_follow);
        helper.setText(R.id.tv_user_name, bean.getUsername());

        // The mutual icon replaces the following icon only when the user is both followed and a
        // fan. A fan who is not followed still gets the plain follow icon.
        if (AppConstant.convertData(bean.getIs_follow())) {
            btnReward.setBackgroundResource(R.mipmap.ic_following);
            if (AppConstant.convertData(bean.getIs_fan())) {
                btnReward.setBackgroundResource(R.mipmap.ic_follow_mutual);
            }

        } else {
            btnReward.setBackgroundResource(R.mipmap.ic_follow);
        }

        helper.getView(R.id.btn_user_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The flag flips between 1 and 0 only when the current account id is above
                    // zero. Otherwise it stays as it is, yet the listener is still called, with
                    // the unchanged value.
                    if (AccountHelper.getUserId() > 0) {
                        if (AppConstant.convertData(bean.getIs_follow())) {
                            bean.setIs_follow(0);
                        } else {
                            bean.setIs_follow(1);
                        }
                    }
                    listener.onFollowClick(bean, bean.getIs_follow(), helper.getPosition());
                }
            }
        });

        IconFontTextView tvGender = helper.getView(R.id.tv_user_gender);
        // Sex "1" shows the men glyph activated, "0" the women glyph not activated, and "2" hides
        // the view while keeping its space. Any other value leaves the view as the previously
        // bound row set it. A null sex throws NullPointerException from the string switch.
        switch (bean.getSex()) {
            case "1":
                tvGender.setText(R.string.iconfont_user_men);
                tvGender.setActivated(true);
                tvGender.setVisibility(View.VISIBLE);
                break;
            case "0":
                tvGender.setText(R.string.iconfont_user_women);
                tvGender.setActivated(false);
                tvGender.setVisibility(View.VISIBLE);
                break;
            case "2":
                tvGender.setVisibility(View.INVISIBLE);
                break;
            default:
                //nothing
                break;
        }
    }


    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    /**
     * onFollowClick gets the bean, its is_follow value after any flip, and the holder position;
     * onAvatarClick gets the bean's id.
     */
    public interface ContactActionListener {
        void onFollowClick(ContactFriendBean item, int isFollow,int position);

        void onAvatarClick(int uid);
    }
}
