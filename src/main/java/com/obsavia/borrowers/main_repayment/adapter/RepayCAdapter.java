/*
 * Shows each repayment bank card as one row with the bank name, the card number masked to its last
 * four digits and a checkbox. Only the row whose position equals selected is ticked.
 */
package com.obsavia.borrowers.main_repayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.adapter.BaseListAdapter;
import com.obsavia.borrowers.main_repayment.bean.BankInfoBean;
import com.obsavia.borrowers.util.StringUtils;

import java.util.ArrayList;

/**
 * 还款银行卡适配器：银行、卡号后四位；selected 为选中的卡
 */
public class RepayCAdapter extends BaseListAdapter<BankInfoBean> {
	private LayoutInflater inflater;
	/**
	 * Position of the chosen card, -1 while none is.
	 */
	public int selected = -1;

	public RepayCAdapter(Context context, ArrayList<BankInfoBean> items) {
		super(context);
		inflater = LayoutInflater.from(context);
		setItems(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Every text and the check state are set again below,
		// so nothing from an earlier position stays on screen.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_repay_c, null);
		}
		// getView only runs when the list redraws. After selected changes, the list has to be
		// redrawn before the tick moves to the new row.
		BankInfoBean item = (BankInfoBean) getItem(position);
		((TextView) convertView.findViewById(R.id.bankname)).setText(item.bankname);
		((TextView) convertView.findViewById(R.id.card_id)).setText(StringUtils.maskLastFour(item.card_id));
		((CheckBox) convertView.findViewById(R.id.cb_chosen)).setChecked(position == selected);
		return convertView;
	}
}
