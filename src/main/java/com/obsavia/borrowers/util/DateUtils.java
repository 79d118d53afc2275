package com.obsavia.borrowers.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Title:DateUtils
 * <p>
 * Description:
 * 日期时间工具类
 * </p>
 */
public class DateUtils {

	/**
	 * 服务器日期格式 yyyyMMdd。
	 * Shared and not thread-safe: use it on the main thread only.
	 */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

	/**
	 * 获取当前时间，格式 yyyyMMddHHmmss（请求报文的apptime）
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 获取当前时间的毫秒数
	 */
	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 服务器日期转为 yyyy-MM-dd 显示
	 * @param date 例如 "20160305"
	 * @return 例如 "2016-03-05"；null返回""，其他格式原样返回
	 */
	public static String formatDate(String date) {
		return StringUtils.formatDateDashed(date);
	}

	/**
	 * 获取当前月份，格式 yyyyMM
	 */
	public static String getCurrentMonth() {
		return new SimpleDateFormat("yyyyMM").format(new Date());
	}

	/**
	 * 获取日期所在月份，格式 yyyyMM，可与 getCurrentMonth() 比较
	 * @param sdate 例如 "20160305" 或 "2016-03-05"
	 * @return 例如 "201603"；日期为空或不足6位数字时返回""
	 */
	public static String getMonth(String sdate) {
		if (sdate == null) {
			return "";
		}
		// Separators are dropped first, so both yyyyMMdd and yyyy-MM-dd give the same key. "" never
		// equals the current month, so an absent date never counts as this month.
		String digits = sdate.replaceAll("[^0-9]", "");
		if (digits.length() < 6) {
			return "";
		}
		return digits.substring(0, 6);
	}

	/**
	 * 毫秒数转为 yyyy-MM-dd HH:mm:ss（列表刷新时间）
	 */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
