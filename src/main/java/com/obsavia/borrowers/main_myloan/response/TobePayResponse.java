package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

/**
 * 待支用借款列表返回实体bean
 * 
 */
public class TobePayResponse extends BaseResponse {
	private static final long serialVersionUID = 6427520921152564148L;

	/**
	 * Payload with credit totals and the list of loans awaiting disbursement.
	 */
	public TobePayResponse$ResultData resultdata;
	
}
