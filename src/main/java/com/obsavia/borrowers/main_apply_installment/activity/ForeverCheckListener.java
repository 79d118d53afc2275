/*
 * Hides the end date row and its text while the long-term box is checked, and shows them again
 * when it is unchecked. Any end date already set is left as it is.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 勾选“长期”后不再选择结束日期
 */
class ForeverCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ApplyLimitAAct activity;

	ForeverCheckListener(ApplyLimitAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.endDateLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		activity.endDateText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
	}
}
