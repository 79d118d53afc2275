/*
 * Handles the reply to the loan-list request for TobeRepayAllAct. It first closes the progress
 * dialog, then on code "000000" adds each unsettled loan to the activity's loanList and pushes
 * that list to repayAllAdapter. Other codes show a toast, and codes other than "ERROR" also go to
 * repetLogin. A null reply shows a network-error toast.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myloan.response.AlreadyLoanResponse;

class AlreadyLoanCallback implements ResponseCallback {
    final TobeRepayAllAct activity;

    AlreadyLoanCallback(TobeRepayAllAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String msg) {
        // The cast requires the request to have produced an AlreadyLoanResponse; any other reply
        // type throws ClassCastException here.
        handleResponse((AlreadyLoanResponse)response, msg);
    }

    /**
     * 获取我的贷款列表完成后会调用该函数
     */
    public void handleResponse(AlreadyLoanResponse response, String msg) {
        // Dismissed before any check so the dialog closes on every branch, including a null reply.
        activity.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                if (response.resultdata == null || response.resultdata.datalist == null || response.resultdata.datalist.size() == 0)
                    activity.showToast(Constants.NO_DATA);
                else {
                    // Loans whose acflag equals Constants.LOAN_SETTLED are skipped; the others are
                    // appended to loanList, not put in place of it.
                    for (AlreadyLoanBean bean : response.resultdata.datalist) {
                        //去除该状态的贷款
                        if (!Constants.LOAN_SETTLED.equals(bean.acflag))
                            activity.loanList.add(bean);
                    }
                    activity.repayAllAdapter.setItems(activity.loanList);
                }

            } else if ("ERROR".equals(response.code)) {
                activity.showToast("服务器错误");

            } else {
                activity.showToast(response.message);
                activity.repetLogin(response);
            }
        } else {
            activity.showToast("网络异常");
        }
    }
}
