/*
 * Fills BargainResultAct's list from a TobePayResponse. The progress dialog is closed first. On
 * "000000", a missing resultdata or a null or empty datalist shows the no-data toast and leaves
 * the adapter untouched; otherwise the rows are stored in owner.items and passed to the adapter.
 * "ERROR" gives a server-error toast, other codes a message toast plus repetLogin, and a null
 * reply a network toast.
 */
package com.obsavia.borrowers.main_myloan.activity;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;
import com.obsavia.borrowers.main_myloan.response.TobePayResponse;

import java.util.ArrayList;

class BargainResultLoadCallback implements ResponseCallback {
    final BargainResultAct owner;
    
    BargainResultLoadCallback(BargainResultAct act) {
        owner = act;
    }
    
    @Override
    public void onComplete(Object obj, String message) {
        handleBargainResultLoadResponse((TobePayResponse)obj, message);
    }
    
    public void handleBargainResultLoadResponse(TobePayResponse response, String message) {
        owner.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                if (response.resultdata == null || response.resultdata.datalist == null
                        || response.resultdata.datalist.size() == 0) {
                    owner.showToast(Constants.NO_DATA);
                } else {
                    // The cast expects datalist to be an ArrayList at runtime; any other List type
                    // throws ClassCastException here.
                    owner.items = (ArrayList<TobePayBean>)response.resultdata.datalist;
                    owner.adapter.setItems(owner.items);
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
