package com.obsavia.borrowers.main_myrepay.bean;

import java.io.Serializable;

/**
 * 获取逾期详情的bean
 */
public class OverDetailBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Fields starting with s hold amounts due and those with r amounts already repaid, as their
	 * comments show; all are strings.
	 */
	public String loanacno;         // 账号
	public String acdate;		// 放款日期
	public String sdate;        // 逾期日期
	public String sterm;        // 应还期数
	public String scapi;        // 应还本金
	public String sinte;        // 应还利息
	public String overflag;     // 逾期标志
	public String sbfine;       // 应还提前赎回罚息
	public String safine;       // 应还罚金
	public String rcapi;        // 已还本金
	public String rinte;        // 已还利息
	public String rbfine;       // 已还提前赎回罚息
	public String rafine;		// 已还罚金
	public String payoffflag;	// 结清标志
}
