/*
 * Response body for a pay-code check, carrying a result object with the paycode and paraid
 * strings; paraid is the number of seconds the code stays valid (ShowPayCodeAct's countdown).
 */
package com.obsavia.borrowers.main_myloan.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

public class CheckPayCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 4969034005563370038L;
    public ResultData resultdata;

    public static class ResultData {
        public String paycode;
        public String paraid;
    }


}
