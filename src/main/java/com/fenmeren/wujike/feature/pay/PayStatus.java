/*
 * Holds a payment outcome code and an optional display message. isSuccess judges a code against
 * the success value for the given payment method. fromCode builds a status whose message comes
 * from string resources chosen by the code.
 */
package com.fenmeren.wujike.feature.pay;

import android.content.Context;

/**
 * 支付结果
 */
@SuppressWarnings("WeakerAccess")
public class PayStatus {

	public int code;

	public String message;

	public PayStatus(@PaymentError int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static boolean isSuccess(@PaymentError int code, int paymentMethod) {
		boolean isSuccess = false;
		// Method 32 succeeds only on code 0 and method 23 only on 9000; any other method is never
		// a success.
		if (paymentMethod == 32) {
			isSuccess = code == 0;
		} else if (paymentMethod == 23) {
			isSuccess = code == 9000;
		}
		return isSuccess;
	}

	public static PayStatus fromCode(@PaymentError int code, Context context) {
		PayStatus paymentStatus = new PayStatus(code);
		// Several codes share one message, e.g. 6001 and -2 both give the cancel text; any
		// unlisted code, 9000 included, leaves message null.
		switch (code) {
			case -11:
				paymentStatus.setMessage(context.getString(R.string.pay_sign_empty));
				break;
			case 6001:
			case -2:
				paymentStatus.setMessage(context.getString(R.string.pay_ali_cancel));
				break;
			case 4000:
			case -1:
				paymentStatus.setMessage(context.getString(R.string.pay_ali_fail));
				break;
			case 6002:
				paymentStatus.setMessage(context.getString(R.string.pay_ali_network));
				break;
			case 5000:
				paymentStatus.setMessage(context.getString(R.string.pay_ali_repeat));
				break;
			case 6004:
				paymentStatus.setMessage(context.getString(R.string.pay_ali_unknown));
				break;
			case 8000:
				paymentStatus.setMessage(context.getString(R.string.pay_ali_wait));
				break;
			case -3:
				paymentStatus.setMessage(context.getString(R.string.pay_wechat_not_install));
				break;
			default:
				break;
		}

		return paymentStatus;
	}
}
