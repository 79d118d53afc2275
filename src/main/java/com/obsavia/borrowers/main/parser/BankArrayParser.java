/*
 * Turns a bank-list reply into a BankArrayResponse: code and message come from the root object,
 * and the bank list comes from resultdata.datalist.
 */
package com.obsavia.borrowers.main.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main.bean.CommonBankInfo;
import com.obsavia.borrowers.main.response.BankArrayResponse;
import com.obsavia.borrowers.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 获取银行列表解析器
 * 
 */
public class BankArrayParser extends BaseParser<BankArrayResponse> {

	@Override
	public BankArrayResponse parse(String json) {
		// Any exception, such as malformed JSON, is printed and swallowed, and the partly filled
		// response is still returned; it stays null only if the constructor throws.
		BankArrayResponse response = null;
		try {
			response = new BankArrayResponse();
			JSONObject root = JSONObject.parseObject(json);
			response.code = root.getString("code");
			response.message = root.getString("message");
			String resultdata = root.getString("resultdata");
			// When resultdata is empty, mBankInfoList is left unset, so callers must allow for a
			// missing list.
			if (StringUtils.isNotEmpty(resultdata)) {
				String datalist = JSONObject.parseObject(resultdata).getString("datalist");
				// TypeToken keeps the generic element type, so Gson builds CommonBankInfo objects
				// and not plain maps.
				Type type = new TypeToken<ArrayList<CommonBankInfo>>() {
				}.getType();
				response.mBankInfoList = new Gson().fromJson(datalist, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
