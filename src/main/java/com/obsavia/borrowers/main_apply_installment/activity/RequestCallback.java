/*
 * Handles the installment application reply for InstallmentAAct. Success shows the server's
 * message and finishes the page. A null reply shows a network error and code ERROR a server error;
 * any other code shows the message and calls repetLogin.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * 分期申请提交：成功后提示并关闭页面
 */
class RequestCallback implements ResponseCallback {
	final InstallmentAAct activity;

	RequestCallback(InstallmentAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data, String content) {
		SubBaseResponse response = (SubBaseResponse) data;
		// The dialog is dismissed before any branch, so it closes even when finish follows.
		activity.dismissProgressDialog();
		if (response == null) {
			activity.showToast("网络异常");
		} else if ("000000".equals(response.code)) {
			activity.showToast(response.message);
			activity.finish();
		} else if ("ERROR".equals(response.code)) {
			activity.showToast("服务器错误");
		} else {
			activity.showToast(response.message);
			activity.repetLogin(response);
		}
	}
}
