/*
 * Binds each pending-repayment row of TobeRepayMonAct: loan amount, term progress, dates, and one
 * of an overdue block, a current-period block or a no-repayment block. Each row also gets a nested
 * list built from its defaultList. Rows are recycled through ViewHolder tags, so every bind sets
 * each visibility it uses again. RepayToggleClickListener flips a row's showRepay flag and either
 * redraws or asks the activity for detail, while OverdueTipClickListener opens the activity's
 * overdue warning; both reach the activity through the activity field.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayMonAct;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoBean;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoDefaultBean;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.util.StringUtils;

import java.util.ArrayList;

public class RepayInfoAdapter extends BaseAdapter {
	TobeRepayMonAct activity;
	private LayoutInflater inflater;
	/**
	 * Same list object the activity passed in, not a copy, so rows the activity adds are seen here
	 * once the adapter is notified.
	 */
	ArrayList<RepayInfoBean> repayList;
	private ArrayList<RepayInfoDefaultBean> defaultList;
	private RepayInfoDefaultAdapter detailAdapter;
	/**
	 * Rewritten on every bind, so it reflects the row bound last; OverdueTipClickListener copies
	 * it at construction.
	 */
	boolean hasOverdue = false;

	public RepayInfoAdapter(TobeRepayMonAct activity, ArrayList<RepayInfoBean> repayList) {
		this.activity = activity;
		this.repayList = repayList;
		inflater = LayoutInflater.from(activity);
		setRepayList(this.repayList);
	}

	/**
	 * Swaps the reference and notifies the list view, which rebinds visible rows through getView.
	 */
	public void setRepayList(ArrayList<RepayInfoBean> repayList) {
		this.repayList = repayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return repayList.size();
	}

	@Override
	public Object getItem(int position) {
		return repayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A field rather than a local, reassigned on each getView call before use.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a fresh row: inflate it, look every view up once and tag the
		// holder on it. A recycled row reuses its tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.lv_item_toberepaymon, null);
			holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_click);
			holder.showLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_show);
			holder.itemList = (ListView) convertView.findViewById(R.id.itemLv);
			holder.overdueLayout = (LinearLayout) convertView.findViewById(R.id.overdue_ll);
			holder.loanAmtView = (TextView) convertView.findViewById(R.id.loanAmt);
			holder.alreadyNumView = (TextView) convertView.findViewById(R.id.alreadyNum);
			holder.beginDateView = (TextView) convertView.findViewById(R.id.beginDate);
			holder.endDateView = (TextView) convertView.findViewById(R.id.endDate);
			holder.sAmtView = (TextView) convertView.findViewById(R.id.sAmt);
			holder.sDateView = (TextView) convertView.findViewById(R.id.sDate);
			holder.overAmtView = (TextView) convertView.findViewById(R.id.overAmt);
			holder.srepayLayout = (LinearLayout) convertView.findViewById(R.id.ll_srepay);
			holder.noReimbLayout = (LinearLayout) convertView.findViewById(R.id.noReimb_ll);
			holder.lineView = convertView.findViewById(R.id.line);
			holder.tipImage = (ImageView) convertView.findViewById(R.id.tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RepayInfoBean bean = repayList.get(position);
		defaultList = bean.defaultList;
		// A new nested adapter is made on each bind, so the defaultList and detailAdapter fields
		// hold the last bound row's values.
		detailAdapter = new RepayInfoDefaultAdapter(activity, defaultList);
		holder.itemList.setAdapter(detailAdapter);

		holder.loanAmtView.setText(StringUtils.isEmpty(bean.tcapi) ? "" : bean.tcapi);
		// Term progress, for example: tterm "12" with cterm "3" shows "3/12"; cterm empty or "0"
		// shows "0/12"; tterm empty or "0" shows empty text.
		if (StringUtils.isNotEmpty(bean.tterm) && !"0".equals(bean.tterm)) {
			if (!StringUtils.isEmpty(bean.cterm) && !"0".equals(bean.cterm))
				holder.alreadyNumView.setText(bean.cterm + "/" + bean.tterm);
			else
				holder.alreadyNumView.setText("0/" + bean.tterm);
		} else
			holder.alreadyNumView.setText("");

		holder.beginDateView.setText(StringUtils.isEmpty(bean.begindate) ? "" : StringUtils.formatDateSlashed(bean.begindate));
		holder.endDateView.setText(StringUtils.isEmpty(bean.enddate) ? "" : StringUtils.formatDateSlashed(bean.enddate));

		// A non-empty sumover other than Constants.DEFAULT_AMOUNT marks the row overdue. The toggle
		// area and overdue amount show, and the current-period and no-repayment blocks hide. The
		// separator line shows unless the row's period falls outside this month.
		holder.lineView.setVisibility(View.VISIBLE);
		if (StringUtils.isNotEmpty(bean.sumover) && !Constants.DEFAULT_AMOUNT.equals(bean.sumover)) {// 逾期
			// One flag for the whole adapter; the row's OverdueTipClickListener copies it below.
			hasOverdue = true;
			holder.clickLayout.setVisibility(View.VISIBLE);
			holder.overdueLayout.setVisibility(View.VISIBLE);
			holder.overAmtView.setText(bean.sumover);
			holder.srepayLayout.setVisibility(View.GONE);
			holder.noReimbLayout.setVisibility(View.GONE);
		} else {
			hasOverdue = false;
			holder.clickLayout.setVisibility(View.GONE);
			holder.overdueLayout.setVisibility(View.GONE);

			// An empty or default ssummonth means nothing is due, so only the no-repayment block
			// shows.
			if (StringUtils.isEmpty(bean.ssummonth) || Constants.DEFAULT_AMOUNT.equals(bean.ssummonth)) {// 无需还款
				holder.srepayLayout.setVisibility(View.GONE);
				holder.noReimbLayout.setVisibility(View.VISIBLE);
			} else {// 实际应还
				// In the current month, the due block shows with its date; otherwise both the
				// block and the separator line hide, yet sAmt is still filled below.
				if (DateUtils.getCurrentMonth().equals(DateUtils.getMonth(bean.sdate))) {// 本期需还
					holder.srepayLayout.setVisibility(View.VISIBLE);
					holder.sDateView.setText(DateUtils.formatDate(bean.sdate));
				} else {
					holder.srepayLayout.setVisibility(View.GONE);
					holder.lineView.setVisibility(View.GONE);
				}
				holder.sAmtView.setText(bean.ssummonth);
				holder.noReimbLayout.setVisibility(View.GONE);
			}
		}

		// 判断是否显示详情
		if (defaultList != null && defaultList.size() != 0) {
			// showRepay decides the detail area only when defaultList has entries. A null or empty
			// list hides it.
			if (bean.showRepay) // 显示还款详情
				holder.showLayout.setVisibility(View.VISIBLE);
			else
				// 隐藏详情
				holder.showLayout.setVisibility(View.GONE);
		} else
			holder.showLayout.setVisibility(View.GONE);

		// Listeners are rebuilt on each bind so the toggle captures this row's bean and position,
		// and the tip listener captures this row's overdue flag.
		holder.clickLayout.setOnClickListener(new RepayToggleClickListener(this, bean, position));
		holder.tipImage.setOnClickListener(new OverdueTipClickListener(this));
		return convertView;
	}

}
