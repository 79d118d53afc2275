/*
 * Handles the reply to the phone-number change. On success it tells the registered result listener
 * the new number with type 0, stores it as mobile in the application's user info, shows a toast
 * and finishes the activity. Other outcomes show a toast, and unknown codes also go to repetLogin.
 */
package com.obsavia.borrowers.main.fragment;

import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.util.ListenerRegistry;

class ModifyPhoneSubmitCallback implements ResponseCallback {
    final ModifyPhoneFragment fragment;
    /**
     * The trimmed number taken when the request was sent, so later edits to the field do not
     * change what gets stored.
     */
    private final String newPhone;

    ModifyPhoneSubmitCallback(ModifyPhoneFragment fragment, String newPhone) {
        this.fragment = fragment;
        this.newPhone = newPhone;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((SubBaseResponse) response, content);
    }

    public void handleResponse(SubBaseResponse response,
                               String content) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                // The listener is told before the stored mobile number changes, and type 0 marks a
                // phone change.
                ListenerRegistry.getInstance().getResultListener().notifyResult(newPhone, 0);
                SoftApplication.instance.getUserInfo().mobile = newPhone;
                fragment.showToast("手机号码修改成功!");
                // Finishing comes after the stored number is updated.
                fragment.activity.finish();
            } else if ("ERROR".equals(response.code)) {
                fragment.showToast("服务器错误");
            } else {
                fragment.showToast(response.message);
                fragment.activity.repetLogin(response);
            }
        } else {
            fragment.showToast("网络异常");
        }
    }
}
