/*
 * Turns the forgot-password reply into user feedback, with ForgetPswActivity as the receiver. The
 * reply object is cast to SubBaseResponse. Code "000000" toasts the server message and closes the
 * activity. "ERROR" toasts a fixed server-error text, and any other code toasts the server
 * message. A null reply toasts a network-error text.
 */
package com.obsavia.borrowers.login.activity;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

class ForgetPswCallback implements ResponseCallback {
    final ForgetPswActivity activity;

    ForgetPswCallback(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object base, String content) {
        handleResponse((SubBaseResponse) base, content);

    }

    public void handleResponse(SubBaseResponse response, String content) {
        if(response != null) {
            if("000000".equals(response.code)) {
                activity.showToast(response.message);
                activity.finish();
            } else if("ERROR".equals(response.code)) {
                activity.showToast("服务器错误");
            } else {
                activity.showToast(response.message);
            }
        } else {
            activity.showToast("网络异常");
        }
    }
}
