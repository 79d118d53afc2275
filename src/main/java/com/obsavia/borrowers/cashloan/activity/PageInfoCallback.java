/*
 * Handles the page info reply for DrawCashAAct. Code 000000 passes the PageInfoBean to
 * showPageInfo, and a null reply shows a network error dialog. Other codes show a dialog and call
 * repetLogin.
 */
package com.obsavia.borrowers.cashloan.activity;

import com.obsavia.borrowers.cashloan.response.PageInfoResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * 取现页面信息：显示最低金额和可选期数
 */
class PageInfoCallback implements ResponseCallback {
	final DrawCashAAct activity;

	PageInfoCallback(DrawCashAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data, String content) {
		PageInfoResponse response = (PageInfoResponse) data;
		if (response == null) {
			activity.showDialog("网络异常", "确定");
		} else if ("000000".equals(response.code)) {
			activity.showPageInfo(response.resultdata);
		} else {
			activity.showDialog("ERROR".equals(response.code) ? "服务器错误" : response.message, "确定");
			activity.repetLogin(response);
		}
	}
}
