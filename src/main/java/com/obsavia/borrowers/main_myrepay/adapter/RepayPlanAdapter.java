/*
 * Binds the terms of a repayment plan to lv_item_repayplan rows and colours each row by whether
 * the term is repaid. setItems holds the RepayPlanTerm list, null becoming empty, and refreshes.
 * getView reuses rows via a RepayPlanHolder tag, picks gray or red text from overflag, then shows
 * sdate, scapi, sinte and samt as sent, without any summing.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myrepay.bean.RepayPlanBean.RepayPlanTerm;

import java.util.ArrayList;

/**
 * 还款详情适配器
 */
public class RepayPlanAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<RepayPlanTerm> items;

	/**
	 * The list is held by reference; setItems then swaps a null for an empty list and notifies the
	 * view.
	 */
	public RepayPlanAdapter(Context context, ArrayList<RepayPlanTerm> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.setItems(items);
	}

	public void setItems(ArrayList<RepayPlanTerm> items) {
		if (items == null) {
			this.items = new ArrayList<RepayPlanTerm>();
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

		RepayPlanHolder holder;
		// A new row is inflated only when no recycled one is offered; its four TextViews are
		// cached in the tag.
		if (convertView == null) {
			holder = new RepayPlanHolder(this);
			convertView = inflater.inflate(R.layout.lv_item_repayplan, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.sdate);
			holder.totalView = (TextView) convertView.findViewById(R.id.stotal);
			holder.capiView = (TextView) convertView.findViewById(R.id.scapi);
			holder.feeView = (TextView) convertView.findViewById(R.id.sfee);
			
			convertView.setTag(holder);
		} else {
			holder = (RepayPlanHolder) convertView.getTag();
		}
		RepayPlanTerm item = items.get(position);
		// Calling equals on the constant lets a null overflag simply fail the match. Only terms
		// flagged Constants.PLAN_REPAID turn gray; all others turn red.
		if (Constants.PLAN_REPAID.equals(item.overflag)) {
			holder.dateView.setTextColor(context.getResources().getColor(R.color.font_gray));
			holder.capiView.setTextColor(context.getResources().getColor(R.color.font_gray));
			holder.feeView.setTextColor(context.getResources().getColor(R.color.font_gray));
			holder.totalView.setTextColor(context.getResources().getColor(R.color.font_gray));
		} else {
			holder.dateView.setTextColor(context.getResources().getColor(R.color.red));
			holder.capiView.setTextColor(context.getResources().getColor(R.color.red));
			holder.feeView.setTextColor(context.getResources().getColor(R.color.red));
			holder.totalView.setTextColor(context.getResources().getColor(R.color.red));
		}
		// Text is set after colour; values are shown unchanged, and empty ones as blank.
		holder.dateView.setText(StringUtils.isNotEmpty(item.sdate) ? StringUtils.formatDateSlashed(item.sdate) : "");
		holder.capiView.setText(StringUtils.isNotEmpty(item.scapi) ? item.scapi : "");
		holder.feeView.setText(StringUtils.isNotEmpty(item.sinte) ? item.sinte : "");
		holder.totalView.setText(StringUtils.isNotEmpty(item.samt) ? item.samt : "");
		
		return convertView;
	}

}
