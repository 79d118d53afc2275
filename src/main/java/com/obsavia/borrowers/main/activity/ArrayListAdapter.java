/*
 * Fills the pick list rows from the activity's arrays. Each row shows the name at its position
 * and, when a logo array was loaded, the drawable at the same index.
 */
package com.obsavia.borrowers.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavia.borrowers.R;

/**
 * 所属银行列表Adapter*/
class ArrayListAdapter extends BaseAdapter{
	final ArrayListAct activity;
	ArrayListAdapter(ArrayListAct activity){
		super();
		this.activity=activity;
	}

	@Override
	public int getCount() {
		// The row count comes from the names array, so the codes and logos arrays must be at least
		// as long for every row to work.
		return activity.bankNames.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.bankNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row view is inflated on every call; convertView is not reused.
		View v = View.inflate(activity.mContext, R.layout.item_bank_selec, null);
		TextView name = (TextView) v.findViewById(R.id.name);
		ImageView logo = (ImageView) v.findViewById(R.id.logo);

		name.setText(activity.bankNames[position]);
		// 专业列表没有logo
		if (activity.bankLogos != null) {
			logo.setBackgroundDrawable(activity.bankLogos.getDrawable(position));
		}
		return v;
	}


}
