/*
 * Holds a sale payment summary: the order amount, a remaining time, a wallet with balance and
 * availability, and another option with only an availability flag. Unlike the annotated models
 * beside it, it has setters and relies on field names matching the JSON keys.
 */
package com.fenmeren.wujike.api.result.pay;

public class SalesPayInfo {
    /**
     * With no SerializedName, these snake_case field names are the keys, so renaming a field
     * changes what it binds to.
     */
    private float order_amount;
    private long remaining_time;
    private WalletBean wallet;
    private OtherBean other;

    public float getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }

    public long getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(long remaining_time) {
        this.remaining_time = remaining_time;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    /**
     * Static nested, unlike the inner classes in PaymentInfo, and it keeps the balance as a
     * double.
     */
    public static class WalletBean {
        private double balance;
        private boolean is_available;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public boolean isIs_available() {
            return is_available;
        }

        public void setIs_available(boolean is_available) {
            this.is_available = is_available;
        }
    }

    public static class OtherBean {
        private boolean is_available;

        public boolean isIs_available() {
            return is_available;
        }

        public void setIs_available(boolean is_available) {
            this.is_available = is_available;
        }
    }
}
