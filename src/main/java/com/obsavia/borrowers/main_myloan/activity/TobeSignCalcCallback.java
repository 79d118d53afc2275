/*
 * Applies a loan calculation result to one TobeSignBean in TobeSignAct. On "000000" with a
 * non-empty totalamt, the bean's amt is replaced and owner.signItems is passed to the adapter
 * again so the row shows the new amount. Error codes and a null reply only show toasts. Unlike the
 * other callbacks, it neither dismisses a progress dialog nor calls repetLogin.
 */
package com.obsavia.borrowers.main_myloan.activity;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;
import com.obsavia.borrowers.main_myloan.response.LoanCalcResponse;

class TobeSignCalcCallback implements ResponseCallback {
    final TobeSignAct owner;
    
    /**
     * The bean whose amount this reply updates, fixed when the callback is created for the
     * request.
     */
    private final TobeSignBean bean;
    
    TobeSignCalcCallback(TobeSignAct act, TobeSignBean bean) {
        owner = act;
        this.bean = bean;
    }
    
    @Override
    public void onComplete(Object obj, String message) {
        handleLoanCalcResponse((LoanCalcResponse)obj, message);
    }
    
    public void handleLoanCalcResponse(LoanCalcResponse response, String message) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                // A missing resultdata or an empty totalamt leaves the bean's amount as it was.
                if (response.resultdata != null && StringUtils.isNotEmpty(response.resultdata.totalamt)) {
                    bean.amt = response.resultdata.totalamt;
                    owner.adapter.replaceItems(owner.signItems);
                }
            } else if ("ERROR".equals(response.code)) {
                owner.showToast("服务器错误");
            } else {
                owner.showToast(response.message);
            }
        } else {
            owner.showToast("网络异常");
        }
    }
}
