/*
 * Shows payment options with a check mark on the one whose pay way value equals the row position,
 * so pay way values double as row indexes. Full binds run convert into convertPaymentWay. The
 * setters instead call notifyItemChanged with a Boolean true payload, which onBindViewHolder turns
 * into a lighter refresh of the check mark, enabled state and label. The wallet row shows a
 * balance and, when disabled, a recharge button and more icon in place of the check mark.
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
import com.fenmeren.wujike.app.annotation.PayWay;
import com.fenmeren.wujike.app.bean.multitype.PaymentWay;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.List;

public class PaymentWayAdapter extends BaseQuickAdapter<PaymentWay, BaseViewHolder> {

    /**
     * Compared with row positions, so value 1 checks the row at position 1.
     */
    @PayWay
    private int selectedPayWay;
    /**
     * Written by reset, setPayWayWithWalletEnabled and enableAll, but read only through
     * isWalletDisabled and not by the binding code.
     */
    private boolean walletDisabled;

    public PaymentWayAdapter(@PayWay int payWay, @Nullable List<PaymentWay> data) {
        super(R.layout.item_payment_way, data);
        selectedPayWay = payWay;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentWay item) {
        convertPaymentWay(helper, item);
    }

    // A Boolean payload only refreshes the check state and the payment text
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            Object payload = payloads.get(0);
            // Payloads of other types leave the row untouched; the icon and the recharge click
            // listener are not rebound on this path.
            if (payload instanceof Boolean) {
                PaymentWay paymentWay = mData.get(position);
                IconFontTextView checkedView = helper.getView(R.id.iv_checked);
                checkedView.setSelected(position == selectedPayWay);
                checkedView.setText(position == selectedPayWay ? R.string.iconfont_check_on : R.string.iconfont_check_off);
                checkedView.setEnabled(paymentWay.isEnabled());

                TextView payCt = helper.getView(R.id.ct_payment);
                payCt.setEnabled(paymentWay.isEnabled());
                // The wallet row is found here by adapter position 0, whereas convertPaymentWay
                // checks the item's pay way.
                if (helper.getAdapterPosition() == 0) {
                    payCt.setText(mContext.getString(paymentWay.isEnabled() ? R.string.payment_way_wallet_value :
                            R.string.payment_way_wallet_un_value, paymentWay.getPrice()));
                    // setGone shows a view when its flag is true, so an enabled wallet shows the
                    // check mark and a disabled one shows the recharge button and more icon.
                    helper.setGone(R.id.iv_checked, paymentWay.isEnabled());
                    helper.setGone(R.id.btn_recharge, !paymentWay.isEnabled());
                    helper.setGone(R.id.iv_more_icon, !paymentWay.isEnabled());
                } else {
                    payCt.setText(paymentWay.getPayName());
                }
            }
        }
    }

    protected void convertPaymentWay(BaseViewHolder helper, PaymentWay item) {
        AppCompatTextView payCt = helper.getView(R.id.ct_payment);
        AppCompatImageView payIv = helper.getView(R.id.iv_payment);
        IconFontTextView checkedView = helper.getView(R.id.iv_checked);
        payCt.setEnabled(item.isEnabled());
        checkedView.setSelected(helper.getAdapterPosition() == selectedPayWay);
        checkedView.setText(helper.getAdapterPosition() == selectedPayWay ? R.string.iconfont_check_on : R.string.iconfont_check_off);
        checkedView.setEnabled(item.isEnabled());
        payIv.setImageResource(item.getIcon());

        if (item.getPayWay() == 0) {
            payCt.setText(mContext.getString(item.isEnabled() ? R.string.payment_way_wallet_value :
                    R.string.payment_way_wallet_un_value, item.getPrice()));
            helper.setGone(R.id.iv_checked, item.isEnabled());
            helper.setGone(R.id.btn_recharge, !item.isEnabled());
            helper.setGone(R.id.iv_more_icon, !item.isEnabled());
            // Only the wallet row registers the recharge button for the adapter's child click
            // listener.
            helper.addOnClickListener(R.id.btn_recharge);
        } else {
            payCt.setText(item.getPayName());
        }
    }

    /**
     * Refreshes only the old and new rows: moving from 0 to 2 updates rows 0 and 2, moving to 3
     * updates just the old row, and passing the current value does nothing.
     */
    public void setSelectedPayWay(@PayWay int selectedPayWay) {
        if (selectedPayWay != this.selectedPayWay) {
            int oldSelectedPayWay = this.selectedPayWay;
            this.selectedPayWay = selectedPayWay;
            notifyItemChanged(oldSelectedPayWay, true);
            if (selectedPayWay != 3) {
                notifyItemChanged(selectedPayWay, true);
            }
        }
    }

    /**
     * Changes fields only, without notifying, so visible rows keep their look until they are
     * rebound.
     */
    public void reset() {
        selectedPayWay = 0;
        walletDisabled = true;
    }

    /**
     * The wallet at position 0 takes the given flag and every other row is enabled, and each row
     * is then refreshed with the partial payload.
     */
    public void setPayWayWithWalletEnabled(@PayWay int payWay, boolean enabled) {
        selectedPayWay = payWay;
        walletDisabled = false;
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            PaymentWay paymentWay = mData.get(i);
            if (i == 0) {
                paymentWay.setEnabled(enabled);
            } else {
                paymentWay.setEnabled(true);
            }
            notifyItemChanged(i, true);
        }
    }

    public void enableAll() {
        walletDisabled = false;
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            PaymentWay paymentWay = mData.get(i);
            paymentWay.setEnabled(true);
            notifyItemChanged(i, true);
        }
    }

    @PayWay
    public int getSelectedPayWay() {
        return selectedPayWay;
    }

    public boolean isWalletDisabled() {
        return walletDisabled;
    }
}
