/*
 * Switches ApplyLimitCAct between its two fragments when the applicant type radio changes. The
 * student fragment is created on first use and kept in the activity field, so later switches reuse
 * the same instance. Any checked id other than the student button selects applyLimitFragment.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.widget.RadioGroup;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.main_apply_installment.fragment.ApplyLimitFragmentB;

/**
 * 切换申请类型：上班族（ApplyLimitFragment）或学生（ApplyLimitFragmentB，首次选中时创建）
 */
class CreditTypeListener implements RadioGroup.OnCheckedChangeListener {
	final ApplyLimitCAct activity;

	CreditTypeListener(ApplyLimitCAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.credit_rb_student) {
			if (activity.applyLimitFragmentB == null) {
				activity.applyLimitFragmentB = new ApplyLimitFragmentB();
			}
			activity.switchFragment(activity.applyLimitFragment, activity.applyLimitFragmentB);
		} else {
			activity.switchFragment(activity.applyLimitFragmentB, activity.applyLimitFragment);
		}
	}
}
