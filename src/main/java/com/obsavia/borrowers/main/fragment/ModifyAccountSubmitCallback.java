/*
 * Handles the reply to the repayment-account change. On success it tells the registered result
 * listener the new account with type 1, stores it as subsacno in the application's user info and
 * finishes the activity. Other outcomes show a toast, and unknown codes also go to repetLogin.
 */
package com.obsavia.borrowers.main.fragment;

import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.util.ListenerRegistry;

class ModifyAccountSubmitCallback implements ResponseCallback {

    final ModifyAccountFragment fragment;
    /**
     * The card number with spaces removed, taken when the request was sent, so later edits to the
     * field do not change what gets stored.
     */
    private final String newAccount;

    ModifyAccountSubmitCallback(ModifyAccountFragment fragment, String newAccount) {
        this.fragment = fragment;
        this.newAccount = newAccount;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((SubBaseResponse) response, content);
    }

    public void handleResponse(SubBaseResponse response, String content) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                fragment.showToast("账户修改成功!");
                // Type 1 marks an account change; ModifyPhoneSubmitCallback passes 0 for a phone
                // change.
                ListenerRegistry.getInstance().getResultListener().notifyResult(newAccount, 1);
                SoftApplication.instance.getUserInfo().subsacno = newAccount;
                // Finishing comes last, after the listener and the stored user info are updated.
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
