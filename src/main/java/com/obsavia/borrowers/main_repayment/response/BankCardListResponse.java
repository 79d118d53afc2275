/*
 * Reply of the repayment card list (RepayCAct): the borrower's name and ID number and the cards on
 * file.
 */
package com.obsavia.borrowers.main_repayment.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_repayment.bean.BankInfoBean;

import java.util.ArrayList;

public class BankCardListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    public ResultData resultdata;

    public static class ResultData {
        public String custname;
        public String liceid;
        public ArrayList<BankInfoBean> datalist;
    }
}
