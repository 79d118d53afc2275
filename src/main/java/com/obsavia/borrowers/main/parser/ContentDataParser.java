/*
 * Turns a JSON reply into a ContentDataResponse: fastjson reads code, message and the raw
 * resultdata text, and Gson then maps that text onto a ContentDataBean.
 */
package com.obsavia.borrowers.main.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main.bean.ContentDataBean;
import com.obsavia.borrowers.main.response.ContentDataResponse;
import com.google.gson.Gson;

public class ContentDataParser extends BaseParser<ContentDataResponse> {
    @Override
    public ContentDataResponse parse(String json) {
        ContentDataResponse contentDataResponse = null;
        try {
            // The response is created before parsing, so any exception, such as null or malformed
            // JSON, returns the partly filled object rather than null.
            contentDataResponse = new ContentDataResponse();
            JSONObject jsonObj = JSONObject.parseObject(json);
            contentDataResponse.code = jsonObj.getString("code");
            contentDataResponse.message = jsonObj.getString("message");
            String contentDataJson = jsonObj.getString("resultdata");
            // If resultdata is missing, getString returns null and Gson returns null for it, which
            // replaces the bean the response starts with.
            contentDataResponse.contentDataBean = new Gson().fromJson(
                    contentDataJson, ContentDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentDataResponse;
    }

}
