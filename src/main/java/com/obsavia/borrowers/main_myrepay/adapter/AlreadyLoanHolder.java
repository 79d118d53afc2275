/*
 * Caches the five TextViews of one finished-loan row so getView skips repeated lookups.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.widget.TextView;

class AlreadyLoanHolder {
	final AlreadyLoanAdapter owner;
	TextView amtView, termView, beginDateView, endDateView,overDateView;
	
	AlreadyLoanHolder(AlreadyLoanAdapter owner) {
		this.owner = owner;
	}
}
