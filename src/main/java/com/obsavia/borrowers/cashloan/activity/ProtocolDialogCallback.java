/*
 * Click listener that only dismisses DrawCashBAct's dialog field and changes no agreement state.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.view.View;

/**
 * 关闭“请确认同意贷款协议”的提示框
 */
class ProtocolDialogCallback implements View.OnClickListener {
	final DrawCashBAct activity;

	ProtocolDialogCallback(DrawCashBAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
