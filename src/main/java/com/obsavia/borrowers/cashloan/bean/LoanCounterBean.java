/*
 * Request body of the cash withdrawal trial; the field names are the keys sent to the server.
 */
package com.obsavia.borrowers.cashloan.bean;

import java.io.Serializable;

public class LoanCounterBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String custid;
	public String verifycode;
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
	public String loanidnum;
}
