/*
 * Expands or collapses one row's detail area in RepayInfoAdapter by flipping the bean's showRepay
 * flag.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.view.View;

import com.obsavia.borrowers.main_myrepay.bean.RepayInfoBean;

class RepayToggleClickListener implements View.OnClickListener {

	private final RepayInfoBean repayInfo;
	private final int position;
	final RepayInfoAdapter adapter;

	RepayToggleClickListener(RepayInfoAdapter adapter, RepayInfoBean repayInfo, int position) {
		this.adapter = adapter;
		this.repayInfo = repayInfo;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 设置点击展示与否
		if (repayInfo.showRepay) {
			repayInfo.showRepay = false;
			adapter.repayList.set(position, repayInfo);
			adapter.setRepayList(adapter.repayList);
		} else {
			// Expanding does not redraw here: the flag is set, and loadRepayDetail starts the
			// request for this bean and position.
			repayInfo.showRepay = true;
			adapter.activity.loadRepayDetail(position, repayInfo);
		}
	}
}
