package com.obsavia.borrowers.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height ListView for use inside a ScrollView; same as ListViewForScrollView.
 */
public class MyListView extends ListViewForScrollView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
