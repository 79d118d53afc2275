package com.obsavia.borrowers.main_myrepay.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_myrepay.bean.OverDetailBean;

import java.util.ArrayList;

public class RepayOverTermResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<OverDetailBean> datalist;
}
