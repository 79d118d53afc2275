/*
 * Handles the repayable-loan reply for RepayAListAct. On success both totals are set before the
 * list is checked, so they show even when no loans come back. Failures follow the same pattern as
 * the other callbacks: null is a network error, ERROR a server error, and any other code shows the
 * message and calls repetLogin.
 */
package com.obsavia.borrowers.main_repayment.activity;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_repayment.response.RepayListResponse;

/**
 * Fills RepayAListAct with the repayable loans and the amounts due in total and this month.
 */
class RepayAListCallback implements ResponseCallback {
    final RepayAListAct activity;

    RepayAListCallback(RepayAListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((RepayListResponse) response);
    }

    public void handleResponse(RepayListResponse response) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                activity.repayTotalText.setText(response.resultdata.totalamt);
                activity.repayMonthText.setText(response.resultdata.monthamt);
                if (response.resultdata.datalist == null || response.resultdata.datalist.size() == 0) {
                    activity.showToast(Constants.NO_DATA);
                } else {
                    // Appends instead of replacing, so a repeated reply adds its loans after those
                    // already held; RepayAListItemListener looks taps up in this list by position.
                    activity.repayList.addAll(response.resultdata.datalist);
                    activity.repayAdapter.notifyDataSetChanged();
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
