/*
 * Receives the reply to the SMS code request sent from DrawCashAAct and writes the result back
 * into that activity. A null reply shows a network error dialog. Code 000000 records the loan id
 * and starts the countdown. Any other code shows a dialog and hands the reply to repetLogin.
 */
package com.obsavia.borrowers.cashloan.activity;

import com.obsavia.borrowers.cashloan.response.CheckCodeResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * 取现验证码：记下服务器给的贷款编号，并开始倒计时
 */
class ApplyCodeCallback implements ResponseCallback {
	final DrawCashAAct activity;

	ApplyCodeCallback(DrawCashAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data, String content) {
		CheckCodeResponse response = (CheckCodeResponse) data;
		if (response == null) {
			activity.showDialog("网络异常", "确定");
		} else if ("000000".equals(response.code)) {
			// codeSent is set before the countdown message is queued, and loanId comes from
			// resultdata.loanidnum of this reply.
			activity.codeSent = true;
			activity.loanId = response.resultdata.loanidnum;
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.showDialog("ERROR".equals(response.code) ? "服务器错误" : response.message, "确定");
			activity.repetLogin(response);
		}
	}
}
