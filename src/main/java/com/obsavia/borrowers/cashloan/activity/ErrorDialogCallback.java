/*
 * Click listener that only dismisses DrawCashAAct's dialog field, whichever view it is set on.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.view.View;

/**
 * 关闭 DrawCashAAct 的提示框
 */
class ErrorDialogCallback implements View.OnClickListener {
	final DrawCashAAct activity;

	ErrorDialogCallback(DrawCashAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
