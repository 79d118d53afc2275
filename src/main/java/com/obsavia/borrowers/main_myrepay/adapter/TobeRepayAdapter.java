/*
 * Binds each AlreadyLoanBean to one lv_item_torepay row, reusing a recycled row when the list
 * offers one. The constructor passes its items straight to setItems.
 */
package com.obsavia.borrowers.main_myrepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.adapter.BaseListAdapter;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.util.StringUtils;

import java.util.ArrayList;

/**
 * 可还款借款列表适配器（RepayAListAct）：商品、借款金额、已还期数、下一还款日或逾期
 */
public class TobeRepayAdapter extends BaseListAdapter<AlreadyLoanBean> {
	private LayoutInflater inflater;

	public TobeRepayAdapter(Context context, ArrayList<AlreadyLoanBean> items) {
		super(context);
		inflater = LayoutInflater.from(context);
		setItems(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; a reused row has all four
		// fields overwritten, so no values carry over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_torepay, null);
		}
		AlreadyLoanBean item = (AlreadyLoanBean) getItem(position);
		// A loan counts as overdue only when serioverterm is non-empty and not "0"; e.g. "2" shows
		// 已逾期 in place of the due date, while "" or "0" shows sdate formatted by
		// formatDateSlashed.
		boolean overdue = StringUtils.isNotEmpty(item.serioverterm) && !"0".equals(item.serioverterm);
		((TextView) convertView.findViewById(R.id.goodsName)).setText(item.goodsname);
		((TextView) convertView.findViewById(R.id.loanAmt)).setText(item.tcapi);
		((TextView) convertView.findViewById(R.id.alreadyNum)).setText(item.cterm + "/" + item.tterm);
		((TextView) convertView.findViewById(R.id.shouldDate)).setText(overdue ? "已逾期"
				: StringUtils.formatDateSlashed(item.sdate));
		return convertView;
	}
}
