/*
 * Handles taps on a row's tip view in the to-be-repaid list. When the bound loan's serioverterm is
 * non-empty, it calls showOverdueTip on the adapter's context, which must be a TobeRepayAllAct.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.view.View;

import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayAllAct;

class RepayAllClickListener implements View.OnClickListener {
	private final AlreadyLoanBean bean;
	final TobeRepayAllAdapter owner;

	RepayAllClickListener(TobeRepayAllAdapter owner,
			AlreadyLoanBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Only emptiness is tested here, so a serioverterm of "0" also shows the tip.
		if (StringUtils.isNotEmpty(bean.serioverterm)) {
			((TobeRepayAllAct)owner.context).showOverdueTip();
		}
	}
}
