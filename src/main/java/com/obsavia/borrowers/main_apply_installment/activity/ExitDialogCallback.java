/*
 * Click listener for both buttons of ApplyLimitAAct's exit dialog.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.view.View;

import com.obsavia.borrowers.R;

/**
 * 退出对话框：“取消”（左）关闭对话框，“确定”（右）结束办理
 */
class ExitDialogCallback implements View.OnClickListener {
	final ApplyLimitAAct activity;

	ExitDialogCallback(ApplyLimitAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed on either button; only R.id.textView4 also finishes the
		// activity.
		activity.exitDialog.dismiss();
		if (v.getId() == R.id.textView4) {
			activity.finish();
		}
	}
}
