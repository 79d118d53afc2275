/*
 * Turns the mobile-registration reply JSON into a RegByMobileResponse: fastjson reads code and
 * message, and Gson maps the resultdata string onto RegByMobileBean.
 */
package com.obsavia.borrowers.login.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.login.bean.RegByMobileBean;
import com.obsavia.borrowers.login.response.RegByMobileResponse;
import com.google.gson.Gson;

/**
 * 手机号注册返回值解析类*/
public class RegByMobileParser extends BaseParser<RegByMobileResponse>{

	@Override
	public RegByMobileResponse parse(String data) {
		RegByMobileResponse response = null;
		try{
			response = new RegByMobileResponse();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getString("code");
			response.message = json.getString("message");
			// A missing resultdata makes Gson return null, and that null replaces the empty bean
			// made by the constructor.
			response.regByMobileBean = new Gson().fromJson(json.getString("resultdata"), RegByMobileBean.class);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// A null or unparsable data string throws inside the try, so code and message stay unset
		// and the constructor's empty bean is kept.
		return response;
	}

}
