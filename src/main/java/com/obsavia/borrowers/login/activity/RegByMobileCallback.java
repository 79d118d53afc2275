/*
 * Routes the user after the mobile-number check. The response is cast to RegByMobileResponse and
 * the dialog is dismissed. On code 000000, the custid in regByMobileBean picks the next screen:
 * RegisterLoanAct when it is present, RegisterNoLoanAct otherwise. Code ERROR, other codes and a
 * null response only show a toast.
 */
package com.obsavia.borrowers.login.activity;

import android.content.Intent;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.login.response.RegByMobileResponse;
import com.obsavia.borrowers.util.StringUtils;

/**
 * 手机号码验证回调
 */
class RegByMobileCallback implements ResponseCallback {
    final RegisterActivity activity;
    private final String mobile;

    RegByMobileCallback(RegisterActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onComplete(Object responseBean, String content) {
        handleRegisterResponse((RegByMobileResponse) responseBean, content);
    }

    public void handleRegisterResponse(RegByMobileResponse response, String content) {
        activity.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                // On success regByMobileBean is read without a null check, so a success response
                // has to include it.
                String custid = response.regByMobileBean.custid;
                if (!StringUtils.isEmpty(custid)) {// 已借款
                    // This screen gets both the mobile and custid extras. The other branch passes
                    // only the mobile, so the two screens read different extras.
                    Intent intent = new Intent(activity, RegisterLoanAct.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("custid", custid);
                    activity.startActivity(intent);
                } else {// 未借款
                    Intent intent = new Intent(activity,
                            RegisterNoLoanAct.class);
                    intent.putExtra("mobile", mobile);
                    activity.startActivity(intent);
                }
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
