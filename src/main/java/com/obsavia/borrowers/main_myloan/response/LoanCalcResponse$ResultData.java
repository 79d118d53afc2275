package com.obsavia.borrowers.main_myloan.response;

/**
 * 借款试算响应bean
 * 
 */
public class LoanCalcResponse$ResultData {
	/**
	 * 总费用
	 */
	public String totalamt;
	/**
	 * 平台服务费
	 */
	public String servfee;
	/**
	 * 保证金费用
	 */
	public String magfee;
	/**
	 * 总金额
	 */
	public String fee;
	/**
	 * 实际用款
	 */
	public String tcapi;

}
