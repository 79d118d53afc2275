package com.obsavia.borrowers.util;

import android.util.Log;

/**
 * Title:Logger
 * <p>
 * Description:
 * 日志输出（请求地址及推送状态）
 * </p>
 */
public class Logger {

	private static final String TAG = "borrowers";

	/**
	 * 输出debug日志
	 */
	public static void log(String msg) {
		// Log.d refuses a null message, so null is logged as "null".
		Log.d(TAG, String.valueOf(msg));
	}
}
