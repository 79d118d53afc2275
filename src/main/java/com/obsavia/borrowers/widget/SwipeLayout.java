package com.obsavia.borrowers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal row container for SwipeListView items: the content followed by the right menu.
 * SwipeListView itself scrolls the row, so this class adds no behaviour.
 */
public class SwipeLayout extends LinearLayout {

	public SwipeLayout(Context context) {
		super(context);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
