package com.obsavia.borrowers.util;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Title:AmountUtils
 * <p>
 * Description:
 * 金额计算工具类（BigDecimal，结果保留两位小数）
 * </p>
 */
public class AmountUtils {

	/**
	 * 两个金额相加
	 * @return 例如 add("0", "12.3") 为 "12.30"；null或空串按0计
	 */
	public static String add(String a, String b) {
		return toDecimal(a).add(toDecimal(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 费用合计：利息费用 + 管理费 + 服务费
	 * @return 例如 sumFees("10", "2.5", null) 为 "12.50"
	 */
	public static String sumFees(String fee, String magfee, String servfee) {
		return toDecimal(fee).add(toDecimal(magfee)).add(toDecimal(servfee))
				.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * null, "" or spaces count as 0, and so does text that is not a number (logged as a warning),
	 * so one bad row field cannot break a whole list. Grouping commas are ignored.
	 */
	static BigDecimal toDecimal(String amount) {
		if (StringUtils.isEmpty(amount)) {
			return BigDecimal.ZERO;
		}
		try {
			return new BigDecimal(amount.trim().replace(",", ""));
		} catch (NumberFormatException e) {
			Log.w("borrowers", "not an amount: " + amount);
			return BigDecimal.ZERO;
		}
	}
}
