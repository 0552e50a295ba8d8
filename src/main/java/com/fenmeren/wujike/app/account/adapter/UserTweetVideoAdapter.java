/*
 * Shows videos in a caller-chosen layout with cover, title, duration and a check glyph, and tracks
 * at most one selected row. toggleSelected changes the stored position and notifies the affected
 * rows. Their rebind then sets the glyph and selected state by comparing with that position.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.UserVideo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.List;

public class UserTweetVideoAdapter extends BaseQuickAdapter<UserVideo, BaseViewHolder> {
    /**
     * NO_POSITION means nothing is selected, which is the starting state.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public UserTweetVideoAdapter(int layoutResId, @Nullable List<UserVideo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideo item) {
        bindVideo(helper, item);
    }

    protected void bindVideo(BaseViewHolder helper, UserVideo item) {
        ImageView ivCover = helper.getView(R.id.iv_video_cover);
        ImageRequest imageRequest = new ImageRequest.RequestBuilder(ivCover, item.getVideoCover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setAspectRatio(0.3f)
                .setWidthDp(5)
                .setHeightDp(6)
                .build();
        ImageManager.getInstance().request(imageRequest);

        helper.setText(R.id.tv_video_title, item.getVideoTitle());

        // Cover taps go to the adapter's item-child click listener instead of the row click.
        helper.addOnClickListener(R.id.iv_video_cover);

        IconFontTextView cbButton = helper.getView(R.id.rb_button);
        // Selection is stored by position, not by item, and is compared with the holder's current
        // adapter position.
        cbButton.setSelected(selectedPosition == helper.getAdapterPosition());
        cbButton.setText(selectedPosition == helper.getAdapterPosition() ? R.string.iconfont_check_on
                :R.string.iconfont_check_off);

        helper.setText(R.id.tv_video_time, item.getVideoTime());

    }

    public void toggleSelected(int position) {
        // Toggling the selected row clears it; toggling another row selects it and redraws both.
        // For example, with 2 selected, toggling 5 redraws 2 unchecked and 5 checked, and toggling
        // 5 again leaves none selected.
        if (selectedPosition == position) {
            selectedPosition = RecyclerView.NO_POSITION;
            notifyItemChanged(position);
        } else {
            int prev = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(prev);
            notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
