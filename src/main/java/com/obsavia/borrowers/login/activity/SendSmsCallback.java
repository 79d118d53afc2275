/*
 * Reports the outcome of sending a verification code from RegisterNoLoanAct. The bean is cast to
 * SubBaseResponse and the dialog is dismissed. Every branch ends in a toast only: fixed text for
 * 000000 and for ERROR, the server message for other codes and a network-error text for null.
 */
package com.obsavia.borrowers.login.activity;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * 发送验证码回调
 */
class SendSmsCallback implements ResponseCallback {
    final RegisterNoLoanAct activity;

    SendSmsCallback(RegisterNoLoanAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object responseBean, String content) {
        handleResponse((SubBaseResponse) responseBean, content);
    }

    public void handleResponse(SubBaseResponse response, String content) {
        activity.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                activity.showToast("验证码发送成功");
            } else if ("ERROR".equals(response.code)) {// 未知的服务器错误
                activity.showToast("服务器错误");
            } else {// 其他错误，后台返回了错误信息
                activity.showToast(response.message);
            }
        } else {// 网络异常，未能成功请求服务器

            activity.showToast("网络异常");
        }
    }
}
