/*
 * Handles the reply to the help-service request. It hides the loading indicator, decodes
 * resultdata.abouttext through StringUtils.decodeToString and passes the HTML to
 * HelpFragment.loadHtml. Other outcomes only show a toast; this callback never calls repetLogin.
 */
package com.obsavia.borrowers.main.fragment;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main.response.CallServiceResponse;
import com.obsavia.borrowers.util.StringUtils;

class HelpServiceCallback implements ResponseCallback {
    final HelpFragment helpFragment;

    HelpServiceCallback(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((CallServiceResponse) response, content);
    }

    public void handleResponse(CallServiceResponse response, String content) {
        // Hiding the indicator first means it goes away on every outcome, including a null reply.
        helpFragment.dismissLoading();
        if (response != null) {
            if ("000000".equals(response.code)) {
                try {
                    // getBytes() uses the platform default charset. Any failure in decoding or
                    // loading leaves the page blank and is told to the user.
                    String html = StringUtils.decodeToString(response.resultdata.abouttext
                            .getBytes());
                    helpFragment.loadHtml(html);
                } catch (Exception e) {
                    e.printStackTrace();
                    helpFragment.showToast("获取返回数据错误");
                }

            } else if ("ERROR".equals(response.code)) {
                helpFragment.showToast("服务器错误");
            } else {
                // Any code other than success or "ERROR" only shows the server's message.
                helpFragment.showToast(response.message);
            }
        } else {
            helpFragment.showToast("网络异常");
        }
    }
}
