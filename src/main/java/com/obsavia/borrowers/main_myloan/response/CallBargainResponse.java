/*
 * Carries the contract interface reply: the BaseResponse fields plus resultdata.conttext, which
 * holds the contract text as one string.
 */
package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

/**
 * 合同接口返回实体bean
 * 
 */
public class CallBargainResponse extends BaseResponse {
	private static final long serialVersionUID = 6427520921152564148L;

	public ResultData resultdata;
	
	/**
	 * 合同接口返回实体bean
	 * 
	 */
	public static class ResultData {
		/**
		 * 合同文本
		 */
		public String conttext;

	}
}
