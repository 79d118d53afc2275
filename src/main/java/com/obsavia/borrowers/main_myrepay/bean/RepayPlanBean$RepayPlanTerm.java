package com.obsavia.borrowers.main_myrepay.bean;

/**
 * Unlike RepayPlanTerm, this type is not Serializable and adds overflag.
 */
public class RepayPlanBean$RepayPlanTerm {

	public String sterm;            // 期数
	public String samt;             // 对应实还本息
	public String scapi;            // 对应本金
	public String sinte;            // 对应利息
	public String sdate;            // 还款日
	public String overflag;         // 是否逾期
	public String bal;              // 对应剩余本金

}
