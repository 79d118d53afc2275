/*
 * Request body of a repayment's SMS code (ApiClient.getRepaySmsCodeRequest): the field names are
 * the keys sent to the server; datalist holds the periods being repaid.
 */
package com.obsavia.borrowers.main_repayment.bean;

import java.util.ArrayList;

/**
 * The fields can only be written, through the setters. Nothing in this class reads them back, so
 * every value the request needs must be set before the object is passed on. A field that is never
 * set stays null.
 */
public class RepayVerifyCode {

	private String media_id;// 银行预留手机号
	private String businesskey;// 借据号
	private String custid;
	private String listtype;
	private String bankcode;
	private String bankname;
	/**
	 * The overall repayment total is set by the caller as a string. This class neither computes it
	 * nor checks it against the per-period totals below.
	 */
	private String amount;// 还款总额
	private String card_id;
	private String identity_code;// 证件号码
	private String card_holder;// 持卡人
	private String rrdate;// 还至日期（最后一期应还日）
	private String rrterm;// 还款期数
	/**
	 * The amt_ fields and sumsfee match RepayBBean's scapi, sinte, safine1, sbfine1, sinte1 and
	 * sfee by name. They are filled by the caller, and no summing happens here.
	 */
	private String amt_scapi;
	private String amt_sinte;
	private String amt_safine1;
	private String amt_sbfine1;
	private String amt_sinte1;
	private String sumsfee;
	private ArrayList<RepayBBean> datalist;

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}

	public void setBusinesskey(String businesskey) {
		this.businesskey = businesskey;
	}

	public void setCustid(String custid) {
		this.custid = custid;
	}

	public void setListtype(String listtype) {
		this.listtype = listtype;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public void setIdentity_code(String identity_code) {
		this.identity_code = identity_code;
	}

	public void setCard_holder(String card_holder) {
		this.card_holder = card_holder;
	}

	public void setRrdate(String rrdate) {
		this.rrdate = rrdate;
	}

	public void setRrterm(String rrterm) {
		this.rrterm = rrterm;
	}

	public void setAmt_scapi(String amt_scapi) {
		this.amt_scapi = amt_scapi;
	}

	public void setAmt_sinte(String amt_sinte) {
		this.amt_sinte = amt_sinte;
	}

	public void setAmt_safine1(String amt_safine1) {
		this.amt_safine1 = amt_safine1;
	}

	public void setAmt_sbfine1(String amt_sbfine1) {
		this.amt_sbfine1 = amt_sbfine1;
	}

	public void setAmt_sinte1(String amt_sinte1) {
		this.amt_sinte1 = amt_sinte1;
	}

	public void setSumsfee(String sumsfee) {
		this.sumsfee = sumsfee;
	}

	public void setDatalist(ArrayList<RepayBBean> datalist) {
		// The caller's list is kept by reference. Any change the caller makes to it afterwards is
		// visible through this object.
		this.datalist = datalist;
	}
}
