/*
 * Caches the four TextViews of one plan term so RepayPlanAdapter can recolour and refill them.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.widget.TextView;

class RepayPlanHolder {
	final RepayPlanAdapter owner;
	TextView dateView, totalView, capiView, feeView;
	
	RepayPlanHolder(RepayPlanAdapter owner) {
		this.owner = owner;
	}
}
