package com.obsavia.borrowers.main_myrepay.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoBean;

import java.util.ArrayList;

public class MonthToStayResponse extends BaseResponse {

	private static final long serialVersionUID = -1192345256845160276L;
	public ArrayList<RepayInfoBean> datalist;

}
