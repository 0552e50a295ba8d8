/*
 * Binds each of the user's dance-list entries into an item_dancelist row. For every item it loads
 * the cover through the shared ImageManager and sets the title and a formatted video count.
 * BaseQuickAdapter calls convert once per row, and convert hands the work to the overridable
 * bindItem.
 */
package com.fenmeren.wujike.app.dance.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.UserDanceListInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

/**
 * 我的舞单adapter
 */
public class UserDanceAdapter extends BaseQuickAdapter<UserDanceListInfo, BaseViewHolder>{
    private int mPosition = 0;

    /**
     * The list may be null; it is passed to BaseQuickAdapter together with the one row layout used
     * for every entry.
     */
    public UserDanceAdapter(@Nullable List<UserDanceListInfo> data) {
        super(R.layout.item_dancelist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDanceListInfo item) {
        // Keeping the binding in a protected method lets a subclass change it without touching the
        // library callback.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder h, final UserDanceListInfo item) {
        ImageView imageView = h.getView(R.id.iv_dancelist_cover);
        // The same color resource is given to both placeholder setters, and radius, width and
        // aspect ratio are passed to the builder as given.
        ImageRequest.RequestBuilder builder =
                new ImageRequest.RequestBuilder(imageView, item.getDance_alone_cover())
                        .setPlaceholder(R.color.image_placeholder)
                        .setErrorPlaceholder(R.color.image_placeholder)
                        .setRadiusDp(6).setWidthDp(4).setAspectRatio(0.3f);
        // The built request is handed to the single ImageManager instance, which loads the cover
        // into imageView.
        ImageManager.getInstance().request(builder.build());

        // setText returns the holder, so the calls chain; the count is formatted into
        // vsui_tool_dance_video_num using the mContext the base adapter supplies.
        h.setText(R.id.tv_dancelist_title, item.getDance_alone_name())
                .setText(R.id.tv_dancelist_count,
                        mContext.getString(R.string.vsui_tool_dance_video_num, item.getVideo_count()));
    }

}
