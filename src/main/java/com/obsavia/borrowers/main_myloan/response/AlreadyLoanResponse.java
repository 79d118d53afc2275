/*
 * Holds the server reply for the finished-loan list: the BaseResponse fields plus resultdata,
 * whose datalist carries AlreadyLoanBean rows, the same bean type the repayment adapters render.
 */
package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;

import java.util.List;

/**
 * 已完结借款信息列表返回实体bean
 * 
 */
public class AlreadyLoanResponse extends BaseResponse {
	private static final long serialVersionUID = 6427520921152564148L;

	public ResultData resultdata;
	
	/**
	 * 借款信息列表返回实体bean
	 * 
	 */
	public static class ResultData {
		/**
		 * 借款信息列表
		 */
		public List<AlreadyLoanBean> datalist;

	}
}
