/*
 * Serializable data holder for one overdue loan's details, keeping every amount and identifier as
 * a String with no parsing or checks.
 */
package com.obsavia.borrowers.main_myrepay.bean;

import java.io.Serializable;

/**
 * 	已逾期详情参数
 */
public class AlreadyOverBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 商品名称
	 */ 
	public String goodsName;
	/**
	 * 申请金额
	 */ 
	public String applySum;
	/**
	 *审批金额
	 */
	public String examSum;
	/**
	 * 已还款金额
	 */ 
	public String repaySum;
	/**
	 * 本期应还款金额
	 */ 
	public String monthRepaySum;
	
	/**
	 * 贷款编号
	 */ 
	public String loanID;

}
