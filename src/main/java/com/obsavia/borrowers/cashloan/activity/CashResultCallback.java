/*
 * Handles the withdrawal result reply for DrawCashCAct. On code 000000 it stores the server's
 * message in statusText and shows nothing. Otherwise a toast shows a network error for a null
 * reply, a server error for code ERROR, or the server's own message.
 */
package com.obsavia.borrowers.cashloan.activity;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * 取现结果：记下服务器的结果说明
 */
class CashResultCallback implements ResponseCallback {
	final DrawCashCAct activity;

	CashResultCallback(DrawCashCAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data, String content) {
		SubBaseResponse response = (SubBaseResponse) data;
		if (response == null) {
			activity.showToast("网络异常");
		} else if ("000000".equals(response.code)) {
			activity.statusText = response.message;
		} else {
			activity.showToast("ERROR".equals(response.code) ? "服务器错误" : response.message);
		}
	}
}
