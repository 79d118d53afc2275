/*
 * Serializable holder for two ID-card text values, both starting as empty strings.
 */
package com.obsavia.borrowers.main_apply_installment.bean;

import java.io.Serializable;

public class SFFBean implements Serializable {
	
	private static final long serialVersionUID = 4933299049724623803L;
	
	/** 发证机关 **/
	public String issuStr = "";
	/** 有效期至 **/
	public String valiPeriodStr = "";

}
