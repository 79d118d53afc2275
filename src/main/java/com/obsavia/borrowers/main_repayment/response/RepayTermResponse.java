/*
 * Reply of a loan's periods still to repay (RepayBAct), with their total.
 */
package com.obsavia.borrowers.main_repayment.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_repayment.bean.RepayBBean;

import java.util.ArrayList;

public class RepayTermResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    public ResultData resultdata;

    public static class ResultData {
        public String listtype;// 1-逾期全额结清 2-提前还款
        public String totalamt;// 全部期次合计
        public ArrayList<RepayBBean> datalist;
    }
}
