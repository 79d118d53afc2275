/*
 * Caches one recycled row's views for RepayInfoAdapter; it is filled once on inflation and fetched
 * back through the row's tag.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class ViewHolder {
	final RepayInfoAdapter adapter;
	/**
	 * Overdue toggle area, visible only for overdue rows; showLayout is the detail area it
	 * expands.
	 */
	LinearLayout clickLayout;
	LinearLayout showLayout;
	ListView itemList;
	LinearLayout overdueLayout;
	TextView loanAmtView;
	TextView alreadyNumView;
	TextView beginDateView;
	TextView endDateView;
	TextView sAmtView;
	TextView sDateView;
	TextView overAmtView;
	LinearLayout srepayLayout;
	LinearLayout noReimbLayout;
	View lineView;
	ImageView tipImage;

	ViewHolder(RepayInfoAdapter adapter) {
		this.adapter = adapter;
		
	}
}
