/*
 * Parses the common parameters response: code and message are read with fastjson, and the
 * resultdata string, when non-empty, is mapped onto CommonParamsBean with Gson.
 */
package com.obsavia.borrowers.login.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.login.bean.CommonParamsBean;
import com.obsavia.borrowers.login.response.ComParamsResponse;
import com.google.gson.Gson;

public class ComParamsParser extends BaseParser<ComParamsResponse>{
 
	@Override
	public ComParamsResponse parse(String json) {
		ComParamsResponse mResponse = null;
		// Any exception is only logged and the response created first is still returned, with code
		// and message unset if parsing failed; mParamsBean stays null whenever resultdata is
		// empty.
		try {
			mResponse = new ComParamsResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			mResponse.code = jsonObject.getString("code");
			mResponse.message = jsonObject.getString("message");
			
			String resultDataString = jsonObject.getString("resultdata");
			if(StringUtils.isNotEmpty(resultDataString)){
				Gson gson = new Gson();
				mResponse.mParamsBean = gson.fromJson(resultDataString, CommonParamsBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResponse;
	}
	
}
