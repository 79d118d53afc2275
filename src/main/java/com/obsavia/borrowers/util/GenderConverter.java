package com.obsavia.borrowers.util;

/**
 * Title:GenderConverter
 * <p>
 * Description:
 * 显示文字与服务器编码的转换：还款方式、性别
 * </p>
 */
public class GenderConverter {

	/** 还款方式：等额本息 */
	private static final String REPAY_TYPE_EQUAL_INSTALLMENT = "A01";

	/**
	 * 还款方式文字转为编码（贷款试算的retukind）
	 * @param label 例如 "等额本息"
	 * @return 例如 "A01"
	 */
	public static String toCode(String label) {
		String value = label == null ? "" : label.trim();
		// A label that is already a code such as "A01" is sent as it is.
		if (value.matches("[A-Z]\\d{2}")) {
			return value;
		}
		// "A01" (等额本息) is the only repayment type the app sends anywhere (TobeSignAct's trial,
		// InstallmentAAct's submit), so it is also the code for an empty or unknown label.
		return REPAY_TYPE_EQUAL_INSTALLMENT;
	}

	/**
	 * 性别转为服务器性别编码（GB/T 2261.1）
	 * @param gender 例如 "男" / "女"
	 * @return "1" 男，"2" 女，"0" 未知
	 */
	public static String toSexSign(String gender) {
		String value = gender == null ? "" : gender.trim();
		if ("男".equals(value) || "M".equalsIgnoreCase(value) || "1".equals(value)) {
			return "1";
		}
		if ("女".equals(value) || "F".equalsIgnoreCase(value) || "2".equals(value)) {
			return "2";
		}
		return "0";
	}
}
