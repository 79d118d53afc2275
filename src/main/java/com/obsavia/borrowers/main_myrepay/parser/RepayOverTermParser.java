package com.obsavia.borrowers.main_myrepay.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.main_myrepay.bean.OverDetailBean;
import com.obsavia.borrowers.main_myrepay.response.RepayOverTermResponse;

import java.util.ArrayList;

public class RepayOverTermParser extends BaseParser<RepayOverTermResponse>  {
	@Override
	public RepayOverTermResponse parse(String data) {
		RepayOverTermResponse response=null;
		try {
			response=new RepayOverTermResponse();
			JSONObject json=JSONObject.parseObject(data);
			response.code=json.getString("code");
			response.message=json.getString("message");
			String result=json.getString("resultdata");
			if(StringUtils.isNotEmpty(result)){
				JSONObject data_json=JSONObject.parseObject(result);
				String list=data_json.getString("datalist");
				response.datalist= (ArrayList<OverDetailBean>) JSON.parseArray(list,OverDetailBean.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	    return response;
	}
}
