/*
 * Drives a dance-card banner that seems to scroll without end: with two or more cards the reported
 * item count is Integer.MAX_VALUE, and each position lookup folds the position back onto the real
 * list with a modulo. Each bound card shows its title, price, number of times and dance category
 * through formatted string resources, plus a rounded cover image.
 */
package com.fenmeren.wujike.app.course.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.view.RoundImageView;

import java.util.List;

public class DanceCardBannerAdapter extends BaseQuickAdapter {

    public DanceCardBannerAdapter(@Nullable List data) {
        super(R.layout.item_course_dance_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCard(helper, (DanceCardInfo) item);
    }

    protected void convertCard(BaseViewHolder helper, DanceCardInfo item) {
        helper
                .setText(R.id.tv_dance_card_name, item.getCoursePackagesTitle())
                .setText(R.id.tv_dance_card_tip, mContext.getString(
                        R.string.vsui_account_dance_card_price, item.getOrderAmount()))
                .setText(R.id.tv_dance_card_number, mContext.getString(
                        R.string.vsui_account_dance_card_times, item.getTimes()))
                .setText(R.id.tv_dance_card_dance_category, mContext.getString(
                        R.string.vsui_account_dance_card_type, item.getCourseCategoryName()));

        RoundImageView imageView = (RoundImageView) helper.getView(R.id.iv_dance_card_cover);
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(imageView, item.getCover())
                .setPlaceholder(R.mipmap.placeholder_horizontal)
                .setErrorPlaceholder(R.mipmap.placeholder_horizontal)
                .setAspectRatio(0.3f)
                .setRadiusDp(6)
                .setRadiusDp(4, 7);
        ImageManager.getInstance().request(builder.build());
    }

    @Override
    @Nullable
    public Object getItem(int position) {
        // Routing getItem through getCardAt means any caller passing a banner position gets a real
        // card rather than an index past the end of the list.
        return getCardAt(position);
    }

    // maps the endless banner position onto the real data
    @Nullable
    public DanceCardInfo getCardAt(int position) {
        // For example, with 3 cards position 7 maps to 7 % 3 = 1, the second card.
        int itemRealPosition = position % mData.size();
        // A single card is read straight from the base class, since the count is then 1 and the
        // position is already valid.
        return mData.size() == 1 ? (DanceCardInfo) super.getItem(position) : (DanceCardInfo) getData().get(itemRealPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // The fold counts header views too, and falls back to 1 so the modulo never divides by
        // zero when there are no headers and no data.
        int itemRealCount = getHeaderLayoutCount() + getData().size();
        if (itemRealCount <= 0) {
            itemRealCount = 1;
        }
        int itemRealPosition = position % itemRealCount;
        return mData.size() == 1 ? super.getItemViewType(position) : super.getItemViewType(itemRealPosition);
    }

    @Override
    public int getItemCount() {
        // No cards gives 0 rows and one card gives exactly 1, so a single card is not repeated.
        return mData.size() <= 1 ? mData.size() : Integer.MAX_VALUE;
    }
}
