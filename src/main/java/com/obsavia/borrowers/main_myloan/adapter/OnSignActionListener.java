package com.obsavia.borrowers.main_myloan.adapter;

import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;

public interface OnSignActionListener {

	/**
	 * position is an action code: TobeSignAct uses 0 delete, 1 toggle check, 2 change amount.
	 */
	void onSignAction(TobeSignBean bean, int position);
}
