/*
 * Parses a response that carries only a code and a message into a SubBaseResponse, ignoring any
 * data payload.
 */
package com.obsavia.borrowers.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.framework.bean.SubBaseResponse;

/**
 * 没有Bean解析
 */
public class SubBaseParser extends BaseParser<SubBaseResponse> {

	@Override
    /**
     * 解析
     * @param json 返回报文
     */
	public SubBaseResponse parse(String json) {
		SubBaseResponse response = null;
		try {
			// The response is created before parsing, so a malformed string caught below still
			// returns this object, with null code and message, rather than null.
			response = new SubBaseResponse();
			JSONObject root = JSONObject.parseObject(json);
			response.code = root.getString("code");
			response.message = root.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}
}
