/*
 * Parses a result string of semicolon-separated key={value} items into resultStatus, result and
 * memo, and toString writes them back in that form. A null or empty string leaves all three null.
 */
package com.fenmeren.wujike.feature.pay;

import android.text.TextUtils;

/**
 * 支付宝返回结果
 */
@SuppressWarnings("WeakerAccess")
public class PayResult {
	private String result;
	private String resultStatus;
	private String memo;

	public PayResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			String[] resultParams = result.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					resultStatus = parseValue(resultParam, "resultStatus");
				}
				if (resultParam.startsWith("result")) {
					this.result = parseValue(resultParam, "result");
				}
				if (resultParam.startsWith("memo")) {
					memo = parseValue(resultParam, "memo");
				}
			}
		}
	}


	private String parseValue(String input, String key) {
		// The value runs from after "key={" to the last "}" in the item, e.g.
		// "resultStatus={9000}" gives "9000" and "memo={}" gives an empty string.
		String prefix = key + "={";
		return input.substring(input.indexOf(prefix) + prefix.length(),
				input.lastIndexOf("}"));
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo
				+ "};result={" + result + "}";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
