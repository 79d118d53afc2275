/*
 * Binds a list of finished loans to ListView rows that show amount, term, start date, end date and
 * payoff date. setItems holds the list, swapping null for an empty list, and triggers a refresh.
 * getView inflates lv_item_alreadyover only when no recycled row is offered, caches its views in
 * an AlreadyLoanHolder tag, and fills them from the AlreadyLoanBean at that position.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;

import java.util.ArrayList;

/**
 * 已完结借款详情适配器
 */
public class AlreadyLoanAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<AlreadyLoanBean> items;

	/**
	 * The caller's list is kept by reference, not copied; setItems then turns a null into an empty
	 * list, so getCount never reads a null list.
	 */
	public AlreadyLoanAdapter(Context context, ArrayList<AlreadyLoanBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.setItems(items);
	}

	/**
	 * Call this after the backing data changes, because notifyDataSetChanged is what makes the
	 * ListView re-query getCount and getView.
	 */
	public void setItems(ArrayList<AlreadyLoanBean> items) {
		if (items == null) {
			this.items = new ArrayList<AlreadyLoanBean>();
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
		// Ids are plain positions, so a row's id changes when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AlreadyLoanHolder holder;
		// With no recycled row, inflate one and look up its views once; otherwise reuse the holder
		// stored as the row's tag.
		if (convertView == null) {
			holder = new AlreadyLoanHolder(this);
			convertView = inflater.inflate(R.layout.lv_item_alreadyover, null);
			holder.amtView = (TextView) convertView.findViewById(R.id.loanAmt);
			holder.termView = (TextView) convertView
					.findViewById(R.id.loanTerm);
			holder.beginDateView = (TextView) convertView
					.findViewById(R.id.beginDate);
			holder.endDateView = (TextView) convertView.findViewById(R.id.endDate);
			holder.overDateView = (TextView) convertView.findViewById(R.id.loanOverDate);
			
			convertView.setTag(holder);
		} else {
			holder = (AlreadyLoanHolder) convertView.getTag();
		}
		AlreadyLoanBean item = items.get(position);
		// Each field is rewritten on every bind, blank when missing, so a recycled row never keeps
		// the previous loan's text; dates pass through DateUtils.formatDate only when present.
		holder.amtView.setText(StringUtils.isNotEmpty(item.tcapi) ? item.tcapi : "");
		holder.termView.setText(StringUtils.isNotEmpty(item.tterm) ? item.tterm : "");
		holder.beginDateView.setText(StringUtils.isNotEmpty(item.begindate) ? DateUtils.formatDate(item.begindate) : "");
		holder.endDateView.setText(StringUtils.isNotEmpty(item.enddate) ? DateUtils.formatDate(item.enddate) : "");
		holder.overDateView.setText(StringUtils.isNotEmpty(item.payoffdate) ? DateUtils.formatDate(item.payoffdate) : "");
		return convertView;
	}

}
