/*
 * Binds each user found by a search into a row with avatar, name, gender icon and a follow button
 * whose icon reflects the follow relationship. Full binds go through convert to bindUser, while a
 * non-empty payload takes the bindPayload path that redraws only the follow icon. The follow
 * button is registered as a child click so an outer listener receives its taps.
 */
package com.fenmeren.wujike.app.search.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.search.SearchUserResult;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.List;

public class UserSearchAdapter extends BaseQuickAdapter<SearchUserResult, BaseViewHolder> {

    public UserSearchAdapter(@Nullable List<SearchUserResult> data) {
        super(R.layout.item_search_user_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserResult item) {
        bindUser(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        bindPayload(holder, positions, payloads);
    }

    /**
     * An empty payload list falls back to the two-argument onBindViewHolder, which runs the full
     * bind through convert; only the first payload is inspected, and a non-Boolean one leaves the
     * row unchanged.
     */
    public void bindPayload(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // A Boolean payload only refreshes the follow button state
            if (payloads.get(0) instanceof Boolean) {
                ImageView followView = holder.getView(R.id.btn_follow);
                // Reads the item from the backing list, so its follow flags must already be
                // updated there before the refresh is requested.
                SearchUserResult item = mData.get(position);
                if (item.getIsFollow()) {
                    followView.setBackgroundResource(item.getIsFan() ? R.mipmap.ic_follow_mutual : R.mipmap.ic_following);
                } else {
                    followView.setBackgroundResource(R.mipmap.ic_follow);
                }
            }
        }
    }

    protected void bindUser(BaseViewHolder holder, SearchUserResult item) {
        AppCompatImageView view = holder.getView(R.id.iv_user_avatar);
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(view, item.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .setWidthDp(5);
        ImageManager.getInstance().request(builder.build());
        holder.setText(R.id.tv_user_name, item.getUsername());

        ImageView followView = holder.getView(R.id.btn_follow);
        holder.addOnClickListener(R.id.btn_follow);
        // Same mapping as bindPayload: following and a fan gives the mutual icon, following alone
        // the following icon, otherwise the follow icon.
        if (item.getIsFollow()) {
            followView.setBackgroundResource(item.getIsFan() ? R.mipmap.ic_follow_mutual : R.mipmap.ic_following);
        } else {
            followView.setBackgroundResource(R.mipmap.ic_follow);
        }

        IconFontTextView textView = holder.getView(R.id.tv_user_gender);
        // "1" shows the men icon activated, "0" the women icon not activated, "2" keeps the space
        // but hides it; any other value leaves the view as the last bind set it.
        switch (item.getSex()) {
            case "1":
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.iconfont_user_men);
                textView.setActivated(true);
                break;
            case "0":
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.iconfont_user_women);
                textView.setActivated(false);
                break;
            case "2":
                textView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
