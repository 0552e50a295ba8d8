/*
 * Renders the user's dance cards as rows. Each row gets availability dimming, a cover image, name,
 * date and usage text, and a status tag. The adapter is untyped and casts each item to
 * DanceCardInfo in convert, so any other item type throws ClassCastException. Some text views are
 * filled twice, and the later setText calls decide what is shown.
 */
package com.fenmeren.wujike.app.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ConfirmPackageAdapter extends BaseQuickAdapter {
    /**
     * A single formatter with the pattern yyyy.MM.dd in the default locale is built once in the
     * constructor and reused for every row.
     */
    private SimpleDateFormat dateFormat;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCard(helper, (DanceCardInfo) item);
    }

    public ConfirmPackageAdapter(@Nullable List data) {
        super(R.layout.item_user_course_dance_card, data);
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    }

    protected void bindCard(BaseViewHolder holder, DanceCardInfo danceCardInfo) {
        AppCompatImageView bgCard = (AppCompatImageView) holder.getView(R.id.bg_card);
        AppCompatTextView cardName = (AppCompatTextView) holder.getView(R.id.tv_card_name);
        AppCompatTextView cardDate = (AppCompatTextView) holder.getView(R.id.tv_card_date);
        AppCompatTextView cardType = (AppCompatTextView) holder.getView(R.id.tv_card_type);
        AppCompatTextView cardTimes = (AppCompatTextView) holder.getView(R.id.tv_card_times);
        AppCompatTextView cardShop = (AppCompatTextView) holder.getView(R.id.tv_card_shop);
        AppCompatTextView cardUse = (AppCompatTextView) holder.getView(R.id.tv_card_use);
        AppCompatTextView cardGift = (AppCompatTextView) holder.getView(R.id.tv_card_gift);
        AppCompatTextView stateTag = (AppCompatTextView) holder.getView(R.id.tv_state_tag);
        // Unavailable cards get half alpha on the background and the tag, and every text view is
        // put in the selected state so state-based styles apply. The else branch resets all of
        // this, because recycled holders keep the previous row's state.
        if (!danceCardInfo.isAvailable()) {
            bgCard.setAlpha(0.5f);
            stateTag.setAlpha(0.5f);
            cardName.setSelected(true);
            cardDate.setSelected(true);
            cardGift.setSelected(true);
            cardType.setSelected(true);
            cardTimes.setSelected(true);
            cardShop.setSelected(true);
            cardUse.setSelected(true);
        } else {
            bgCard.setAlpha(1.f);
            stateTag.setAlpha(1.f);
            cardName.setSelected(false);
            cardDate.setSelected(false);
            cardUse.setSelected(false);
            cardGift.setSelected(false);
            cardType.setSelected(false);
            cardTimes.setSelected(false);
            cardShop.setSelected(false);
        }
        // The same placeholder covers both loading and error, so a failed load still shows an
        // image.
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(bgCard, danceCardInfo.getCover())
                .setPlaceholder(R.mipmap.placeholder_horizontal)
                .setErrorPlaceholder(R.mipmap.placeholder_horizontal)
                .setWidthDp(6)
                .setRadiusDp(5)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(requestBuilder.build());
        cardGift.setVisibility(danceCardInfo.isGive() ? View.VISIBLE : View.GONE);
        cardName.setText(danceCardInfo.getCoursePackagesTitle());
        cardUse.setText(mContext.getString(R.string.coursepackage_residual_times, danceCardInfo.getResidualTimes()));
        // Times are in seconds and are multiplied by the long literal 1000L to get milliseconds.
        // For example, 1,600,000,000 seconds becomes 1.6e12 milliseconds, well past the int
        // maximum of 2,147,483,647.
        cardDate.setText(mContext.getString(R.string.vsui_account_dance_card_date_value, TimeUtils.millis2String(danceCardInfo.getActivatedTime() * 1000L, dateFormat), TimeUtils.millis2String(danceCardInfo.getExpireTime() * 1000L, dateFormat)));
        cardType.setText(mContext.getString(R.string.vsui_account_dance_card_type, danceCardInfo.getCourseCategoryName()));
        cardTimes.setText(mContext.getString(R.string.vsui_account_dance_card_times_day, danceCardInfo.getDayTimes()));
        cardShop.setText(mContext.getString(R.string.vsui_account_dance_card_shop, danceCardInfo.getShopName()));
        // These calls replace the name, date and usage text set above. The usage line always ends
        // up as getDesc(), and the date line keeps the activation–expiry range only for activated
        // cards.
        if (danceCardInfo.isActivated()) {
            holder.setText(R.id.tv_card_name, danceCardInfo.getCoursePackagesTitle())
                    .setText(R.id.tv_card_date, mContext.getString(R.string.vsui_account_dance_card_date_value, TimeUtils.millis2String(danceCardInfo.getActivatedTime() * 1000L, dateFormat), TimeUtils.millis2String(danceCardInfo.getExpireTime() * 1000L, dateFormat)))
                    .setText(R.id.tv_card_use, danceCardInfo.getDesc());
        } else {
            // For cards not yet activated, the date line is a fixed Chinese validity label
            // followed by getExpireDay().
            holder.setText(R.id.tv_card_name, danceCardInfo.getCoursePackagesTitle())
                    .setText(R.id.tv_card_date, "有效期：" + danceCardInfo.getExpireDay())
                    .setText(R.id.tv_card_use, danceCardInfo.getDesc());
        }
        // Activated and frozen shows the "frozen" tag, activated and not frozen hides the tag, and
        // not activated shows the "not activated" tag.
        if (danceCardInfo.isActivated()) {
            if (danceCardInfo.isFreeze()) {
                stateTag.setText("冻结中");
                stateTag.setVisibility(View.VISIBLE);
            } else {
                stateTag.setVisibility(View.GONE);
            }
        } else {
            stateTag.setText("未激活");
            stateTag.setVisibility(View.VISIBLE);
        }
    }
}
