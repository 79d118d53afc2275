package com.obsavia.borrowers.util;

import java.util.regex.Pattern;

/**
 * Title:PasswordValidator
 * <p>
 * Description:
 * 登录名（手机号/身份证号）和密码的格式校验
 * </p>
 */
public class PasswordValidator {

	/** 手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** 身份证号：15位数字，或17位数字加一位数字/X */
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

	/**
	 * 密码：8-18位字母、数字或特殊字符（与 Constants.PASSWORD_FORMAT 的提示一致）。
	 * Special characters are the printable ASCII ones; spaces and other characters are refused.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{8,18}$");

	/**
	 * 是否为手机号
	 */
	public static boolean isMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 是否为手机号，同 isMobile
	 */
	public static boolean isValidPhone(String mobile) {
		return isMobile(mobile);
	}

	/**
	 * 是否为身份证号格式（只校验长度和字符，不校验校验位）
	 */
	public static boolean isIdCard(String idCard) {
		return idCard != null && ID_CARD.matcher(idCard).matches();
	}

	/**
	 * 密码是否符合规则
	 */
	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/**
	 * 密码是否符合规则，同 isValidPassword
	 */
	public static boolean isValid(String password) {
		return isValidPassword(password);
	}
}
