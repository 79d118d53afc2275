/*
 * Completes the login that follows registration in RegisterNoLoanAct. On code 000000 it marks the
 * application logged in, stores the user info and registers the push alias when custid is present.
 * It then starts the main screen from activity.mContext and finishes the activities tagged
 * activityTag. It never dismisses a progress dialog; ERROR, other codes and a null response only
 * show a toast.
 */
package com.obsavia.borrowers.login.activity;

import cn.jpush.android.api.JPushInterface;

import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.login.response.GetLoginResponse;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.util.AppUtils;
import com.obsavia.borrowers.util.NavigationUtils;
import com.obsavia.borrowers.util.StringUtils;

/**
 * 登录回调
 */
class RegisterNoLoanLoginCallback implements ResponseCallback {
    final RegisterNoLoanAct activity;

    RegisterNoLoanLoginCallback(RegisterNoLoanAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object responseBean, String content) {
        handleLoginResponse((GetLoginResponse) responseBean, content);
    }

    public void handleLoginResponse(GetLoginResponse response, String content) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                SoftApplication.instance.setLoggedIn(true);
                SoftApplication.instance.setUserInfo(response.userInfo);
                // The check is on custid, but the alias sent is userid with null tags, and the
                // result goes to activity.tagAliasCallback rather than to an aliasCallback field.
                if (StringUtils.isNotEmpty(response.userInfo.custid)) {
                    // 推送注册别名和标签
                    JPushInterface.setAliasAndTags(
                            activity.getApplicationContext(),
                            response.userInfo.userid, null,
                            activity.tagAliasCallback);
                }
                NavigationUtils.startActivityWithBean(activity.mContext,
                        MainActivity.class, null);
                // Runs after MainActivity has been requested, so the tagged registration
                // activities close only once the new screen has been launched.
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
