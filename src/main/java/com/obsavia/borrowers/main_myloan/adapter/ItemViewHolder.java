package com.obsavia.borrowers.main_myloan.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain holder for the views of one list row; it has no behaviour of its own.
 */
class ItemViewHolder {
	
	RelativeLayout itemLayout;

	LinearLayout leftLayout;
	
	ImageView checkImage;

	TextView titleText;

	TextView dateText;
	
	TextView amountText;
	
	TextView rateText;

	TextView statusText;

	TextView infoText;

	LinearLayout rightLayout;

	ImageView arrowImage;

	Button actionButton;
}
