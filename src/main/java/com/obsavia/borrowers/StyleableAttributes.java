package com.obsavia.borrowers;

/**
 * Attribute arrays for obtainStyledAttributes. The attributes are declared in
 * res/values/attrs_widget.xml; each array must be sorted by attribute id.
 */
public class StyleableAttributes {

	/**
	 * SwipeListView: index 0 = right_width (dimension, 右侧菜单宽度), index 1 = width_divisor
	 * (integer, 默认 5).
	 */
	public static final int[] swipelistviewstyle = { R.attr.right_width, R.attr.width_divisor };

}
