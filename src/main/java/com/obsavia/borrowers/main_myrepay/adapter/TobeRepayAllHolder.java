/*
 * Caches one to-be-repaid row's two toggled panels and six TextViews so
 * TobeRepayAllAdapter.getView looks them up only once per inflated row.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class TobeRepayAllHolder {
	final TobeRepayAllAdapter owner;
	LinearLayout shouldRepayLayout, overdueLayout;
	TextView loanAmtView,alreadyNumView,beginDateView,endDateView,shouldDateView, tipView;

	TobeRepayAllHolder(TobeRepayAllAdapter owner) {
		this.owner = owner;
	}
}
