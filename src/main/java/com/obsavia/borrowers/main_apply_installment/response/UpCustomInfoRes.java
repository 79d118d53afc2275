/*
 * Response for the customer-info upload, holding the CustomerInfo that UpCustomInfoParser rebuilds
 * from resultdata.
 */
package com.obsavia.borrowers.main_apply_installment.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo;

public class UpCustomInfoRes extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public CustomerInfo customerInfo;// 返回上传的成功用户信息
}
