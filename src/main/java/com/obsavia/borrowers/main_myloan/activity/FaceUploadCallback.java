/*
 * Handles the server's answer to the face upload, dismissing the progress dialog first in every
 * case. On code 000000 it calls FaceCheckAct.queryPayInfo, whose reply PayInfoCallback handles. A
 * null response means a network failure, ERROR a server error, and any other code shows the
 * server's message and passes the response to repetLogin.
 */
package com.obsavia.borrowers.main_myloan.activity;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * Reply of the face upload in FaceCheckAct: once the face is accepted, the pay code is asked for.
 */
class FaceUploadCallback implements ResponseCallback {
    final FaceCheckAct activity;

    FaceUploadCallback(FaceCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((SubBaseResponse) response);
    }

    public void handleResponse(SubBaseResponse response) {
        activity.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                activity.queryPayInfo();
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
