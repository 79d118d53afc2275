/*
 * Caches the four TextViews of one detail row so RepayListDetailAdapter.getView avoids repeated
 * lookups.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.widget.TextView;

class RepayListDetailHolder {
	final RepayListDetailAdapter owner;
	TextView dateView, totalView, capiView, feeView;
	
	RepayListDetailHolder(RepayListDetailAdapter owner) {
		this.owner = owner;
	}
}
