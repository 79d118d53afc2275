package com.obsavia.borrowers.widget;

/**
 * 日期选择结果: month runs 1..12 and day 1..31, so March 5 is month 3, day 5.
 */
public class DateSelection {

	public int year;
	public int month;
	public int day;

	public DateSelection(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

}
