package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;

import java.util.List;

/**
 * 借款信息列表返回实体bean
 * 
 */
public class AlreadyLoanResponse$ResultData {
	/**
	 * 借款信息列表
	 */
	public List<AlreadyLoanBean> datalist;

}
