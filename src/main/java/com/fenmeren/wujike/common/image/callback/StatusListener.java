/*
 * Single-method listener that receives an integer status with no defined values.
 */
package com.fenmeren.wujike.common.image.callback;

public interface StatusListener {
	/**
	 * 状态回调
	 */
	void onStatus(int status);
}
