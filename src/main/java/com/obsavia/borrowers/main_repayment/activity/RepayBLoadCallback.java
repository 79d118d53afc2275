/*
 * Loads RepayBAct's periods and sets up RepayBAdapter's choice state, which RepayBItemListener
 * changes later. For listtype REPAY_LIST_OVERDUE the total goes to both overdueAmountText and
 * repayAmountText, and allChosen locks the choice. For any other listtype only aheadAmountText is
 * set, and chosen keeps its current value. notifyDataSetChanged runs once after either branch, so
 * the rows redraw with the new check state.
 */
package com.obsavia.borrowers.main_repayment.activity;

import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_repayment.response.RepayTermResponse;

/**
 * Fills RepayBAct with the periods still to repay. An overdue loan is settled in full, so every
 * period is chosen and stays so; otherwise nothing is chosen yet and the total shows what could be
 * repaid ahead.
 */
class RepayBLoadCallback implements ResponseCallback {
    final RepayBAct activity;

    RepayBLoadCallback(RepayBAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((RepayTermResponse) response);
    }

    public void handleResponse(RepayTermResponse response) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                if (response.resultdata.datalist == null || response.resultdata.datalist.size() == 0) {
                    activity.showToast(Constants.NO_DATA);
                    // An empty or missing list returns before anything is shown, so no total
                    // appears and the adapter is not refreshed.
                    return;
                }
                activity.repayList.addAll(response.resultdata.datalist);
                if (AppConstants.REPAY_LIST_OVERDUE.equals(response.resultdata.listtype)) {
                    activity.overdueAmountText.setText(response.resultdata.totalamt);
                    activity.repayAdapter.allChosen = true;
                    // chosen is read after addAll, so it counts the periods just added; with 3
                    // periods it becomes 3, and rows 0 to 2 are checked because RepayBAdapter
                    // checks position < chosen.
                    activity.repayAdapter.chosen = activity.repayList.size();
                    activity.repayAmountText.setText(response.resultdata.totalamt);
                } else {
                    activity.aheadAmountText.setText(response.resultdata.totalamt);
                }
                activity.repayAdapter.notifyDataSetChanged();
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
