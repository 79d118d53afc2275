/*
 * Click listener that only dismisses InstallmentAAct's hintDialog.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.view.View;

/**
 * 关闭门店编码、员工工号的提示
 */
class SalesHintListener implements View.OnClickListener {
	final InstallmentAAct activity;

	SalesHintListener(InstallmentAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hintDialog.dismiss();
	}
}
