package com.obsavia.borrowers.main_myrepay.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_myrepay.bean.RepayListBean;

import java.util.ArrayList;

public class RepaymentResponse extends BaseResponse {

	private static final long serialVersionUID = 806896261600185616L;
	public ArrayList<RepayListBean> datalist;

	
}
