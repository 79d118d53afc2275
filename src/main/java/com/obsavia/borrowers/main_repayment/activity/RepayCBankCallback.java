/*
 * Handles RepayCAct's bank-card list reply. On success the name and ID number are shown first, so
 * they appear even when no card comes back. The cards are appended to bankCards, the list from
 * which RepayCBankItemListener picks selectedBank by position. Failures show a toast as in the
 * other callbacks, and codes other than 000000 and ERROR also call repetLogin.
 */
package com.obsavia.borrowers.main_repayment.activity;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_repayment.response.BankCardListResponse;

/**
 * Fills RepayCAct with the cards on file and the borrower's name and ID number, which the SMS
 * request sends as card holder and identity.
 */
class RepayCBankCallback implements ResponseCallback {
    final RepayCAct activity;

    RepayCBankCallback(RepayCAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((BankCardListResponse) response);
    }

    public void handleResponse(BankCardListResponse response) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                activity.nameText.setText(response.resultdata.custname);
                activity.idCardText.setText(response.resultdata.liceid);
                // An empty or missing datalist leaves bankCards and the adapter untouched and
                // shows the NO_DATA toast instead.
                if (response.resultdata.datalist == null || response.resultdata.datalist.size() == 0) {
                    activity.showToast(Constants.NO_DATA);
                } else {
                    activity.bankCards.addAll(response.resultdata.datalist);
                    activity.bankCardAdapter.notifyDataSetChanged();
                }
            } else if ("ERROR".equals(response.code)) {
                activity.showToast("服务器错误");
            } else {
                activity.showToast(response.message);
                activity.repetLogin(response);
            }
        } else {
            activity.showToast("网络异常");
        }
    }
}
