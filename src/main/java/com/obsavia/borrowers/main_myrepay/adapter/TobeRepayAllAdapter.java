/*
 * Binds loans still being repaid to lv_item_toberepayall rows: amount, terms paid out of the
 * total, start and end dates, and either a due-date panel or an overdue panel. setItems keeps the
 * AlreadyLoanBean list, null becoming empty, and refreshes. getView caches views in a
 * TobeRepayAllHolder tag, rebinds every field, and gives the tip view a fresh
 * RepayAllClickListener per bind, so a tap reaches the hosting activity with this row's bean.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;

import java.util.ArrayList;

/**
 * 待还款借款列表适配器
 */
public class TobeRepayAllAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * This field is package-private because RepayAllClickListener reads it and casts it to
	 * TobeRepayAllAct, so the context passed in must be that activity for tip taps to work.
	 */
	Context context;
	private ArrayList<AlreadyLoanBean> items;

	public TobeRepayAllAdapter(Context context, ArrayList<AlreadyLoanBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.setItems(items);
	}

	/**
	 * Replaces the data and refreshes; a null argument yields an empty list.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TobeRepayAllHolder holder;
		// Views are located only for a newly inflated row, including both panels that are toggled
		// below.
		if (convertView == null) {
			holder = new TobeRepayAllHolder(this);
			convertView = inflater.inflate(R.layout.lv_item_toberepayall, null);
			holder.shouldRepayLayout = (LinearLayout) convertView
					.findViewById(R.id.shouldRepay_ll);
			holder.overdueLayout = (LinearLayout) convertView
					.findViewById(R.id.overdue_ll_all);
			holder.loanAmtView = (TextView) convertView.findViewById(R.id.loanAmt);
			holder.alreadyNumView = (TextView) convertView.findViewById(R.id.alreadyNum);
			holder.beginDateView = (TextView) convertView.findViewById(R.id.beginDate);
			holder.endDateView = (TextView) convertView.findViewById(R.id.endDate);
			holder.shouldDateView = (TextView) convertView.findViewById(R.id.shouldDate);
			
			holder.tipView = (TextView) convertView.findViewById(R.id.tip);
			
			convertView.setTag(holder);
		} else {
			holder = (TobeRepayAllHolder) convertView.getTag();
		}
		AlreadyLoanBean item = items.get(position);
		holder.loanAmtView.setText(StringUtils.isEmpty(item.tcapi) ? "" : item.tcapi);
		
		// Progress shows as cterm/tterm; for example, cterm "3" and tterm "12" give "3/12". It is
		// blank when tterm is empty or "0", or when cterm is empty.
		if (StringUtils.isNotEmpty(item.tterm) && !"0".equals(item.tterm)) {
			if (StringUtils.isNotEmpty(item.cterm)) {
				holder.alreadyNumView.setText(item.cterm + "/" + item.tterm);
			} else {
				holder.alreadyNumView.setText("");
			}
		} else {
			holder.alreadyNumView.setText("");
		}
		
		if (StringUtils.isNotEmpty(item.begindate)) {
			holder.beginDateView.setText(DateUtils.formatDate(item.begindate));
		} else {
			holder.beginDateView.setText("");
		}
		
		if (StringUtils.isNotEmpty(item.enddate)) {
			holder.endDateView.setText(DateUtils.formatDate(item.enddate));
		} else {
			holder.endDateView.setText("");
		}
		
		// A serioverterm that is neither empty nor "0" marks the loan overdue: the due-date panel
		// is hidden and the overdue panel shown. Both visibilities are set in each branch because
		// rows are recycled.
		if (StringUtils.isNotEmpty(item.serioverterm) && !"0".equals(item.serioverterm)) {
			holder.shouldRepayLayout.setVisibility(View.GONE);
			holder.overdueLayout.setVisibility(View.VISIBLE);
		} else {
			holder.shouldRepayLayout.setVisibility(View.VISIBLE);
			holder.overdueLayout.setVisibility(View.GONE);
			
			// shouldDateView is refreshed only in this branch, where its panel is visible.
			holder.shouldDateView.setText(StringUtils.isNotEmpty(item.sdate) ? StringUtils.formatDateSlashed(item.sdate) : "");
		}
		
		//逾期介绍
		holder.tipView.setOnClickListener(new RepayAllClickListener(this, item));
		return convertView;
	}

}
