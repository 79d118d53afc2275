package com.obsavia.borrowers.main_myrepay.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoDefaultBean;

import java.util.ArrayList;

public class MonthShouldResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    public ArrayList<RepayInfoDefaultBean> defaultlist;
}
