/*
 * Binds dance card offers. Each row loads the cover image, builds a price line in two text styles
 * from a formatted resource string, and fills the labeled detail texts in one chained call.
 */
package com.fenmeren.wujike.app.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.view.RoundImageView;

import java.util.List;

public class DanceCardAdapter extends BaseQuickAdapter<DanceCardInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, DanceCardInfo item) {
        bindDanceCard(helper, item);
    }

    public DanceCardAdapter(@Nullable List<DanceCardInfo> data) {
        super(R.layout.item_dance_card, data);
    }

    protected void bindDanceCard(BaseViewHolder holder, DanceCardInfo danceCardInfo) {
        RoundImageView cardView = (RoundImageView) holder.getView(R.id.bg_card);
        // Uses the same placeholder, size, corner radius and aspect ratio settings as the card
        // rows in ConfirmPackageAdapter.
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(cardView, danceCardInfo.getCover())
                .setPlaceholder(R.mipmap.placeholder_horizontal)
                .setErrorPlaceholder(R.mipmap.placeholder_horizontal)
                .setWidthDp(6)
                .setRadiusDp(5)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(requestBuilder.build());
        AppCompatTextView titlePrice = (AppCompatTextView) holder.getView(R.id.tv_dance_card_tip);
        // The times value is passed first and the order amount twice, matching the placeholders of
        // the resource string.
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.vsui_config_price_placeholder, danceCardInfo.getTimes(), danceCardInfo.getOrderAmount(), danceCardInfo.getOrderAmount()));
        // The style split is counted from the start of the string. For a times value of "10",
        // characters 0 to 2 get PriceBig and the rest get PriceNormal. getTimes() must be
        // non-null, and the formatted text must be at least that long, or setSpan throws.
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.PriceBig), 0, danceCardInfo.getTimes().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.PriceNormal), danceCardInfo.getTimes().length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the two TextAppearanceSpans when the text is set.
        titlePrice.setText(spannableString, TextView.BufferType.SPANNABLE);
        holder.setText(R.id.tv_dance_card_title, danceCardInfo.getCoursePackagesTitle())
                .setText(R.id.tv_dance_card_type, mContext.getString(R.string.apply_dance_type, danceCardInfo.getCourseCategoryName()))
                .setText(R.id.tv_dance_card_date, mContext.getString(R.string.vsui_account_dance_date_value, danceCardInfo.getExpireDay()))
                .setText(R.id.tv_dance_card_activity, mContext.getString(R.string.apply_dance_activity, danceCardInfo.getActivityDesc()))
                .setText(R.id.tv_dance_card_store, mContext.getString(R.string.apply_dance_shop, danceCardInfo.getShopName()))
                .setText(R.id.tv_dance_card_rule, mContext.getString(R.string.apply_dance_schedule, danceCardInfo.getRule()));
    }
}
