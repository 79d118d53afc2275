package com.obsavia.borrowers.util;

/**
 * 修改结果回调，通过 ListenerRegistry 注册
 */
public interface ResultListener {

	/**
	 * @param value 新的值（手机号或账号）
	 * @param type 0 手机号，1 账户
	 */
	void onResult(String value, int type);

	/**
	 * 通知结果，同 onResult
	 */
	default void notifyResult(String value, int type) {
		onResult(value, type);
	}
}
