/*
 * Carries the reply for binding an agreement: the BaseResponse fields plus resultdata.proctext,
 * the agreement text as one string.
 */
package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

/**
 * 绑定协议返回实体bean
 * 
 */
public class BindBargainResponse extends BaseResponse {
	private static final long serialVersionUID = 6427520921152564148L;

	public ResultData resultdata;
	
	/**
	 * 绑定协议返回实体bean
	 * 
	 */
	public static class ResultData {
		/**
		 * 协议文本
		 */
		public String proctext;

	}
}
