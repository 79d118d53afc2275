/*
 * Binds repayment-plan entries to lv_item_repayplan rows. setItems swaps null for an empty list
 * and refreshes. getView reuses rows via a RepayListHolder tag. Each row shows rdate, rcapi, a fee
 * summed from three bean fields, and a total derived from rcapi plus that fee instead of being
 * read from the bean.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.DecimalUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myrepay.bean.RepayListBean;

import java.util.ArrayList;

/**
 * 还款计划适配器
 */
public class RepayListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<RepayListBean> items;

	public RepayListAdapter(Context context, ArrayList<RepayListBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.setItems(items);
	}

	/**
	 * Replaces the data and triggers a refresh; a null argument yields an empty list rather than a
	 * crash in getCount.
	 */
	public void setItems(ArrayList<RepayListBean> items) {
		if (items == null) {
			this.items = new ArrayList<RepayListBean>();
		} else {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RepayListHolder holder;
		// A row is inflated only when none is recycled; its views are looked up once and then
		// reached through the tag.
		if (convertView == null) {
			holder = new RepayListHolder(this);
			convertView = inflater.inflate(R.layout.lv_item_repayplan, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.sdate);
			holder.totalView = (TextView) convertView.findViewById(R.id.stotal);
			holder.capiView = (TextView) convertView.findViewById(R.id.scapi);
			holder.feeView = (TextView) convertView.findViewById(R.id.sfee);
			
			convertView.setTag(holder);
		} else {
			holder = (RepayListHolder) convertView.getTag();
		}
		RepayListBean item = items.get(position);
		// The date goes through StringUtils.formatDateSlashed, and is blank when rdate is empty.
		holder.dateView.setText(StringUtils.isNotEmpty(item.rdate) ? StringUtils.formatDateSlashed(item.rdate) : "");
		
		holder.capiView.setText(StringUtils.isNotEmpty(item.rcapi) ? item.rcapi : "");
		// The fee is computed as add2(add2(rinte, rafine), rbfine). For example, with rinte 5,
		// rafine 1 and rbfine 0, 5 and 1 are combined first, then 0.
		String inte = DecimalUtils.add2(DecimalUtils.add2(item.rinte, item.rafine), item.rbfine);
		holder.feeView.setText(StringUtils.isNotEmpty(inte) ? inte : "");
		
		// The total depends on inte, so it must come after the fee line. It is rcapi plus that
		// fee, which keeps it tied to the shown columns.
		String total = DecimalUtils.add2(item.rcapi, inte);
		holder.totalView.setText(StringUtils.isNotEmpty(total) ? total : "");
		return convertView;
	}

}
