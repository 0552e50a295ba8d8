/*
 * Binds each saved recording draft to a list row. It requests the draft's cover image, shows its
 * title or a fallback string, shows its formatted creation time and registers the row's click
 * targets. convert hands every row to the protected bindVideoDraft, so a subclass can change the
 * binding in one place.
 */
package com.fenmeren.wujike.app.record.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.record.util.DateFormatter;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

public class VideoDraftAdapter extends BaseQuickAdapter<RecorderParam, BaseViewHolder> {
    public VideoDraftAdapter(int layoutResId, @Nullable List<RecorderParam> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecorderParam item) {
        bindVideoDraft(helper, item);
    }

    protected void bindVideoDraft(BaseViewHolder helper, RecorderParam item) {
        ImageView ivCover = helper.getView(R.id.iv_video_cover);
        // The same colour resource is shown while the cover loads and when it fails to load.
        ImageRequest.RequestBuilder builder = (new ImageRequest.RequestBuilder(ivCover, item.getCoverPath()))
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setAspectRatio(0.3f)
                .setWidthDp(6)
                .setHeightDp(4);
        ImageManager.getInstance().request(builder.build());
        // A null or empty title is replaced by the unnamed-video string resource.
        helper.setText(R.id.tv_video_name, TextUtils.isEmpty(item.getTitle()) ? mContext.getString(R.string.vsui_config_video_not_name) : item.getTitle());
        helper.setText(R.id.tv_video_date, DateFormatter.formatDate(item.getCreateTime()));
        // Taps on the delete view and on the whole row go to the adapter's item-child click
        // listener, so the host screen tells delete from open by the view id.
        helper.addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.item_view);
    }
}
