/*
 * Holds one payment option with its type code, display name, price, icon and an enabled flag.
 * Everything except the enabled flag is fixed at construction, so code that shows or greys out
 * options can only toggle that flag afterwards.
 */
package com.fenmeren.wujike.app.bean.multitype;

import com.fenmeren.wujike.app.annotation.PayWay;

public class PaymentWay {
    @PayWay
    private int payWay;
    private String payName;
    private float price;
    private int icon;
    private boolean enabled;

    public PaymentWay(@PayWay int payWay, String payName, float price, int icon, boolean enabled) {
        this.payWay = payWay;
        this.payName = payName;
        this.price = price;
        this.icon = icon;
        this.enabled = enabled;
    }

    public int getIcon() {
        return icon;
    }

    public String getPayName() {
        return payName;
    }

    public int getPayWay() {
        return payWay;
    }

    public float getPrice() {
        return price;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * This is the only setter, so the enabled state is the one part of an option that can change
     * after it is built.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
