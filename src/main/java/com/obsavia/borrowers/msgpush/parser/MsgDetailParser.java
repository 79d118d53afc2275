/*
 * Turns the detail request's JSON body into a MsgDetailResponse: fastjson reads code, message and
 * resultdata, and Gson maps resultdata onto a MsgBean. Any exception while parsing makes it return
 * null instead of a response.
 */
package com.obsavia.borrowers.msgpush.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.msgpush.bean.MsgBean;
import com.obsavia.borrowers.msgpush.response.MsgDetailResponse;
import com.obsavia.borrowers.util.StringUtils;
import com.google.gson.Gson;

public class MsgDetailParser extends BaseParser<MsgDetailResponse> {

    @Override
    public MsgDetailResponse parse(String object) {

        MsgDetailResponse response = null;
        try {
            response = new MsgDetailResponse();
            JSONObject jsonObject = JSONObject.parseObject(object);
            response.code = jsonObject.getString("code");
            response.message = jsonObject.getString("message");

            //解析data
            String modelStr = jsonObject.getString("resultdata");
            //填充bean
            if (StringUtils.isNotEmpty(modelStr)) {
                Gson gson = new Gson();
                // The bean is stored in a static field shared by every MsgDetailResponse, not in
                // the returned object.
                MsgDetailResponse.mMsgBean = gson.fromJson(modelStr, MsgBean.class);
            }
        } catch ( Exception e ){
            e.printStackTrace();
            // An empty or malformed body counts as no reply
            response = null;
        }
        return response;

    }

}
