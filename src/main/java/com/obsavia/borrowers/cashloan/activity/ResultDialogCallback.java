/*
 * Click listener that dismisses DrawCashBAct's dialog field and nothing else, so the page stays
 * open.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.view.View;

/**
 * 关闭 DrawCashBAct 的提示框
 */
class ResultDialogCallback implements View.OnClickListener {
	final DrawCashBAct activity;

	ResultDialogCallback(DrawCashBAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
