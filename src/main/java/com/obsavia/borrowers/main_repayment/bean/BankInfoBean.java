/*
 * A bank card on file for repayment (RepayCAct's card list).
 */
package com.obsavia.borrowers.main_repayment.bean;

import java.io.Serializable;

public class BankInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bankcode;
	public String bankname;
	public String card_id;// 卡号

	public String getBankcode() {
		return bankcode;
	}

	public String getBankname() {
		return bankname;
	}

	public String getCard_id() {
		return card_id;
	}
}
