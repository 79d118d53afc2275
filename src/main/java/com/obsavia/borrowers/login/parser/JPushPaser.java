/*
 * Maps the push extra JSON string straight onto JPushBean with Gson and wraps the result in a
 * JPushResponse.
 */
package com.obsavia.borrowers.login.parser;

import com.alibaba.fastjson.JSONException;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.login.response.JPushResponse;
import com.obsavia.borrowers.msgpush.bean.JPushBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JPushPaser extends BaseParser<JPushResponse> {

	@Override
	public JPushResponse parse(String data) {
		// A null data string makes Gson return null, so mJPushBean stays null and callers must
		// check it before use.
		JPushResponse response = new JPushResponse();
		try {
			Type type = new TypeToken<JPushBean>() {}.getType();
			response.mJPushBean = new Gson().fromJson(data, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
