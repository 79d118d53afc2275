package com.obsavia.borrowers.main_myrepay.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main_myrepay.bean.RepayListBean;
import com.obsavia.borrowers.main_myrepay.response.RepaymentResponse;

import java.util.ArrayList;

public class RepaymentParser extends BaseParser<RepaymentResponse> {
	@Override
	public RepaymentResponse parse(String data) {
		RepaymentResponse response=null;
		try {
			response=new RepaymentResponse();
			JSONObject json=JSONObject.parseObject(data);
			response.code=json.getString("code");
			response.message=json.getString("message");
			String result=json.getString("resultdata");
			if(StringUtils.isNotEmpty(result)){
				JSONObject data_json=JSONObject.parseObject(result);
				String list=data_json.getString("datalist");
                response.datalist= (ArrayList<RepayListBean>) JSON.parseArray(list,RepayListBean.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	    return response;
	}
}
