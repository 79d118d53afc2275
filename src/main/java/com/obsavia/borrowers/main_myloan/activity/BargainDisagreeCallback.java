/*
 * Handles the server reply to a disagreement sent from BargainDetailAct. On "000000" it dismisses
 * the owner's confirm dialog, notifies the complete listener in ListenerRegistry if there is one,
 * and finishes the owner. "ERROR" shows a server-error toast, other codes show the server message
 * and call repetLogin, and a null reply shows a network-error toast.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.util.Log;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.util.ListenerRegistry;

class BargainDisagreeCallback implements ResponseCallback {
    final BargainDetailAct owner;
    
    BargainDisagreeCallback(BargainDetailAct act) {
        owner = act;
    }
    
    @Override
    public void onComplete(Object obj, String message) {
        handleBargainDisagreeResponse((SubBaseResponse)obj, message);
    }
    
    public void handleBargainDisagreeResponse(SubBaseResponse response, String message) {
        owner.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                owner.confirmDialog.dismiss();
                // The registry may hold no listener, so the check skips the notification rather
                // than failing.
                if (ListenerRegistry.getInstance().getCompleteListener() != null) {
                    ListenerRegistry.getInstance().getCompleteListener().onComplete();
                }
                owner.finish();
                Log.e("intent", "不同意时传递,result");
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
