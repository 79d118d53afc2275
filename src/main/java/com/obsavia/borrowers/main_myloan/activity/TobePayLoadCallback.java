/*
 * Fills TobePayAct's list of items to pay and shows or hides its footer based on a
 * TobePayResponse. After the dialog closes, a "000000" reply with rows stores them in
 * owner.payItems, passes them to the adapter and shows the footer. A reply with no rows shows the
 * no-data toast and hides the footer. Error codes and a null reply give the shared toasts, with
 * repetLogin for codes other than "ERROR".
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.view.View;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;
import com.obsavia.borrowers.main_myloan.response.TobePayResponse;

import java.util.ArrayList;

class TobePayLoadCallback implements ResponseCallback {
    final TobePayAct owner;
    
    TobePayLoadCallback(TobePayAct act) {
        owner = act;
    }
    
    @Override
    public void onComplete(Object obj, String message) {
        handleTobePayLoadResponse((TobePayResponse)obj, message);
    }
    
    public void handleTobePayLoadResponse(TobePayResponse response, String message) {
        owner.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                if (response.resultdata == null || response.resultdata.datalist == null
                        || response.resultdata.datalist.size() == 0) {
                    owner.showToast(Constants.NO_DATA);

                    owner.footerView.setVisibility(View.GONE);
                    // A negative top padding equal to the footer's height also removes its space;
                    // a 120-pixel footer gets top padding -120.
                    owner.footerView.setPadding(0, -owner.footerView.getHeight(), 0, 0);
                } else {
                    owner.payItems = (ArrayList<TobePayBean>)response.resultdata.datalist;
                    owner.adapter.setItems(owner.payItems);

                    owner.footerView.setVisibility(View.VISIBLE);
                    // Zero padding reverses the negative offset left by an earlier empty load.
                    owner.footerView.setPadding(0, 0, 0, 0);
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
