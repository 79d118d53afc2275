/*
 * Handles the repayment-detail list reply for RepayListFragment. On success it appends matching
 * rows to the fragment's repayList and refreshes its adapter; on failure it shows a toast. Unlike
 * the other callbacks, it neither dismisses a loading view nor calls repetLogin.
 */
package com.obsavia.borrowers.main_myrepay.fragment;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myrepay.bean.RepayListBean;
import com.obsavia.borrowers.main_myrepay.response.RepaymentResponse;

class RepayListCallback implements ResponseCallback {
    final RepayListFragment fragment;

    RepayListCallback(RepayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response, String msg) {
        handleResponse((RepaymentResponse)response, msg);
    }

    /**
     * 贷款还款明细列表获取完成后调用此函数
     */
    public void handleResponse(RepaymentResponse response, String msg) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                // 筛选出指定类型的明细
                if (response.datalist != null && response.datalist.size()>0) {
                    for (RepayListBean bean : response.datalist) {
                        // A row is kept only when listtype equals one of Constants.step01 to
                        // step05; a null listtype matches none and is dropped.
                        if (Constants.step01.equals(bean.listtype) || Constants.step02.equals(bean.listtype) || Constants.step03.equals(bean.listtype)
                                || Constants.step04.equals(bean.listtype) || Constants.step05.equals(bean.listtype))
                            fragment.repayList.add(bean);
                    }
                    // Runs only when datalist was non-empty, even if the filter kept no rows.
                    fragment.adapter.setItems(fragment.repayList);
                }
            } else if ("ERROR".equals(response.code)) {
                fragment.showToast("服务器错误");

            } else {
                fragment.showToast(response.message);
            }
        } else {
            fragment.showToast("网络异常");
        }
    }
}
