package com.obsavia.borrowers.main_myrepay.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoBean;
import com.obsavia.borrowers.main_myrepay.response.MonthToStayResponse;

import java.util.ArrayList;

public class MonthToStayParser extends BaseParser<MonthToStayResponse> {
	@Override
	public MonthToStayResponse parse(String data) {
		MonthToStayResponse response = null;
		try {
			response=new MonthToStayResponse();
			JSONObject json=JSONObject.parseObject(data);
			response.code=json.getString("code");
			response.message=json.getString("message");
			String result=json.getString("resultdata");
			if(StringUtils.isNotEmpty(result)){
				JSONObject data_json=JSONObject.parseObject(result);
				String list=data_json.getString("datalist");
				response.datalist= (ArrayList<RepayInfoBean>) JSON.parseArray(list,RepayInfoBean.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	    return response;
	}
}
