/*
 * Handles the reply to the month bill-list request on TobeRepayMonAct. After the progress dialog
 * closes, a successful non-empty datalist makes rootLayout visible, replaces repayInfos, goes to
 * repayAdapter and triggers calculateTotals. An empty list shows the no-data toast and leaves
 * rootLayout as it was. Failures toast, and codes other than "ERROR" also call repetLogin.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.view.View;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myrepay.response.MonthToStayResponse;
import com.obsavia.borrowers.util.AppUtils;

class MonthToStayCallback implements ResponseCallback {
    final TobeRepayMonAct activity;

    MonthToStayCallback(TobeRepayMonAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String msg) {
        handleResponse((MonthToStayResponse)response, msg);
    }

    /**
     * 获取本月账单列表完成后，会调用该函数
     */
    public void handleResponse(MonthToStayResponse response, String msg) {
        activity.dismissProgressDialog();
        if (response != null) {
            if ("000000".equals(response.code)) {
                if (AppUtils.isEmpty(response.datalist)) {
                    activity.showToast(Constants.NO_DATA);
                } else {
                    activity.rootLayout.setVisibility(View.VISIBLE);
                    // The server list replaces repayInfos rather than being merged, and
                    // calculateTotals is called only after both the assignment and the adapter
                    // update.
                    activity.repayInfos = response.datalist;
                    activity.repayAdapter.setRepayList(activity.repayInfos);
                    activity.calculateTotals();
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
