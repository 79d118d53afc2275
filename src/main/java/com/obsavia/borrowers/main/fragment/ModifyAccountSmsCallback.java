/*
 * Handles the reply to the account-change SMS request. It hides the loading indicator first. A
 * success code shows the server's own message, "ERROR" and a null reply show fixed toasts, and any
 * other code shows the message and calls the activity's repetLogin. It does not touch the
 * countdown, which the fragment started before sending.
 */
package com.obsavia.borrowers.main.fragment;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

class ModifyAccountSmsCallback implements ResponseCallback {

    final ModifyAccountFragment fragment;

    ModifyAccountSmsCallback(ModifyAccountFragment fragment) {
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
                // On success the server's message is shown instead of a fixed text.
                fragment.showToast(response.message);
            } else if ("ERROR".equals(response.code)) {
                fragment.showToast("服务器错误");
            } else {
                fragment.showToast(response.message);
                fragment.activity.repetLogin(response);
            }
        } else {
            fragment.showToast("网络异常");
        }
    }
}
