package com.obsavia.borrowers.main_myrepay.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_myrepay.bean.RepayPlanBean;

public class RepayPlanResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    public RepayPlanBean mRepayPlanBean;
}
