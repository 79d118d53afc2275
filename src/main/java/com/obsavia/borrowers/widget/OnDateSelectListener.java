package com.obsavia.borrowers.widget;

public interface OnDateSelectListener {

	/**
	 * Called when the user confirms a date in DatePickerView. selectStart is the value of
	 * AppConstants.dateSelectType at that moment ("START" or "END").
	 */
	void onDateSelected(DateSelection date, String selectStart);

}
