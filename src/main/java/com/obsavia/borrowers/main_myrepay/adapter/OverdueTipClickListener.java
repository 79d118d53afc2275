package com.obsavia.borrowers.main_myrepay.adapter;

import android.view.View;

class OverdueTipClickListener implements View.OnClickListener {
	final RepayInfoAdapter adapter;
	private final boolean overdue;

	OverdueTipClickListener(RepayInfoAdapter adapter) {
		this.adapter = adapter;
		// Built right after the row is bound, so the flag still holds that row's state.
		this.overdue = adapter.hasOverdue;
	}

	@Override
	public void onClick(View v) {
		if (overdue)
			adapter.activity.showOverdueTip();
	}

}
