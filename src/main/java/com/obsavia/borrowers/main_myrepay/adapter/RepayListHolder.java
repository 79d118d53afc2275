/*
 * Caches the four TextViews of one plan row for RepayListAdapter.getView.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.widget.TextView;

class RepayListHolder {
	final RepayListAdapter owner;
	TextView dateView, totalView, capiView, feeView;
	
	RepayListHolder(RepayListAdapter owner) {
		this.owner = owner;
	}
}
