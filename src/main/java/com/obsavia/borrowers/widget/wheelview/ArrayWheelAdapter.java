package com.obsavia.borrowers.widget.wheelview;

import android.content.Context;

/**
 * WheelView items from an array; each item is shown as String.valueOf(item).
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public String getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return "";
		}
		return String.valueOf(items[index]);
	}

}
