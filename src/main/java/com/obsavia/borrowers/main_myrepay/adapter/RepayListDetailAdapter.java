/*
 * Same binding as the repayment-plan list, but into lv_item_itemlv_detail rows. setItems swaps
 * null for an empty list and refreshes. getView reuses a RepayListDetailHolder tag and shows
 * rdate, rcapi, a fee summed from rinte, rafine and rbfine, and a total derived from that fee plus
 * rcapi.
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
public class RepayListDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<RepayListBean> items;

	public RepayListDetailAdapter(Context context, ArrayList<RepayListBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.setItems(items);
	}

	/**
	 * Replaces the data and refreshes; a null argument becomes an empty list so getCount and
	 * getItem stay valid.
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

		RepayListDetailHolder holder;
		// A row is inflated and its views located only when no recycled view is passed in.
		if (convertView == null) {
			holder = new RepayListDetailHolder(this);
			convertView = inflater.inflate(R.layout.lv_item_itemlv_detail, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.sdate);
			holder.totalView = (TextView) convertView.findViewById(R.id.stotal);
			holder.capiView = (TextView) convertView.findViewById(R.id.scapi);
			holder.feeView = (TextView) convertView.findViewById(R.id.sfee);
			
			convertView.setTag(holder);
		} else {
			holder = (RepayListDetailHolder) convertView.getTag();
		}
		RepayListBean item = items.get(position);
		// A date is shown only when rdate is present, via StringUtils.formatDateSlashed; otherwise
		// it is blank.
		holder.dateView.setText(StringUtils.isNotEmpty(item.rdate) ? StringUtils.formatDateSlashed(item.rdate) : "");
		
		holder.capiView.setText(StringUtils.isNotEmpty(item.rcapi) ? item.rcapi : "");
		// The fee is add2(add2(rinte, rafine), rbfine). For example, with rinte 5, rafine 1 and
		// rbfine 2, the first two are combined before adding 2.
		String inte = DecimalUtils.add2(DecimalUtils.add2(item.rinte, item.rafine), item.rbfine);
		holder.feeView.setText(StringUtils.isNotEmpty(inte) ? inte : "");
		
		// The total is derived here, as add2(inte, rcapi) with the fee first, so it needs inte
		// computed above.
		String total = DecimalUtils.add2(inte, item.rcapi);
		holder.totalView.setText(StringUtils.isNotEmpty(total) ? total : "");
		return convertView;
	}

}
