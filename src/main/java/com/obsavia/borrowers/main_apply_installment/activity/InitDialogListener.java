/*
 * Dismisses InstallmentAAct's initDialog on click; the field is read only when the click comes, so
 * it must be set before then.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.view.View;

/**
 * 关闭进入分期页面时的须知
 */
class InitDialogListener implements View.OnClickListener {
	final InstallmentAAct activity;

	InitDialogListener(InstallmentAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initDialog.dismiss();
	}
}
