/*
 * Shows payment options as rows with a check mark and tracks one selected row by adapter position.
 * A full bind goes through convert to bindPaymentWay. When setSelectedPosition moves the
 * selection, it notifies the old row and the new row with a Boolean payload. onBindViewHolder
 * sends that payload to convertPayload, which redraws only the check mark and the text, so the
 * icon is not set again. Rows with pay way 0 get the wallet layout: balance text, the check mark
 * when enabled, and the recharge button and more icon when disabled.
 */
package com.fenmeren.wujike.app.order.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.multitype.PaymentWay;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.List;

public class CardPaymentWayAdapter extends BaseQuickAdapter<PaymentWay, BaseViewHolder> {
    /**
     * Starts at 0, so the first row counts as selected until setSelectedPosition is called with
     * another index.
     */
    private int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, PaymentWay item) {
        bindPaymentWay(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Every bind comes through here, so convertPayload must handle both a full bind and a
        // partial one.
        convertPayload(holder, position, payloads);
    }

    public CardPaymentWayAdapter(@Nullable List<PaymentWay> data) {
        super(R.layout.item_payment_way, data);
    }

    public void convertPayload(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind, which reaches convert and bindPaymentWay.
            onBindViewHolder(holder, position);
        } else {
            Object object = payloads.get(0);
            // Only the first payload is read, and only a Boolean triggers a redraw; any other
            // payload type leaves the row as it was.
            if (object instanceof Boolean) {
                PaymentWay item = mData.get(position);
                IconFontTextView checked = (IconFontTextView) holder.getView(R.id.iv_checked);
                checked.setSelected(position == selectedPosition);
                checked.setText(position == selectedPosition ? R.string.iconfont_check_on : R.string.iconfont_check_off);
                checked.setEnabled(item.isEnabled());
                TextView paymentText = (TextView) holder.getView(R.id.ct_payment);
                paymentText.setEnabled(item.isEnabled());
                // pay way 0 is the wallet
                if (item.getPayWay() == 0) {
                    paymentText.setText(mContext.getString(item.isEnabled() ? R.string.payment_way_wallet_value : R.string.payment_way_wallet_un_value, item.getPrice()));
                    // setGone shows the view when the flag is true, so an enabled wallet shows the
                    // check mark, and a disabled one shows the recharge button and more icon
                    // instead.
                    holder.setGone(R.id.iv_checked, item.isEnabled());
                    holder.setGone(R.id.btn_recharge, !item.isEnabled());
                    holder.setGone(R.id.iv_more_icon, item.isEnabled() ? false : true);
                } else {
                    paymentText.setText(item.getPayName());
                }
            }
        }
    }

    protected void bindPaymentWay(BaseViewHolder helper, PaymentWay paymentWay) {
        AppCompatTextView paymentText = (AppCompatTextView) helper.getView(R.id.ct_payment);
        AppCompatImageView paymentImage = (AppCompatImageView) helper.getView(R.id.iv_payment);
        IconFontTextView checked = (IconFontTextView) helper.getView(R.id.iv_checked);
        paymentText.setEnabled(paymentWay.isEnabled());
        // The check state compares the holder's adapter position with selectedPosition, and the
        // payload path does the same, so both kinds of bind agree.
        checked.setSelected(helper.getAdapterPosition() == selectedPosition);
        checked.setText(helper.getAdapterPosition() == selectedPosition ? R.string.iconfont_check_on : R.string.iconfont_check_off);
        checked.setEnabled(paymentWay.isEnabled());
        paymentImage.setImageResource(paymentWay.getIcon());
        // pay way 0 is the wallet
        if (paymentWay.getPayWay() == 0) {
            paymentText.setText(mContext.getString(paymentWay.isEnabled() ? R.string.payment_way_wallet_value : R.string.payment_way_wallet_un_value, paymentWay.getPrice()));
            helper.setGone(R.id.iv_checked, paymentWay.isEnabled());
            helper.setGone(R.id.btn_recharge, !paymentWay.isEnabled());
            helper.setGone(R.id.iv_more_icon, paymentWay.isEnabled() ? false : true);
            // The recharge click listener is added only here in the full bind, and only for wallet
            // rows.
            helper.addOnClickListener(R.id.btn_recharge);
        } else {
            paymentText.setText(paymentWay.getPayName());
        }
    }

    /**
     * For example, with 0 selected, a call with 2 stores 2 and notifies rows 0 and 2 with payload
     * true, so only those two check marks are redrawn. Calling again with 2 does nothing.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            int last = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(last, true);
            notifyItemChanged(selectedPosition, true);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
