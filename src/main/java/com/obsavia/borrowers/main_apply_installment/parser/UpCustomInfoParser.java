/*
 * Turns the upload-customer-info JSON reply into an UpCustomInfoRes. fastjson reads the top-level
 * code, message and resultdata, then Gson maps the resultdata text onto CustomerInfo fields.
 */
package com.obsavia.borrowers.main_apply_installment.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo;
import com.obsavia.borrowers.main_apply_installment.response.UpCustomInfoRes;
import com.google.gson.Gson;

/**
 * 上传用户信息解析类
 */
public class UpCustomInfoParser extends BaseParser<UpCustomInfoRes> {

    @Override
    public UpCustomInfoRes parse(String json_code) {
        UpCustomInfoRes result=null;
        try {
            // The result object is created before parsing, so any parse failure still returns this
            // object with whatever fields were already set.
            result=new UpCustomInfoRes();
            JSONObject jsonObject= JSONObject.parseObject(json_code);
            result.code=jsonObject.getString("code");
            result.message=jsonObject.getString("message");
            String reslutData=jsonObject.getString("resultdata");
           // When resultdata is missing or empty, customerInfo stays null and only code and
           // message are filled.
           if(StringUtils.isNotEmpty(reslutData)){
               Gson gson=new Gson();
               result.customerInfo=gson.fromJson(reslutData,CustomerInfo.class);
           }
        } catch (Exception e) {
            // Exceptions are only logged; callers must check code rather than rely on an
            // exception.
            e.printStackTrace();
        }
        return result;
    }

}
