/*
 * Loads TobeSignAct's credit figures and its list of items to sign from a TobeSignResponse. On
 * "000000" with resultdata present, credamttotal is parsed into totalCreditAmount and shown
 * through amountFormat and StringUtils.formatThousands. useamt and leftamt are parsed into the
 * used and left amounts, and refreshCredit redraws them. The list is checked afterwards: if it is
 * empty the no-data toast appears but the credit figures stay set; otherwise the rows become
 * owner.signItems and the adapter is refreshed.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.util.Log;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.util.AppUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;
import com.obsavia.borrowers.main_myloan.response.TobeSignResponse;

import java.util.ArrayList;

class TobeSignLoadCallback implements ResponseCallback {
    final TobeSignAct owner;
    
    TobeSignLoadCallback(TobeSignAct act) {
        owner = act;
    }
    
    @Override
    public void onComplete(Object obj, String message) {
        handleTobeSignLoadResponse((TobeSignResponse)obj, message);
    }
    
    public void handleTobeSignLoadResponse(TobeSignResponse response, String message) {
        owner.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                // A "000000" reply without resultdata changes nothing beyond closing the dialog.
                if (response.resultdata != null) {
                    String credTotal = response.resultdata.credamttotal;
                    Log.e("credamttotal总额度", credTotal);
                    // The amount strings must be numeric; parseDouble and parseFloat throw
                    // NumberFormatException otherwise, and nothing here catches it.
                    owner.totalCreditAmount = Double.parseDouble(credTotal);
                    Log.e("totalCredit-01--", owner.totalCreditAmount + "");
                    Log.e("totalCredit-02--", owner.amountFormat.format(owner.totalCreditAmount));
                    owner.totalCreditText.setText(StringUtils.formatThousands(owner.amountFormat.format(owner.totalCreditAmount)));

                    // The used and left amounts are parsed as float, while the total is a double.
                    owner.usedCreditAmount = Float.parseFloat(response.resultdata.useamt);
                    owner.leftCreditAmount = Float.parseFloat(response.resultdata.leftamt);

                    owner.refreshCredit();
                    if (AppUtils.isEmpty(response.resultdata.datalist)) {
                        owner.showToast(Constants.NO_DATA);
                    } else {
                        owner.signItems = (ArrayList<TobeSignBean>)response.resultdata.datalist;

                        owner.adapter.setItems(owner.signItems);
                        owner.adapter.notifyDataSetChanged();
                    }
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
