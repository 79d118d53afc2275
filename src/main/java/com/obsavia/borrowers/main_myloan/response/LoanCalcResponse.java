package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

/**
 * 借款试算响应bean
 * 
 */
public class LoanCalcResponse extends BaseResponse {
	private static final long serialVersionUID = 6427520921152564148L;
	/**
	 * Payload with the trial-calculation fee figures, all kept as strings.
	 */
	public LoanCalcResponse$ResultData resultdata;
}
