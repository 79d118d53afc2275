/*
 * Handles the final limit application reply for ApplyLimitDAct_Credit. On code 000000 it shows the
 * message, returns to MainActivity and finishes this step. Other outcomes show a toast, and codes
 * other than ERROR also call repetLogin.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.content.Intent;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.main_apply_installment.response.UpCustomInfoRes;

/**
 * 额度申请提交：成功后提示并回到首页（关闭申请流程的各步骤）
 */
class SubmitCallback implements ResponseCallback {
	final ApplyLimitDAct_Credit activity;

	SubmitCallback(ApplyLimitDAct_Credit activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data, String content) {
		UpCustomInfoRes response = (UpCustomInfoRes) data;
		activity.dismissProgressDialog();
		if (response == null) {
			activity.showToast("网络异常");
		} else if ("000000".equals(response.code)) {
			activity.showToast(response.message);
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in
			// the task, so the earlier apply steps close along with this one.
			activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			activity.finish();
		} else if ("ERROR".equals(response.code)) {
			activity.showToast("服务器错误");
		} else {
			activity.showToast(response.message);
			activity.repetLogin(response);
		}
	}
}
