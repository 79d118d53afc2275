/*
 * Handles the repayment-plan reply for RepayPlanFragment. It hides the loading view, then on
 * success with a plan and term list it stores that list in termList and gives it to the adapter.
 * Failures show a toast, and codes other than "ERROR" also call repetLogin on the host activity.
 */
package com.obsavia.borrowers.main_myrepay.fragment;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myrepay.bean.RepayPlanBean.RepayPlanTerm;
import com.obsavia.borrowers.main_myrepay.response.RepayPlanResponse;

import java.util.ArrayList;

class RepayPlanCallback implements ResponseCallback {
    final RepayPlanFragment fragment;

    RepayPlanCallback(RepayPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response, String msg) {
        handleResponse((RepayPlanResponse)response, msg);
    }

    /**
     * 获取还款计划完成后调用该函数
     */
    public void handleResponse(RepayPlanResponse response, String msg) {
        fragment.dismissLoading();
        if (response != null) {
            if ("000000".equals(response.code)) {
                // A success with no plan or no term list leaves the screen unchanged and shows no
                // toast.
                if (response.mRepayPlanBean == null || response.mRepayPlanBean.datalist == null)
                    ;
                else {
                    // The cast holds only if datalist is an ArrayList at runtime; another List
                    // type throws ClassCastException.
                    fragment.termList = (ArrayList<RepayPlanTerm>)response.mRepayPlanBean.datalist;
                    fragment.adapter.setItems(fragment.termList);
                }
            } else if ("ERROR".equals(response.code)) {
                fragment.showToast("服务器错误");

            } else {
                fragment.showToast(response.message);
                fragment.activity.repetLogin(response);
            }
        } else {
            fragment.showToast("网络异常");
        }
    }
}
