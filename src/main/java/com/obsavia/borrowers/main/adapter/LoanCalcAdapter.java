/*
 * Fills one row of the repayment plan list from each LoanCalcBean: the date, the principal, the
 * fees and the row total. The fees are AmountUtils.sumFees over fee, magfee and servfee. The total
 * adds that same string to tcapi, so the fee cell and the total always agree.
 */
package com.obsavia.borrowers.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.adapter.BaseListAdapter;
import com.obsavia.borrowers.main.bean.LoanCalcBean;
import com.obsavia.borrowers.util.AmountUtils;
import com.obsavia.borrowers.util.StringUtils;

import java.util.ArrayList;

/**
 * 贷款试算还款计划适配器：每期的还款日、本金、费用（利息费用+管理费+服务费）及合计
 */
public class LoanCalcAdapter extends BaseListAdapter<LoanCalcBean> {
	private LayoutInflater inflater;

	public LoanCalcAdapter(Context context, ArrayList<LoanCalcBean> items) {
		super(context);
		inflater = LayoutInflater.from(context);
		setItems(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused by the list, but each call rewrites all four text views, so no value
			// from an earlier item is left behind.
			convertView = inflater.inflate(R.layout.lv_item_repayplan, null);
		}
		LoanCalcBean item = (LoanCalcBean) getItem(position);
		// The sum is computed once and used for both the fee cell and the total.
		String fees = AmountUtils.sumFees(item.fee, item.magfee, item.servfee);
		((TextView) convertView.findViewById(R.id.sdate)).setText(StringUtils.formatDateSlashed(item.sdate));
		((TextView) convertView.findViewById(R.id.scapi)).setText(StringUtils.formatAmount(item.tcapi));
		((TextView) convertView.findViewById(R.id.sfee)).setText(fees);
		((TextView) convertView.findViewById(R.id.stotal)).setText(AmountUtils.add(item.tcapi, fees));
		return convertView;
	}
}
