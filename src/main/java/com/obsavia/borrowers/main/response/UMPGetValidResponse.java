/*
 * Reply holding BaseResponse status plus a resultdata object with a single keyno string.
 */
package com.obsavia.borrowers.main.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

/**
 * UMP查询合格分期期数
 * 
 */
public class UMPGetValidResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ResultData resultdata;
	public static class ResultData {
		public String keyno;	//合格的分期期数
	}
}
