/*
 * Completes the removal of the selected row in TobeSignAct's list of items to sign. On "000000",
 * owner.selectedBean is removed from owner.signItems, and the list is given back to the adapter
 * and redrawn. Error codes and a null reply show toasts, with repetLogin for codes other than
 * "ERROR".
 */
package com.obsavia.borrowers.main_myloan.activity;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

class TobeSignRemoveCallback implements ResponseCallback {
    final TobeSignAct owner;
    
    TobeSignRemoveCallback(TobeSignAct act) {
        owner = act;
    }
    
    @Override
    public void onComplete(Object obj, String message) {
        handleTobeSignRemoveResponse((SubBaseResponse)obj, message);
    }
    
    public void handleTobeSignRemoveResponse(SubBaseResponse response, String message) {
        owner.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                // Neither bean class shown overrides equals, so remove matches by reference; if
                // selectedBean is not in the list, nothing is removed.
                owner.signItems.remove(owner.selectedBean);
                owner.adapter.setItems(owner.signItems);
                owner.adapter.notifyDataSetChanged();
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
