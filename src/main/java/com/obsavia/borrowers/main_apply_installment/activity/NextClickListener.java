/*
 * Forwards each click to ApplyLimitDAct_Credit.submitCredit and does nothing else; the clicked
 * view is ignored.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.view.View;

/**
 * 第4步“提交”
 */
class NextClickListener implements View.OnClickListener {
	final ApplyLimitDAct_Credit activity;

	NextClickListener(ApplyLimitDAct_Credit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitCredit();
	}
}
