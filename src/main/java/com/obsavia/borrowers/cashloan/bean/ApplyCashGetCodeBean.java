/*
 * Request body of the cash withdrawal SMS code; the field names are the keys sent to the server.
 */
package com.obsavia.borrowers.cashloan.bean;

import java.io.Serializable;

public class ApplyCashGetCodeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String custid;
	public String custname;
	public String liceid;
	public String custtype;
	public String bankcode;
	public String bankname;
	public int apptterm;// 借款期限
	public String apptcapi;// 借款金额
	public String subsacno;
	public String mobile;
	public String uuid;
	public String latitude;
	public String longitude;
	public String gps_address;
	public String isinvite;
	public String loanidnum;// 已申请过验证码时的贷款编号
}
