/*
 * Click listener that only forwards the click to InstallmentAAct.submit, passing nothing from the
 * clicked view.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.view.View;

/**
 * 分期申请“确认提交”
 */
class ConfirmClickListener implements View.OnClickListener {
	final InstallmentAAct activity;

	ConfirmClickListener(InstallmentAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
