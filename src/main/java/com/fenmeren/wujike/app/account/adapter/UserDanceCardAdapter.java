/*
 * Renders dance cards in a fixed row layout: cover image, name, validity text, usage description,
 * gift tag and state tag. The status passed to the constructor applies to every row, so one
 * adapter shows either invalid cards (status 2), dimmed and tagged, or valid ones. Each card's
 * activation and freeze flags set the state tag. Activation also chooses between a formatted date
 * range and an expiry-day label.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.annotation.DanceCardStatus;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class UserDanceCardAdapter extends BaseQuickAdapter<DanceCardInfo, BaseViewHolder> {

    /**
     * 格式化
     */
    private SimpleDateFormat dateFormat;

    /**
     * 卡状态
     */
    @DanceCardStatus
    private int cardStatus;

    /**
     * One SimpleDateFormat is built per adapter with the device locale and reused for every row's
     * dates.
     */
    public UserDanceCardAdapter(@Nullable List<DanceCardInfo> data, @DanceCardStatus int status) {
        super(R.layout.item_user_dance_card, data);
        this.cardStatus = status;
        // 设置格式
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    }

    @Override
    protected void convert(BaseViewHolder helper, DanceCardInfo item) {
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder helper, DanceCardInfo item) {

        AppCompatImageView bgCard = helper.getView(R.id.bg_card);

        AppCompatImageView tvInvalidTag = helper.getView(R.id.iv_tag_invalid);
        AppCompatTextView tvCardName = helper.getView(R.id.tv_card_name);
        AppCompatTextView tvCardDate = helper.getView(R.id.tv_card_date);
        AppCompatTextView tvCardUse = helper.getView(R.id.tv_card_use);
        AppCompatTextView tvCardGift = helper.getView(R.id.tv_card_gift);
        AppCompatTextView tvIsActivated = helper.getView(R.id.tv_state_tag);

        // An inactive card always shows 未激活. An activated card shows 冻结中 only when frozen;
        // otherwise the tag is hidden.
        if (item.isActivated()) {
            if (item.isFreeze()) {
                tvIsActivated.setText("冻结中");
                tvIsActivated.setVisibility(View.VISIBLE);
            } else {
                tvIsActivated.setVisibility(View.GONE);
            }
        } else {
            tvIsActivated.setVisibility(View.VISIBLE);
            tvIsActivated.setText("未激活");
        }

        ImageRequest request = new ImageRequest.RequestBuilder(bgCard, item.getCover())
                .setPlaceholder(R.mipmap.placeholder_horizontal)
                .setErrorPlaceholder(R.mipmap.placeholder_horizontal)
                .setRadiusDp(6)
                .setAspectRatio(0.3f)
                .build();
        ImageManager.getInstance().request(request);

        // 已失效
        if (cardStatus == 2) {
            // Invalid cards have the cover at half opacity and all four texts set selected, and
            // the invalid tag replaces the usage line.
            bgCard.setAlpha(0.5f);
            tvCardName.setSelected(true);
            tvCardDate.setSelected(true);
            tvCardUse.setSelected(true);
            tvCardGift.setSelected(true);

            tvInvalidTag.setVisibility(View.VISIBLE);
            tvCardUse.setVisibility(View.GONE);

            // 未失效
        } else {
            // Every property changed in the invalid branch is set back here, so each view's state
            // is set explicitly in both branches.
            bgCard.setAlpha(1f);
            tvCardName.setSelected(false);
            tvCardDate.setSelected(false);
            tvCardUse.setSelected(false);
            tvCardGift.setSelected(false);

            tvCardUse.setVisibility(View.VISIBLE);
            tvInvalidTag.setVisibility(View.GONE);
            // 描述
            tvCardUse.setText(item.getDesc());
        }

        // 是否赠送
        tvCardGift.setVisibility(item.isGive() ? View.VISIBLE : View.GONE);

        // 舞卡名称
        tvCardName.setText(item.getCoursePackagesTitle());

        String date;
        // Activation and expiry times are multiplied by 1000L to become milliseconds in long
        // arithmetic, e.g. 1600000000 becomes 1600000000000 before formatting as yyyy.MM.dd.
        if (item.isActivated()) {
            date = mContext.getString(R.string.vsui_account_dance_card_date_value,
                    TimeUtils.millis2String(item.getActivatedTime() * 1000L, dateFormat),
                    TimeUtils.millis2String(item.getExpireTime() * 1000L, dateFormat));
        } else {
            // A card that is not activated has no dates yet, so only its expiry-day value follows
            // the 有效期 label.
            date = "有效期：" + item.getExpireDay();
        }

        tvCardDate.setText(date);
    }
}
