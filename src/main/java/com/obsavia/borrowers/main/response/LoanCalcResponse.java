/*
 * Reply for a loan calculation, filled by LoanCalcParser: per-period LoanCalcBean rows in datalist
 * plus totals read as strings from resultdata.
 */
package com.obsavia.borrowers.main.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main.bean.LoanCalcBean;

import java.util.ArrayList;

/**
 * "贷款试算"回调bean
 * 
 */
public class LoanCalcResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<LoanCalcBean> datalist;

	public String totalamt;//还款总额

	public String tcapi;

	public String fee;//该期总计

	public String magfee;//管理费
	
	public String servfee;//服务费
}
