/*
 * Holds the views of one list row so an adapter can keep them with the row instead of looking each
 * one up again. It has package-private fields and no logic.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
	
	RelativeLayout itemLayout;

	LinearLayout deleteLayout;
	
	ImageView checkImage;

	TextView goodsnoView;

	TextView oritcapiView;
	
	TextView goodsnameView;
	
	TextView apptcapiView;

	TextView ttermView;

	TextView amtView;

	LinearLayout signLayout;

	ImageView uncheckedImage;

	Button actionButton;
}
