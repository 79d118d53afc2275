package com.obsavia.borrowers.main_myloan.adapter;

import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;

public interface OnSignActionListener {

	/**
	 * action is the tapped control: TobeSignAct uses 0 delete, 1 toggle check, 2 change amount.
	 */
	void onSignAction(TobeSignBean bean, int action);
}
