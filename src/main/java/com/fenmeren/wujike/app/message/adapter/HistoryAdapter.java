/*
 * Binds watch-history rows: the video cover is loaded with a colour placeholder and rounded
 * corners, the title is set, and the viewed-time and play-count texts are filled only when the
 * item has a skim time.
 */
package com.fenmeren.wujike.app.message.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.LookHistoryBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<LookHistoryBean, BaseViewHolder> {

    public HistoryAdapter(@Nullable List<LookHistoryBean> data) {
        super(R.layout.item_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LookHistoryBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, LookHistoryBean item) {
        // The cover gets the same placeholder for loading and error, a 4dp radius and a 0.3 aspect
        // ratio.
        ImageView videoCover = holder.getView(R.id.iv_history_cover);

        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(videoCover, item
                .getVideo_cover()).setPlaceholder(R.color.image_placeholder).setErrorPlaceholder
                (R.color.image_placeholder).setWidthDp(6).setRadiusDp(4).setAspectRatio(0.3f);

        ImageManager.getInstance().request(builder.build());

        holder.setText(R.id.tv_history_title, item.getVideo_title());
        // A skim time of 0 means none. Both time and play count are then cleared, so a recycled
        // row does not keep its earlier text.
        if (item.getSkim_time() != 0) {
            // The skim time is rendered as a relative "ago" text by TimeUtils, and the play count
            // is followed by a fixed suffix, so a count of 12 shows as "12次".
            holder.setText(R.id.tv_history_time, TimeUtils.atFormatSomeAgo(item.getSkim_time()))
                    .setText(R.id.tv_video_see, item.getVideo_play_nums() + "次");
        } else {
            holder.setText(R.id.tv_history_time, "")
                    .setText(R.id.tv_video_see, "");
        }
    }
}
