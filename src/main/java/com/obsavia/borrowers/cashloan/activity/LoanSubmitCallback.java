/*
 * Handles the trial reply for DrawCashAAct. On code 000000 it opens DrawCashBAct, passing the
 * returned plan bean and the typed amount. Otherwise it shows a dialog and calls repetLogin.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.content.Intent;

import com.obsavia.borrowers.cashloan.response.CheckCodeResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * 取现试算：把还款计划和取现金额交给 DrawCashBAct
 */
class LoanSubmitCallback implements ResponseCallback {
	final DrawCashAAct activity;

	LoanSubmitCallback(DrawCashAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data, String content) {
		CheckCodeResponse response = (CheckCodeResponse) data;
		// The dialog is dismissed before branching, so the progress dialog closes on every
		// outcome, a null reply included.
		activity.dismissProgressDialog();
		if (response == null) {
			activity.showDialog("网络异常", "确定");
		} else if ("000000".equals(response.code)) {
			Intent intent = new Intent(activity, DrawCashBAct.class);
			intent.putExtra("serializableBean", response.resultdata);
			// The amount is read from the field when the reply arrives, so an edit made while the
			// request was running is what DrawCashBAct receives.
			intent.putExtra("cashMoney", activity.moneyEdit.getText().toString());
			activity.startActivity(intent);
		} else {
			activity.showDialog("ERROR".equals(response.code) ? "服务器错误" : response.message, "确定");
			activity.repetLogin(response);
		}
	}
}
