/*
 * Shows the bargain text from a CallBargainResponse in BargainDetailAct. On "000000" the conttext
 * string is turned into bytes, decoded by StringUtils.decodeToString and passed to loadHtml. Error
 * codes and a null reply produce the same toasts as the other callbacks, and every code other than
 * "ERROR" also triggers repetLogin.
 */
package com.obsavia.borrowers.main_myloan.activity;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myloan.response.CallBargainResponse;

class CallBargainCallback implements ResponseCallback {
    final BargainDetailAct owner;
    
    CallBargainCallback(BargainDetailAct act) {
        owner = act;
    }
    
    @Override
    public void onComplete(Object obj, String message) {
        handleCallBargainResponse((CallBargainResponse)obj, message);
    }
    
    public void handleCallBargainResponse(CallBargainResponse response, String message) {
        // Dismissing before any branch keeps the dialog from staying open after a failed decode or
        // an error code.
        owner.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                try {
                    // Any exception while decoding or loading the content is printed and the no-data
                    // toast shown; the page stays as it was.
                    String content = StringUtils.decodeToString(response.resultdata.conttext.getBytes());
                    owner.loadHtml(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.showToast(Constants.NO_DATA);
                }
            } else if ("ERROR".equals(response.code)) {
                owner.showToast("服务器错误");
            } else {
                owner.showToast(response.message);
                owner.repetLogin(response);
            }
        } else {
            owner.showToast("网络异常");
        }
    }
}
