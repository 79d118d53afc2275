/*
 * Handles the server reply to an agreement sent from BargainDetailAct, cast to SubBaseResponse and
 * branched on its code. On "000000" the owner's selectedBeans go back as an OK result, activities
 * sharing owner.activityTag are finished and BargainResultAct is opened with owner.signAll.
 * "ERROR" shows a server-error toast, any other code shows the server message and calls
 * repetLogin, and a null reply shows a network-error toast.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.app.Activity;
import android.content.Intent;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.util.AppUtils;

class BargainAgreeCallback implements ResponseCallback {
    final BargainDetailAct owner;
    
    BargainAgreeCallback(BargainDetailAct act) {
        owner = act;
    }
    
    @Override
    public void onComplete(Object obj, String message) {
        handleBargainAgreeResponse((SubBaseResponse)obj, message);
    }
    
    public void handleBargainAgreeResponse(SubBaseResponse response, String message) {
        // Closing the dialog before branching means it closes on every outcome, a null reply
        // included.
        owner.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                Intent intent = new Intent();
                intent.putExtra("disagreeList", owner.selectedBeans);
                // setResult runs before finishActivitiesByTag, so the result is already set if
                // that call finishes owner.
                owner.setResult(Activity.RESULT_OK, intent);

                AppUtils.finishActivitiesByTag(owner.activityTag);
                Intent nextIntent = new Intent(owner, BargainResultAct.class);
                nextIntent.putExtra("isSignAll", owner.signAll);
                owner.startActivity(nextIntent);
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
