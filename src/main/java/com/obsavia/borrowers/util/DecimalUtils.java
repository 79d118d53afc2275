package com.obsavia.borrowers.util;

/**
 * Title:DecimalUtils
 * <p>
 * Description:
 * 金额字符串相加（保留两位小数）
 * </p>
 */
public class DecimalUtils {

	/**
	 * 两个金额相加，保留两位小数
	 * @return 例如 add2("100.00", "20") 为 "120.00"；null或空串按0计
	 */
	public static String add2(String a, String b) {
		return AmountUtils.add(a, b);
	}
}
