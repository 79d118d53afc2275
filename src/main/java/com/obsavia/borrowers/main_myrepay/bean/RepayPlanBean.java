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
	public List<RepayPlanTerm> datalist;

	/**
	 * Unlike the top-level RepayPlanTerm, this type is not Serializable and adds overflag.
	 */
	public static class RepayPlanTerm {

		public String sterm;            // 期数
		public String samt;             // 对应实还本息
		public String scapi;            // 对应本金
		public String sinte;            // 对应利息
		public String sdate;            // 还款日
		public String overflag;         // 是否逾期
		public String bal;              // 对应剩余本金
	}
}
