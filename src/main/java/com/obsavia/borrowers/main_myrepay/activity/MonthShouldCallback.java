/*
 * Handles the reply to one row's due-detail request on TobeRepayMonAct. On success with a non-null
 * defaultlist, it stores that list on the row's RepayInfoBean, writes the bean back at its
 * position in repayInfos and refreshes repayAdapter. Failures show a toast, and codes other than
 * "ERROR" also call repetLogin.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoBean;
import com.obsavia.borrowers.main_myrepay.response.MonthShouldResponse;

class MonthShouldCallback implements ResponseCallback {
    final TobeRepayMonAct activity;
    private final RepayInfoBean bean;
    private final int position;

    MonthShouldCallback(TobeRepayMonAct activity, RepayInfoBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        // position must still index activity.repayInfos when the reply arrives; if that list has
        // been replaced or shortened meanwhile, set can throw IndexOutOfBoundsException or land on
        // another row.
        this.position = position;
    }

    @Override
    public void onComplete(Object response, String msg) {
        handleResponse((MonthShouldResponse)response, msg);
    }

    /**
     * 获取该项的应还明细完成后，会调用该函数
     */
    public void handleResponse(MonthShouldResponse response, String msg) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                if (response.defaultlist != null) {
                    bean.defaultList = response.defaultlist;
                    activity.repayInfos.set(position, bean);
                    activity.repayAdapter.setRepayList(activity.repayInfos);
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
