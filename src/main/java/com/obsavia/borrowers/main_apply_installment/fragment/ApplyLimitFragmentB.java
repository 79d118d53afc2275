/*
 * Step 3 of the approval flow for a student: as ApplyLimitFragment, with the school as the unit.
 */
package com.obsavia.borrowers.main_apply_installment.fragment;

import com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo;

public class ApplyLimitFragmentB extends ApplyLimitFragment {

	@Override
	String unitName() {
		return "学校名称";
	}

	/** 记录学校和客户类型（2 学生分期） */
	@Override
	void fillUnit(CustomerInfo info, String unit) {
		info.custtype = "2";
		info.studyinst = unit;
	}
}
