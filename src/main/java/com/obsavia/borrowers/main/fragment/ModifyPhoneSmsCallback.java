/*
 * Handles the reply to the phone-change SMS request. It hides the loading indicator. On success it
 * shows the sent notice, moves focus to the code field and starts the countdown. "ERROR" and a
 * null reply only show a toast, and other codes also go to repetLogin.
 */
package com.obsavia.borrowers.main.fragment;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

class ModifyPhoneSmsCallback implements ResponseCallback {
    final ModifyPhoneFragment fragment;

    ModifyPhoneSmsCallback(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((SubBaseResponse) response, content);
    }

    public void handleResponse(SubBaseResponse response, String content) {
        fragment.dismissLoading();
        if (response != null) {
            if ("000000".equals(response.code)) {
                fragment.showToast(Constants.VERIFY_CODE_SENT);
                fragment.verifyCodeEdit.requestFocus();
                // The button stays enabled while the request is in flight. Disabling it only here,
                // together with the reset and the first message, starts a fresh countdown once per
                // successful reply.
                fragment.smsCountdown = Constants.COUNTDOWN_SECONDS;
                fragment.smsCodeButton.setEnabled(false);
                fragment.countdownHandler.sendEmptyMessage(0);
            } else if ("ERROR".equals(response.code)) {
                fragment.showToast("服务器错误");
            } else {
                // Any code other than success or "ERROR" shows the server message and then goes to
                // repetLogin.
                fragment.showToast(response.message);
                fragment.activity.repetLogin(response);
            }
        } else {
            fragment.showToast("网络异常");
        }
    }
}
