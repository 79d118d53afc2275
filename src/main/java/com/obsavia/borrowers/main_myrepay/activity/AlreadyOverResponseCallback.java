/*
 * Handles the loan-list response for AlreadyOverAct. Settled loans are added to loanList and the
 * adapter is refreshed; otherwise a toast explains the outcome.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myloan.response.AlreadyLoanResponse;

class AlreadyOverResponseCallback implements ResponseCallback<AlreadyLoanResponse> {

	final AlreadyOverAct activity;

	AlreadyOverResponseCallback(AlreadyOverAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(AlreadyLoanResponse response, String statusCode) {
		handleResponse(response, statusCode);
	}

	public void handleResponse(AlreadyLoanResponse response, String statusCode) {
		// Dismissed first so that every branch below, success or failure, closes the progress
		// dialog opened by loadData.
		activity.dismissProgressDialog();
		if (response != null) {
			if ("000000".equals(response.code)) {
				if (response.resultdata != null && response.resultdata.datalist != null
						&& response.resultdata.datalist.size() != 0) {
					for (AlreadyLoanBean bean : response.resultdata.datalist) {
						// Only loans whose acflag equals Constants.LOAN_SETTLED are kept.
						if (Constants.LOAN_SETTLED.equals(bean.acflag)) // 已结清
							activity.loanList.add(bean);
					}
					// Reached even when the filter kept nothing; the NO_DATA toast appears only
					// when datalist itself is null or empty.
					activity.alreadyOverAdapter.setItems(activity.loanList);
				} else
					activity.showToast(Constants.NO_DATA);
			} else if ("ERROR".equals(response.code)) {
				activity.showToast("服务器错误");
			} else {
				activity.showToast(response.message);
				// Besides showing the server message, non-success codes other than "ERROR" are
				// passed to repetLogin.
				activity.repetLogin(response);
			}
		} else {
			activity.showToast("网络异常");
		}
	}
}
