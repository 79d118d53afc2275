/*
 * Handles the registration or binding response for RegisterLoanAct. The bean is cast to
 * SubBaseResponse, imageBase64 is overwritten with imageUrl and the dialog is dismissed. On code
 * 000000 the server message is shown, a login follows with the stored credentials and the tagged
 * activities are finished. Every other outcome only shows a toast.
 */
package com.obsavia.borrowers.login.activity;

import android.annotation.SuppressLint;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.util.AppUtils;

/**
 * 用户注册（或绑定）回调
 */
class RegisterLoanCallback implements ResponseCallback {
    final RegisterLoanAct activity;

    RegisterLoanCallback(RegisterLoanAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object responseBean, String content) {
        handleResponse((SubBaseResponse) responseBean, content);
    }

    @SuppressLint("NewApi")
    public void handleResponse(SubBaseResponse response, String content) {
        // Runs before the response is checked, so imageBase64 takes imageUrl's value on every
        // outcome, including failures and a null response.
        activity.imageBase64 = activity.imageUrl;

        activity.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                activity.showToast(response.message);
                // On success, login gets the stored mobile, an empty string and
                // encryptedPsw. Then every activity tagged activityTag is finished.
                activity.login(activity.mobile, "",
                        activity.encryptedPsw);
                AppUtils.finishActivitiesByTag(activity.activityTag);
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
