/*
 * Reply for a loan calculation, filled by LoanCalcParser or by the JSONObject constructor
 * (LoanCalcAct): per-period LoanCalcBean rows in datalist plus totals read as strings from
 * resultdata.
 */
package com.obsavia.borrowers.main.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

	public String rate;//月费率

	public String firstrepayday;//首次还款日

	/**
	 * resultdata of the reply; null when the reply has none.
	 */
	public JSONObject data;

	public LoanCalcResponse() {
	}

	/**
	 * Reads the reply the way LoanCalcParser does, plus rate and firstrepayday.
	 */
	public LoanCalcResponse(JSONObject root) {
		code = root.getString("code");
		message = root.getString("message");
		data = root.getJSONObject("resultdata");
		if (data != null) {
			totalamt = data.getString("totalamt");
			tcapi = data.getString("tcapi");
			fee = data.getString("fee");
			magfee = data.getString("magfee");
			servfee = data.getString("servfee");
			rate = data.getString("rate");
			firstrepayday = data.getString("firstrepayday");
			String list = data.getString("datalist");
			datalist = list == null ? null : new ArrayList<LoanCalcBean>(JSON.parseArray(list, LoanCalcBean.class));
		}
	}

	public boolean isSuccess() {
		return "000000".equals(code);
	}
}
