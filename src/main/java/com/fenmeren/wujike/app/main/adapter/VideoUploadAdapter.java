/*
 * Binds each VideoUpload to a row. Title and cover come from its recorder parameters, and a
 * progress bar shows progress out of 100. The status text switches to a completion string at
 * exactly 100. The layout's original status text is cached in a view tag on first bind, so a row
 * reused after a finished upload can restore it.
 */
package com.fenmeren.wujike.app.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.video.VideoUpload;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

import java.util.List;

public class VideoUploadAdapter extends BaseQuickAdapter {

    public VideoUploadAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        VideoUpload videoUpload = (VideoUpload) item;
        convertUpload(helper, videoUpload);
    }

    protected void convertUpload(BaseViewHolder helper, VideoUpload videoUpload) {
        helper.setText(R.id.tv_video_title, videoUpload.getRecorderParam().getTitle());
        ImageView coverIv = ((ImageView) helper.getView(R.id.image_video_cover));
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(coverIv, videoUpload.getRecorderParam().getCover())
                .setPlaceholder(R.color.image_placeholder)//占位图
                .setErrorPlaceholder(R.color.image_placeholder)//错误占位图
                .setAspectRatio(0.3f)
                .setRadiusDp(5)
                .setWidthDp(6);
        ImageManager.getInstance().request(builder.build());
        // ProgressBar's default max is already 100, so setting progress before the max does not
        // clamp values in 0 to 100.
        helper.setProgress(R.id.pb_view_progress, videoUpload.getProgress());
        helper.setMax(R.id.pb_view_progress, 100);
        TextView statusTv = helper.getView(R.id.tv_video_status);
        // On the first bind of this view, the original status text is saved under the view's own
        // id as tag key, before any completion text can overwrite it.
        if (statusTv.getTag(R.id.tv_video_status) == null) {
            statusTv.setTag(R.id.tv_video_status, statusTv.getText());
        }
        // Only exactly 100 counts as complete. For example, 99 restores the cached status text,
        // and so would any value above 100.
        if (videoUpload.getProgress() == 100) {
            helper.setText(R.id.tv_video_status, R.string.vsui_config_complete);
            helper.setProgress(R.id.pb_view_progress, 100);
        } else {
            // Restores the cached text, undoing a completion label left by an earlier item bound
            // to this recycled row.
            statusTv.setText((CharSequence) statusTv.getTag(R.id.tv_video_status));
        }
    }
}
