/*
 * Caches the four TextViews of one repayment-detail row for RepayInfoDefaultAdapter.getView.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.widget.TextView;

class RepayInfoDefaultHolder {
	final RepayInfoDefaultAdapter owner;
	TextView dateView, totalView, capiView, feeView;
	
	RepayInfoDefaultHolder(RepayInfoDefaultAdapter owner) {
		this.owner = owner;
	}
}
