/*
 * Handles the agreement reply for BindBargainAct. Success code "000000" shows the decoded
 * agreement and "ERROR" shows a server error. Any other code shows the server message and hands
 * the reply to repetLogin, and a null reply counts as a network error.
 */
package com.obsavia.borrowers.main.activity;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myloan.response.BindBargainResponse;
import com.obsavia.borrowers.util.StringUtils;

class BindBargainCallback implements ResponseCallback{
    final BindBargainAct activity;
    BindBargainCallback(BindBargainAct activity) {
        this.activity = activity;
    }
    @Override
    public void onComplete(Object response, String url) {
        // The cast throws if the reply is not a BindBargainResponse.
        handleResponse((BindBargainResponse) response, url);
    }
    public void handleResponse(BindBargainResponse response, String url) {
        // Dismissed first, so the progress dialog closes on every path below.
        activity.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                try {
                    // proctext goes through decodeToString before it is shown. If decoding fails,
                    // the page stays empty and the user is told.
                    String content = StringUtils.decodeToString(response.resultdata.proctext.getBytes());
                    activity.loadAgreement(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showToast("获取返回数据错误");
                }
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
