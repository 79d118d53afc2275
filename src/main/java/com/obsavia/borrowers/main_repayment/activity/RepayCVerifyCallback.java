/*
 * Handles RepayCAct's repayment confirmation, dismissing the progress dialog first in every case.
 * Success is tested before anything else and returns early, so setRepayEnabled(true) runs only on
 * failure. It runs before the failure toast is chosen: null gives a network error, ERROR a server
 * error, and any other code shows the server's message and calls repetLogin.
 */
package com.obsavia.borrowers.main_repayment.activity;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * The repayment's confirmation: on success the screen closes with the server's message; otherwise
 * the repay button is enabled again.
 */
class RepayCVerifyCallback implements ResponseCallback {
    final RepayCAct activity;

    RepayCVerifyCallback(RepayCAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((SubBaseResponse) response);
    }

    public void handleResponse(SubBaseResponse response) {
        activity.dismissProgressDialog();
        if (response != null && "000000".equals(response.code)) {
            activity.showToast(response.message);
            activity.finish();
            return;
        }
        activity.setRepayEnabled(true);
        if (response == null) {
            activity.showToast("网络异常");
        } else if ("ERROR".equals(response.code)) {
            activity.showToast("服务器错误");
        } else {
            activity.showToast(response.message);
            activity.repetLogin(response);
        }
    }
}
