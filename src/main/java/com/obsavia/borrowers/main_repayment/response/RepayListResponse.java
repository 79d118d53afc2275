/*
 * Reply of the repayable-loan list (RepayAListAct): the loans not yet settled and the amounts due
 * in total and this month.
 */
package com.obsavia.borrowers.main_repayment.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;

import java.util.ArrayList;

public class RepayListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    public ResultData resultdata;

    public static class ResultData {
        public String totalamt;// 应还总额
        public String monthamt;// 本月应还
        public ArrayList<AlreadyLoanBean> datalist;
    }
}
