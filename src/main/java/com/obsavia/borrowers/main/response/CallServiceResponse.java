/*
 * Server reply that carries, besides the BaseResponse fields, a resultdata object whose only
 * field, abouttext, holds text.
 */
package com.obsavia.borrowers.main.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;

public class CallServiceResponse extends BaseResponse {

    private static final long serialVersionUID = 6427520921152564148L;

    public ResultData resultdata;
    public static class ResultData{
        public String abouttext;
    }
}
