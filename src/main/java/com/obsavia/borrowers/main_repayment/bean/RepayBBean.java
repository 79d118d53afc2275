/*
 * One period still to repay (RepayBAct's list); it travels to RepayCAct / RepayAddBankCardAct as
 * JSON (Gson) and back to the server in RepayVerifyCode.datalist.
 */
package com.obsavia.borrowers.main_repayment.bean;

import java.io.Serializable;

public class RepayBBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sdate;// 应还日期
	public String scapi;// 应还本金
	public String sinte;// 应还利息费用
	public String safine1;// 逾期罚息
	public String sbfine1;// 滞纳金
	public String sinte1;// 提前还款利息
	public String sfee;// 其他费用
	public String samt;// 本期合计

	public String getSdate() {
		return sdate;
	}

	public String getScapi() {
		return scapi;
	}

	public String getSinte() {
		return sinte;
	}

	public String getSafine1() {
		return safine1;
	}

	public String getSbfine1() {
		return sbfine1;
	}

	public String getSinte1() {
		return sinte1;
	}

	public String getSfee() {
		return sfee;
	}
}
