package com.obsavia.borrowers.main_myrepay.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoDefaultBean;
import com.obsavia.borrowers.main_myrepay.response.MonthShouldResponse;

import java.util.ArrayList;

public class MonthShouldParser extends BaseParser<MonthShouldResponse> {

    @Override
    public MonthShouldResponse parse(String data) {
        MonthShouldResponse response=null;
        try {
            response = new MonthShouldResponse();
            JSONObject json=JSONObject.parseObject(data);
            response.code=json.getString("code");
            response.message=json.getString("message");
            String result=json.getString("resultdata");
            if(StringUtils.isNotEmpty(result)){
                JSONObject data_json=JSONObject.parseObject(result);
                String list=data_json.getString("datalist");
                response.defaultlist= (ArrayList<RepayInfoDefaultBean>) JSON.parseArray(list,RepayInfoDefaultBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }
}
