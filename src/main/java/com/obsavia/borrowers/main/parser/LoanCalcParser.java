/*
 * Turns a loan-calculation reply into a LoanCalcResponse: status comes from the root object, and
 * the totals and the per-period list come from resultdata.
 */
package com.obsavia.borrowers.main.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main.bean.LoanCalcBean;
import com.obsavia.borrowers.main.response.LoanCalcResponse;

import java.util.ArrayList;

/**
 * 贷款试算解析器
 * 
 */
public class LoanCalcParser extends BaseParser<LoanCalcResponse> {

	@Override
	public LoanCalcResponse parse(String json) {
		// Exceptions are printed and swallowed, and fields read before the failure stay set on the
		// returned response.
		LoanCalcResponse response = null;
		try {
			response = new LoanCalcResponse();
			JSONObject root = JSONObject.parseObject(json);
			response.code = root.getString("code");
			response.message = root.getString("message");

			// There is no empty check here: a missing resultdata leaves object null, the next call
			// throws, and only code and message end up filled.
			JSONObject object = JSONObject.parseObject(root.getString("resultdata"));
			String datalist = object.getString("datalist");
			response.totalamt = object.getString("totalamt");
			response.tcapi = object.getString("tcapi");
			response.fee = object.getString("fee");
			response.magfee = object.getString("magfee");
			response.servfee = object.getString("servfee");

			// Rows map onto LoanCalcBean fields by name, and the list is cast to ArrayList to fit
			// the response field.
			response.datalist = (ArrayList<LoanCalcBean>) JSON.parseArray(datalist, LoanCalcBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
