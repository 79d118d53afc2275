/*
 * Handles RepayCAct's SMS-code reply the same way RepayAddRepayCallback does for
 * RepayAddBankCardAct. On 000000 it stores smsserial and smstoken on the activity before calling
 * startCountdown, replacing any earlier pair. The server's message is shown on success too.
 * Failures store nothing and start no countdown, and codes other than ERROR also call repetLogin.
 */
package com.obsavia.borrowers.main_repayment.activity;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_repayment.response.RepaySmsResponse;

/**
 * The SMS code is sent: keeps the serial and token it is confirmed with and starts the countdown.
 */
class RepayCRepayCallback implements ResponseCallback {
    final RepayCAct activity;

    RepayCRepayCallback(RepayCAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((RepaySmsResponse) response);
    }

    public void handleResponse(RepaySmsResponse response) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                activity.smsSerial = response.resultdata.smsserial;
                activity.smsToken = response.resultdata.smstoken;
                activity.showToast(response.message);
                activity.startCountdown();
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
