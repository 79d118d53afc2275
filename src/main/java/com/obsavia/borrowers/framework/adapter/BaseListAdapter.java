/*
 * Base for list adapters that hold one caller-supplied list. setItems swaps the list and refreshes
 * attached views, and count and items are read from it by position.
 */
package com.obsavia.borrowers.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> items;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void replaceItems(List<T> items) {
		setItems(items);
	}

	@Override
	public int getCount() {
		int len = 0;
		// A null list counts as empty, so the adapter can be shown before setItems is first
		// called.
		if (null == items || items.size() <= 0) {
			len = 0;
		} else {
			len = items.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position itself serves as the row id.
		return id;
	}
}
