/*
 * Request body of an instalment loan submission; the field names are the keys sent to the server.
 * datalist holds the goods, each with its code and amount.
 */
package com.obsavia.borrowers.main_repayment.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LoanSubmitReqBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String custid;
	public String custname;
	public String liceid;
	public String custtype;
	public String apptterm;// 申请期数
	public String retukind;// 还款方式
	public String bankid;// 门店编码
	public String operid;// 销售员工工号
	public String appchanid;// 渠道id
	public ArrayList<GoodsBean> datalist;

	public static class GoodsBean implements Serializable {

		private static final long serialVersionUID = 1L;

		public String goodsno;// 商品编码
		public String apptcapi;// 分期金额
	}
}
