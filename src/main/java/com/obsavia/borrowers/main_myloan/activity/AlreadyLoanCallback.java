/*
 * Handles the response to the disbursed-loan request made by AlreadyLoanAct, writing straight into
 * that activity's package-private fields. It closes the progress dialog before looking at the
 * response, so every outcome, including an empty list, ends the loading state.
 */
package com.obsavia.borrowers.main_myloan.activity;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myloan.response.AlreadyLoanResponse;

import java.util.ArrayList;

class AlreadyLoanCallback implements ResponseCallback {

	final AlreadyLoanAct activity;

	AlreadyLoanCallback(AlreadyLoanAct alreadyLoanAct) {
		this.activity = alreadyLoanAct;
	}

	@Override
	public void onComplete(Object response, String content) {
		// The cast throws ClassCastException if the response is not an AlreadyLoanResponse.
		handleResponse((AlreadyLoanResponse) response, content);
	}

	public void handleResponse(AlreadyLoanResponse response, String content) {
		activity.dismissProgressDialog();
		if (response != null) {
			if ("000000".equals(response.code)) {
				// A null result, a null list or an empty list are all treated the same way: only
				// the no-data toast shows and the current rows stay.
				if (response.resultdata == null || response.resultdata.datalist == null
						|| response.resultdata.datalist.size() == 0) {
					activity.showToast(Constants.NO_DATA);
				} else {
					// The cast throws if datalist holds any List type other than ArrayList.
					activity.loans = (ArrayList<AlreadyLoanBean>) response.resultdata.datalist;

					activity.adapter.setItems(activity.loans);
				}
			} else if ("ERROR".equals(response.code)) {
				activity.showToast("服务器错误");
			} else {
				// Any code other than "000000" or "ERROR" shows the server's message and passes
				// the response to repetLogin.
				activity.showToast(response.message);
				activity.repetLogin(response);
			}
		} else {
			activity.showToast("网络异常");
		}
	}
}
