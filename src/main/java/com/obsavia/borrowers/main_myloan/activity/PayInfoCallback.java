/*
 * Answers FaceCheckAct.queryPayInfo, the second request after a successful face upload. On 000000
 * it opens ShowPayCodeAct with the activity's tobePayBean and finishes FaceCheckAct, so Back does
 * not return to the face check. The reply's own data is not read, because ShowPayCodeAct requests
 * the code itself. Other outcomes show a toast and keep the face check open.
 */
package com.obsavia.borrowers.main_myloan.activity;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myloan.response.CheckPayCodeResponse;
import com.obsavia.borrowers.util.NavigationUtils;

/**
 * Reply of FaceCheckAct's pay-code request: the code is granted, so ShowPayCodeAct opens for the
 * same contract and the face check closes.
 */
class PayInfoCallback implements ResponseCallback {
    final FaceCheckAct activity;

    PayInfoCallback(FaceCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((CheckPayCodeResponse) response);
    }

    public void handleResponse(CheckPayCodeResponse response) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                NavigationUtils.startActivityWithBean(activity.mContext, ShowPayCodeAct.class, activity.tobePayBean);
                activity.finish();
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
