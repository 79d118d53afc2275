/*
 * Carries the reply for loans awaiting signing. resultdata holds the customer number, the granted,
 * used and remaining credit amounts as strings, and datalist, the TobeSignBean rows to list.
 * Fields are public and are set directly.
 */
package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;

import java.util.List;

/**
 * 待签约借款列表返回实体bean
 * 
 */
public class TobeSignResponse extends BaseResponse {
	private static final long serialVersionUID = 6427520921152564148L;

	public ResultData resultdata;
	
	/**
	 * 待签约借款列表返回实体bean
	 * 
	 */
	public static class ResultData {
		/**
		 * 客户号
		 */
		public String custid;
		/**
		 * 授信总额
		 */
		public String credamttotal;
		/**
		 * 借款总额
		 */
		public String useamt;
		/**
		 * 剩余额度
		 */
		public String leftamt;
		/**
		 * 待签约列表
		 */
		public List<TobeSignBean> datalist;

	}
}
