package com.obsavia.borrowers.main_myrepay.bean;

import java.io.Serializable;
import java.util.List;

public class RepayPlanBean implements Serializable{
	private static final long serialVersionUID = 1L;

	public String begindate;
	public String enddate;
	public String loanacno;     // 借据号
	public String bal;          // 合同金额
	public String custname;     // 客户名
	public String interate;     // 年化利率
	public String retufeedesc;  // 提前赎回费用
	/**
	 * RepayPlanCallback casts this to ArrayList, so the parsed value must be one.
	 */
	public List<RepayPlanBean$RepayPlanTerm> datalist;
}
