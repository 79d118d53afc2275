/*
 * Builds a date picker in code: a button bar above three equal-width wheels for year, month and
 * day. The constructor fills the year and month wheels, selects today and then rebuilds the day
 * wheel. Changes to year or month call onChanged, which calls updateDays so the day list always
 * matches the chosen month. 取消 hides the view. 确定 hides it and passes a DateSelection and
 * AppConstants.dateSelectType to the listener.
 */
package com.obsavia.borrowers.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.widget.wheelview.ArrayWheelAdapter;
import com.obsavia.borrowers.widget.wheelview.OnWheelChangedListener;
import com.obsavia.borrowers.widget.wheelview.WheelView;

import java.util.Calendar;

/**
 * 日期选择控件: a bar with 取消 / 确定 above three wheels for year, month and day, starting at
 * today. 确定 reports the date with the current AppConstants.dateSelectType and hides the view;
 * 取消 only hides it.
 */
public class DatePickerView extends LinearLayout implements OnWheelChangedListener {

	private static final int FIRST_YEAR = 1950;
	/**
	 * The year wheel runs to this many years after the current one (证件有效期可到将来)
	 */
	private static final int YEARS_AHEAD = 50;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private OnDateSelectListener listener;

	public DatePickerView(Context context) {
		this(context, null);
	}

	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		// Keeps taps on the picker from reaching the views below it.
		setClickable(true);
		addView(createButtonBar(context));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(HORIZONTAL);
		yearWheel = addWheel(context, wheels);
		monthWheel = addWheel(context, wheels);
		dayWheel = addWheel(context, wheels);
		addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Calendar today = Calendar.getInstance();
		int thisYear = today.get(Calendar.YEAR);
		// The range runs from FIRST_YEAR to thisYear + YEARS_AHEAD inclusive, hence the +1. Index
		// i is year FIRST_YEAR + i, which getYear reverses, so index 0 is 1950.
		String[] years = new String[thisYear + YEARS_AHEAD - FIRST_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = (FIRST_YEAR + i) + "年";
		}
		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = (i + 1) + "月";
		}
		yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
		monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
		yearWheel.setCurrentItem(thisYear - FIRST_YEAR);
		// Calendar.MONTH counts from 0, which matches the wheel index directly; getMonth adds 1
		// back.
		monthWheel.setCurrentItem(today.get(Calendar.MONTH));
		// The day wheel gets its adapter here, sized for the selected month, before the day item
		// is set below.
		updateDays();
		dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		// The listeners are added only after the initial items are set, so those setup calls
		// cannot reach onChanged.
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
	}

	private View createButtonBar(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		TextView cancel = createButton(context, "取消");
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling only hides the picker; the listener is not called.
				setVisibility(GONE);
			}
		});
		TextView confirm = createButton(context, "确定");
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		bar.addView(cancel);
		// The weighted empty view takes the free space and pushes 确定 to the right edge.
		bar.addView(new View(context), new LayoutParams(0, 0, 1));
		bar.addView(confirm);
		return bar;
	}

	private TextView createButton(Context context, String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(Color.parseColor("#333333"));
		button.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		button.setPadding(padding, padding, padding, padding);
		return button;
	}

	private WheelView addWheel(Context context, LinearLayout parent) {
		WheelView wheel = new WheelView(context);
		wheel.setVisibleItems(5);
		parent.addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	public void setOnSelectDateListener(OnDateSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the year and month wheels are registered, so turning the day wheel does not rebuild
	 * anything.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 年或月变化时重建日列表
		updateDays();
	}

	/**
	 * Fills the day wheel with the days of the chosen month, keeping the chosen day where it
	 * still exists (31 becomes 28 or 29 in February).
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// The month is shifted back to Calendar's 0-based form. Clearing first and using day 1
		// keeps the calendar in the chosen month, so getActualMaximum gives 28 or 29 for February
		// and 30 or 31 for other months.
		calendar.set(getYear(), getMonth() - 1, 1);
		String[] days = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
		for (int i = 0; i < days.length; i++) {
			days[i] = (i + 1) + "日";
		}
		int day = dayWheel.getCurrentItem();
		dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), days));
		// The old index is clamped to the new length. Index 30 (the 31st) becomes index 29 (the
		// 30th) when April is chosen.
		dayWheel.setCurrentItem(Math.min(day, days.length - 1));
	}

	private int getYear() {
		return FIRST_YEAR + yearWheel.getCurrentItem();
	}

	private int getMonth() {
		return monthWheel.getCurrentItem() + 1;
	}

	private void confirm() {
		// The picker hides even when no listener is set.
		setVisibility(GONE);
		if (listener != null) {
			DateSelection date = new DateSelection(getYear(), getMonth(),
					dayWheel.getCurrentItem() + 1);
			// The type is read at confirm time, so the code that opens the picker must set
			// AppConstants.dateSelectType before the user confirms.
			listener.onDateSelected(date, AppConstants.dateSelectType);
		}
	}

}
