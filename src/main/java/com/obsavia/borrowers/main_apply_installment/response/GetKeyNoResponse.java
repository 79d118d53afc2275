/*
 * Response wrapper whose resultdata holds the keyno returned by the server.
 */
package com.obsavia.borrowers.main_apply_installment.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

public class GetKeyNoResponse extends BaseResponse{

    private static final long serialVersionUID = 1L;

    public ResultData resultdata;

    /*
     * Payload holding the single keyno value inside GetKeyNoResponse.
     */
    public static class ResultData {
        public String keyno;
    }
}
