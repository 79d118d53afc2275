package com.obsavia.borrowers.util;

import android.util.Log;

/**
 * Title:LogUtils
 * <p>
 * Description:
 * 日志输出工具类
 * </p>
 */
public class LogUtils {

	private static final String TAG = "borrowers";

	/**
	 * 输出debug日志
	 */
	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * 输出debug日志，同 debug
	 */
	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * 按级别输出日志
	 * @param tag 标签
	 * @param level 级别，同 android.util.Log 的常量（2 VERBOSE ... 6 ERROR, 7 ASSERT）
	 * @param msg 内容
	 */
	public static void log(String tag, int level, String msg) {
		// Levels outside 2..7 are clamped into that range, so a stray value still prints.
		int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level));
		Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
	}

	/**
	 * 按级别输出日志，同 log(String, int, String)
	 */
	public static void write(String tag, int level, String msg) {
		log(tag, level, msg);
	}
}
