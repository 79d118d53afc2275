/*
 * Product-information reply: BaseResponse status plus a resultdata object whose only field is
 * productcontent.
 */
package com.obsavia.borrowers.main.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

/**
 * 获取产品信息返回
 * 
 */
public class ProdInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 6427520921152564148L;

	public ResultData resultdata;
	public static class ResultData {

		public String productcontent;
	}
}
