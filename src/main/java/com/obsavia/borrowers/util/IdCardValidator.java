package com.obsavia.borrowers.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Title:IdCardValidator
 * <p>
 * Description:
 * 身份证号、手机号、数字格式校验
 * </p>
 */
public class IdCardValidator {

	/** 18位身份证前17位的加权因子 */
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	/** 加权和除以11的余数对应的校验位 */
	private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * 校验身份证号：15位（出生日期 yyMMdd）或18位（出生日期 yyyyMMdd 并校验最后一位校验码）。
	 * The check character may be a lower-case x; callers upper-case the number before storing it.
	 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim().toUpperCase();
		if (id.matches("[1-9]\\d{14}")) {
			return isValidBirthday("19" + id.substring(6, 12));
		}
		if (!id.matches("[1-9]\\d{16}[0-9X]")) {
			return false;
		}
		if (!isValidBirthday(id.substring(6, 14))) {
			return false;
		}
		// Example: 11010519491231002 has weighted sum 167, 167 % 11 = 2, so the 18th character
		// must be X.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES[sum % 11] == id.charAt(17);
	}

	/**
	 * A birth date must be a real calendar day (so 19900230 fails) and not later than today.
	 */
	private static boolean isValidBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date birthday = format.parse(yyyyMMdd);
			return !birthday.after(new Date()) && format.format(birthday).equals(yyyyMMdd);
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 是否为手机号：1开头的11位数字
	 */
	public static boolean isValidPhone(String phone) {
		return PasswordValidator.isMobile(phone);
	}

	/**
	 * 是否为数字（整数或带小数的金额，如 "1000"、"999.5"）
	 */
	public static boolean isValidNumber(String number) {
		// Anything accepted here must also parse with Double.parseDouble, which the amount check
		// runs next.
		return number != null && number.matches("\\d+(\\.\\d+)?");
	}
}
