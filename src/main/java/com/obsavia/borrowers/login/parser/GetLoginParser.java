/*
 * Turns the login reply JSON into a GetLoginResponse: fastjson reads code and message, and Gson
 * maps the resultdata string onto UserInfo.
 */
package com.obsavia.borrowers.login.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.login.bean.UserInfo;
import com.obsavia.borrowers.login.response.GetLoginResponse;
import com.google.gson.Gson;

/**
 * 登录返回值解析类*/
public class GetLoginParser extends BaseParser<GetLoginResponse>{

	@Override
	public GetLoginResponse parse(String data) {
		GetLoginResponse response = null;
		try{
			response = new GetLoginResponse();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getString("code");
			response.message = json.getString("message");
			// Gson returns null when resultdata is missing, and that null replaces the empty
			// UserInfo the constructor made.
			response.userInfo = new Gson().fromJson(json.getString("resultdata"), UserInfo.class);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// A null or unparsable data string throws inside the try, so code and message stay unset
		// and userInfo keeps the constructor's empty object.
		return response;
	}

}
