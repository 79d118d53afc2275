/*
 * Handles the withdrawal confirmation reply for DrawCashBAct. On code 000000 it sets
 * finishFirstAct, opens DrawCashCAct and finishes itself. On a null reply or any other code it
 * re-enables the confirm button and shows a dialog.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.content.Intent;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

/**
 * 取现确认：成功后打开结果页，并关闭取现的前两页
 */
class SignCallback implements ResponseCallback {
	final DrawCashBAct activity;

	SignCallback(DrawCashBAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data, String content) {
		SubBaseResponse response = (SubBaseResponse) data;
		activity.dismissProgressDialog();
		if (response != null && "000000".equals(response.code)) {
			activity.finishFirstAct = true;
			activity.startActivity(new Intent(activity, DrawCashCAct.class));
			activity.finish();
		} else {
			// The button is re-enabled only on failure, so the user can confirm again.
			activity.nowButton.setEnabled(true);
			activity.showDialog(response == null ? "网络异常" : "ERROR".equals(response.code) ? "服务器错误" : response.message, "确定");
		}
	}
}
