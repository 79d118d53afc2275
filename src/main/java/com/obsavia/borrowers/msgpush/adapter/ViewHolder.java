package com.obsavia.borrowers.msgpush.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
		LinearLayout layout;
		TextView titleView;
		TextView briefView;
}
