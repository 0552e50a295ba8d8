/*
 * Gathers three nested parts of one Gson-parsed payment response: the order (OrderInfo from the
 * user package), a course package allowance and a wallet. Each getter returns the parsed object,
 * or null when its key is absent.
 */
package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.api.result.user.OrderInfo;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class PaymentInfo {
    @SerializedName("order_info")
    private OrderInfo mOrderInfo;
    @SerializedName("course_packages")
    private Package packageData;
    @SerializedName("wallet")
    private Wallet wallet;

    public OrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public Package getPackageData() {
        return packageData;
    }

    // Inside this class the name Package means this nested type, not java.lang.Package.
    public class Package {
        @SerializedName("num")
        private int num;
        @SerializedName("available_num")
        private int availableNum;
        @SerializedName("is_available")
        private boolean available;

        public int getNum() {
            return num;
        }

        public boolean isAvailable() {
            return available;
        }

        public int getAvailableNum() {
            return availableNum;
        }
    }

    public class Wallet {
        @SerializedName("balance")
        private float balance;
        /**
         * Availability is a separate flag from the balance, so callers read both rather than
         * inferring one from the other.
         */
        @SerializedName("is_available")
        private boolean available;

        public float getBalance() {
            return balance;
        }

        public boolean isAvailable() {
            return available;
        }
    }
}
