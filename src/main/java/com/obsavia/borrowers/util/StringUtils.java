package com.obsavia.borrowers.util;

import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Title:StringUtils
 * <p>
 * Description:
 * 字符串工具类：判空、日期与金额显示格式、脱敏显示、Base64转换
 * </p>
 */
public class StringUtils {

	/**
	 * 判断字符串是否为空（null或去掉首尾空格后为""）
	 */
	public static boolean isEmpty(String str) {
		// "  " counts as empty, so a field holding only spaces fails the same checks as "".
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 判断字符串是否不为空
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 服务器日期转为 yyyy/MM/dd 显示
	 * @param date yyyyMMdd 或 yyyy-MM-dd
	 */
	public static String formatDateSlashed(String date) {
		return formatDate(date, "/");
	}

	/**
	 * 服务器日期转为 yyyy-MM-dd 显示
	 * @param date yyyyMMdd 或 yyyy-MM-dd
	 */
	public static String formatDateDashed(String date) {
		return formatDate(date, "-");
	}

	/**
	 * For example "20160305" gives "2016/03/05" with "/". "2016-03-05" is read the same way. null
	 * gives "", and any other text is returned unchanged.
	 */
	static String formatDate(String date, String separator) {
		if (date == null) {
			return "";
		}
		String value = date.trim();
		String digits = null;
		if (value.matches("\\d{8}")) {
			digits = value;
		} else if (value.matches("\\d{4}-\\d{2}-\\d{2}")) {
			digits = value.replace("-", "");
		}
		if (digits == null) {
			return date;
		}
		return digits.substring(0, 4) + separator + digits.substring(4, 6) + separator
				+ digits.substring(6, 8);
	}

	/**
	 * 金额加千分位，保留两位小数
	 * @param amount 例如 "12345.6"
	 * @return 例如 "12,345.60"；不是数字时原样返回
	 */
	public static String formatThousands(String amount) {
		BigDecimal value = toDecimal(amount);
		if (value == null) {
			return amount == null ? "" : amount;
		}
		DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
		return format.format(value.setScale(2, RoundingMode.HALF_UP));
	}

	/**
	 * 金额保留两位小数显示（不加千分位）
	 * @param amount 例如 "1234.5"
	 * @return 例如 "1234.50"；不是数字时原样返回
	 */
	public static String formatAmount(String amount) {
		BigDecimal value = toDecimal(amount);
		if (value == null) {
			return amount == null ? "" : amount;
		}
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Parses an amount string, ignoring surrounding spaces and grouping commas; null when it is
	 * not a number.
	 */
	private static BigDecimal toDecimal(String amount) {
		if (isEmpty(amount)) {
			return null;
		}
		try {
			return new BigDecimal(amount.trim().replace(",", ""));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 手机号脱敏：前3位 + **** + 后4位
	 * @param phone 例如 "13812345678"
	 * @return 例如 "138****5678"
	 */
	public static String maskPhone(String phone) {
		// An 11-digit number keeps its length, which LoginActivity relies on when it compares the
		// typed name with the masked saved one.
		return mask(phone, 3, 4);
	}

	/**
	 * 身份证号脱敏：保留前3位和后4位，中间用*代替，长度不变
	 * @param idNumber 例如 "110101199003071234"
	 * @return 例如 "110***********1234"
	 */
	public static String maskIdNumber(String idNumber) {
		return mask(idNumber, 3, 4);
	}

	/**
	 * 取账号（银行卡号）的后四位，用于显示
	 * @param account 例如 "6222021234567890123"
	 * @return 例如 "0123"；不足四位时原样返回
	 */
	public static String maskLastFour(String account) {
		if (account == null) {
			return "";
		}
		// Spaces from the card field's grouping are dropped before the last four are taken.
		String value = account.replace(" ", "").trim();
		if (value.length() <= 4) {
			return value;
		}
		return value.substring(value.length() - 4);
	}

	/**
	 * Keeps the first head and last tail characters and replaces each one between with "*", so the
	 * length does not change. Text too short to have a middle is returned as it is.
	 */
	private static String mask(String value, int head, int tail) {
		if (value == null) {
			return "";
		}
		if (value.length() <= head + tail) {
			return value;
		}
		StringBuilder sb = new StringBuilder(value.substring(0, head));
		for (int i = head; i < value.length() - tail; i++) {
			sb.append('*');
		}
		sb.append(value.substring(value.length() - tail));
		return sb.toString();
	}

	/**
	 * 服务器返回的Base64文本解码为字符串（UTF-8），如协议、客服页面的HTML
	 * @param data Base64文本的字节
	 */
	public static String decodeToString(byte[] data) {
		if (data == null) {
			return "";
		}
		// Base64.decode throws IllegalArgumentException on bad input; every caller catches
		// Exception around this call.
		byte[] decoded = Base64.decode(data, Base64.DEFAULT);
		return new String(decoded, Charset.forName("UTF-8"));
	}

	/**
	 * 图片字节转为Base64文本，用于上传
	 * @param data 图片字节
	 * @return Base64文本（不换行）；null时返回""
	 */
	public static String encodeBase64(byte[] data) {
		return toBase64(data);
	}

	/**
	 * 图片字节转为Base64文本，同 encodeBase64
	 */
	public static String bytesToString(byte[] data) {
		return toBase64(data);
	}

	/**
	 * Base64文本的字节解码为原始字节（如头像图片）
	 * @param data Base64文本的字节
	 * @return 原始字节；null或无法解码时返回空数组
	 */
	public static byte[] decodeBase64(byte[] data) {
		if (data == null) {
			return new byte[0];
		}
		try {
			return Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// An empty array makes BitmapFactory return null, which the caller already handles.
			e.printStackTrace();
			return new byte[0];
		}
	}

	private static String toBase64(byte[] data) {
		if (data == null) {
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
