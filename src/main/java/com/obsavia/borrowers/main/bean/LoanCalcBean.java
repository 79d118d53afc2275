/*
 * Serializable row of a loan-calculation schedule; LoanCalcParser fills a list of these from
 * datalist with fastjson, matching by field name.
 */
package com.obsavia.borrowers.main.bean;

import java.io.Serializable;

public class LoanCalcBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String fee;
	// 该期总计

	public String magfee;
	// 管理费
	public String sdate;
	// 一览表日期
	public String servfee;
	// 服务费
	public String tcapi;
}
