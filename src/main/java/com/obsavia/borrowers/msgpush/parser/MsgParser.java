/*
 * Turns the message-list JSON body into a MsgResponse: fastjson reads code and message, then
 * unwraps the datalist array inside resultdata, which Gson maps to an ArrayList of MsgBean. Any
 * exception during parsing gives null instead of a response.
 */
package com.obsavia.borrowers.msgpush.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.msgpush.bean.MsgBean;
import com.obsavia.borrowers.msgpush.response.MsgResponse;
import com.obsavia.borrowers.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
* 消息解析类
* 
*/
public class MsgParser extends BaseParser<MsgResponse>{

	@Override
	public MsgResponse parse(String object) {

        MsgResponse response = null;
        try {
            response = new MsgResponse();
            JSONObject jsonObject = JSONObject.parseObject(object);
            response.code = jsonObject.getString("code");
            response.message = jsonObject.getString("message");

            //解析data
            String modelStr = jsonObject.getString("resultdata");
            // With resultdata empty or absent, datalist stays null and only code and message are
            // filled.
            if (StringUtils.isNotEmpty(modelStr)) {
                String datalist = JSONObject.parseObject(modelStr).getString("datalist");

                //json->array
                Type enterpriseMsgVosType = new TypeToken<ArrayList<MsgBean>>() {
                }.getType();
                // The TypeToken keeps the ArrayList<MsgBean> element type, which Gson needs to
                // build MsgBean items rather than generic maps.
                response.datalist = new Gson().fromJson(datalist,enterpriseMsgVosType);
            }
        } catch ( Exception e ){
            e.printStackTrace();
            // An empty or malformed body counts as no reply
            response = null;
        }
        return response;
	}
	
}
