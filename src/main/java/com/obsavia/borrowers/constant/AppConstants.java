/*
 * Holds string and number constants shared by the apply, repayment and withdrawal screens. Several
 * of them are aliases of values in Constants or of each other. The one non-final member,
 * dateSelectType, is a plain static field, so its value is shared by every caller in the process
 * until someone overwrites it.
 */
package com.obsavia.borrowers.constant;

import com.obsavia.borrowers.util.FileUtils;

/**
 * 申请、还款、提现等流程共用的常量
 */
public class AppConstants {
	//额度申请流程act的tag
	public static final String ACTIVITY_TAG_APPLY_LIMIT = "额度申请流程";
	//贷款试算流程act的tag
	public static final String FLOW_TAG = "贷款试算流程";
	//贷款试算提示语
	public static final String MSG_EMPTY_AMOUNT = "请输入贷款金额";
	public static final String MSG_AMOUNT_LEADING_ZERO = "贷款金额不能以0开头";
	public static final String MSG_AMOUNT_TOO_SMALL = "贷款金额不能小于1000元";
	public static final String MSG_NETWORK_ERROR = "网络异常";
	//身份信息提示语
	public static final String TOAST_NAME_EMPTY = "请输入姓名";
	public static final String TOAST_ADDRESS_EMPTY = "请输入地址";
	public static final String TOAST_IDCARD_NO_EMPTY = "请输入身份证号";
	public static final String TOAST_IDCARD_NO_INVALID = "请输入正确的身份证号";
	//图片保存目录
	public static final String IMAGE_DIR = FileUtils.rootDir + "image/";
	public static final String FILE_DIR = FileUtils.rootDir + "face/";
	//证件有效期选择的是开始日期（START）还是结束日期（END）
	public static String dateSelectType = "START";
	//支付码业务类型（01-支付 02-续期）
	public static final String BIZ_TYPE_PAY_CODE = "01";
	public static final String BIZ_TYPE_RENEW = "02";
	//app渠道号
	public static final String APP_CHANNEL_ID = "o";
	//取现验证码倒计时（秒）
	public static final int CASH_CODE_COUNTDOWN_SECONDS = Constants.COUNTDOWN_SECONDS;
	//提现结果页的类型参数
	public static final String EXTRA_TYPE = "type";
	//倒计时时间（秒）
	public static final int COUNTDOWN_SECONDS = Constants.COUNTDOWN_SECONDS;
	/**
	 * CASH_CODE_COUNTDOWN_SECONDS, COUNTDOWN_SECONDS and this constant all equal
	 * Constants.COUNTDOWN_SECONDS, so changing that single value changes every countdown that uses
	 * them.
	 */
	public static final int SMS_COUNTDOWN_SECONDS = Constants.COUNTDOWN_SECONDS;
	//银行列表来源（1-信用卡 2-借记卡）
	public static final String FROM_DEBIT_BANK_LIST = "2";
	/**
	 * REPAYMENT_ADDCARD_BANKNAME has the same value, 2, as FROM_DEBIT_BANK_LIST, so the two cannot
	 * be told apart by value.
	 */
	public static final String FROM_CREDIT_BANK_LIST = "1";
	public static final String REPAYMENT_ADDCARD_BANKNAME = "2";
	//提示语
	public static final String MSG_EMPTY_PHONE = Constants.PHONE_EMPTY;
	public static final String MSG_EMPTY_VERIFY_CODE = Constants.VERIFY_CODE_EMPTY;
	/**
	 * The same text as TOAST_IDCARD_NO_INVALID under a second name.
	 */
	public static final String IDCARD_FORMAT_ERROR = TOAST_IDCARD_NO_INVALID;
	public static final String PHONE_FORMAT_ERROR = Constants.PHONE_INVALID;
	/**
	 * The same value as MSG_EMPTY_VERIFY_CODE.
	 */
	public static final String VERIFY_CODE_EMPTY = Constants.VERIFY_CODE_EMPTY;
	//还款明细类型（逾期全部结清/提前还款）
	public static final String REPAY_LIST_OVERDUE = "1";
	public static final String REPAY_LIST_AHEAD = "2";
	//借款逾期标识
	public static final String ALREADY_LOAN_OVERDUE = "2";
	/**
	 * Two values, 2 and 3, both mark a loan as overdue, so an overdue check has to compare against
	 * either one.
	 */
	public static final String ALREADY_LOAN_OVERDUE2 = "3";
}
