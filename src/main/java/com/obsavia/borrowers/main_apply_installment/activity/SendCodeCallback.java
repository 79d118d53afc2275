/*
 * Handles the step 4 SMS code reply for ApplyLimitDAct_Credit. Success shows the message, marks
 * the code as sent and starts the countdown. A null reply or code ERROR shows an error toast;
 * other codes show the message and call repetLogin.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * 第4步短信验证码：发送成功后需要填写验证码，并开始倒计时
 */
class SendCodeCallback implements ResponseCallback {
	final ApplyLimitDAct_Credit activity;

	SendCodeCallback(ApplyLimitDAct_Credit activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data, String content) {
		SubBaseResponse response = (SubBaseResponse) data;
		activity.dismissProgressDialog();
		if (response == null) {
			activity.showToast("网络异常");
		} else if ("000000".equals(response.code)) {
			activity.showToast(response.message);
			// codeSent is set before updateValiCodeState, so that call sees the new state.
			activity.codeSent = true;
			activity.updateValiCodeState();
			// Each successful reply queues its own message 0, and each message 0 starts a chain of
			// ticks on the shared counter.
			activity.countdownHandler.sendEmptyMessage(0);
		} else if ("ERROR".equals(response.code)) {
			activity.showToast("服务器错误");
		} else {
			activity.showToast(response.message);
			activity.repetLogin(response);
		}
	}
}
