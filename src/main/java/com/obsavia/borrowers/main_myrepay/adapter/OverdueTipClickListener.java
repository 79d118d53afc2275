package com.obsavia.borrowers.main_myrepay.adapter;

import android.view.View;

class OverdueTipClickListener implements View.OnClickListener {
	final RepayInfoAdapter adapter;

	OverdueTipClickListener(RepayInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Reads the adapter-wide flag, which reflects the row bound last, not necessarily the
		// tapped one.
		if (adapter.hasOverdue)
			adapter.activity.showOverdueTip();
	}

}
