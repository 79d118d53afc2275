/*
 * Serializable repayment-plan period with string fields; the fragments here use the nested
 * RepayPlanBean.RepayPlanTerm instead.
 */
package com.obsavia.borrowers.main_myrepay.bean;

import java.io.Serializable;

public class RepayPlanTerm implements Serializable{
	private static final long serialVersionUID = 3176598936981543335L;
	public String sterm;
	public String samt;
	public String scapi;
	public String sinte;
	public String sdate;
	public String bal;
}
