/*
 * Reply of a repayment's SMS code request: the serial and token the code is confirmed with.
 */
package com.obsavia.borrowers.main_repayment.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

public class RepaySmsResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    public ResultData resultdata;

    public static class ResultData {
        public String smsserial;
        public String smstoken;
    }
}
