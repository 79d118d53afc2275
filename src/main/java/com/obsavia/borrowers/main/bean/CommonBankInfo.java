/*
 * Serializable holder for one bank's fields. BankArrayParser fills a list of these from datalist
 * through Gson, which matches JSON keys to these field names.
 */
package com.obsavia.borrowers.main.bean;

import java.io.Serializable;

public class CommonBankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bankcode;
	// 银行代码，如中国银行：BOC
	public String bankname;
	// 银行名称，如中国银行
	public String imgaddress;
	// 银行图片地址
	public String note;
	// 说明
	public String shortbankname;
	// 简短的银行名称
	public String simplecode;
	// 银行简码，如中国银行（BOC）
	public String useflag;
	// 当前状态
}
