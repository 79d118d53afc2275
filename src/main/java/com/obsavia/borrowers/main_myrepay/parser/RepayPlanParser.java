package com.obsavia.borrowers.main_myrepay.parser;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main_myrepay.bean.RepayPlanBean;
import com.obsavia.borrowers.main_myrepay.response.RepayPlanResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RepayPlanParser extends BaseParser<RepayPlanResponse>{

    @Override
    public RepayPlanResponse parse(String data) {
        RepayPlanResponse response=null;
        try{
            response = new RepayPlanResponse();
            JSONObject json= JSONObject.parseObject(data);
            response.code=json.getString("code");
            response.message=json.getString("message");
            String result=json.getString("resultdata");
            if(StringUtils.isNotEmpty(result)){
                Gson gson=new Gson();
                Type mType=new TypeToken<RepayPlanBean>(){
                }.getType();
                RepayPlanBean repayPlanBean=gson.fromJson(result, mType);
                response.mRepayPlanBean=repayPlanBean;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }
}
