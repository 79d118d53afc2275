/*
 * Carries a loan trial-calculation reply: resultdata holds total cost, platform service fee,
 * deposit fee, total amount and actual funds used, all as strings, so callers must parse them
 * before doing arithmetic.
 */
package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

/**
 * 借款试算响应bean
 * 
 */
public class LoanCalcResponse extends BaseResponse {
	private static final long serialVersionUID = 6427520921152564148L;
	public ResultData resultdata;

	/**
	 * 借款试算响应bean
	 * 
	 */
	public static class ResultData {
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
}
