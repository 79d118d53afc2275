/*
 * Cash withdrawal trial result handed to DrawCashBAct: total to repay, first and last repay dates
 * (yyyyMMdd), term and the loan id to confirm. The SMS code reply carries only loanidnum.
 */
package com.obsavia.borrowers.cashloan.bean;

import java.io.Serializable;

public class CheckCodeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String amt;// 应还总额
	public String firstretudate;// 首次还款日
	public String endretudate;// 最后还款日
	public String apptterm;// 期数
	public String loanidnum;// 贷款编号
}
