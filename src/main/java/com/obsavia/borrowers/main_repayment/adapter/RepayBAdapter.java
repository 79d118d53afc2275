/*
 * Shows repayment periods with a checkbox whose state is computed, not stored: row i is checked
 * when i < chosen. Callers set chosen and allChosen directly and then call notifyDataSetChanged.
 * getChosen turns the count back into the period objects.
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
import com.obsavia.borrowers.main_repayment.bean.RepayBBean;
import com.obsavia.borrowers.util.StringUtils;

import java.util.ArrayList;

/**
 * 待还期次适配器：还款日、本期合计；前 chosen 期为已选择的还款期次
 */
public class RepayBAdapter extends BaseListAdapter<RepayBBean> {
	private LayoutInflater inflater;
	/**
	 * Number of periods chosen, always the earliest ones.
	 */
	public int chosen;
	/**
	 * A full settlement: every period is chosen and the choice cannot change.
	 */
	public boolean allChosen;

	public RepayBAdapter(Context context, ArrayList<RepayBBean> items) {
		super(context);
		inflater = LayoutInflater.from(context);
		setItems(items);
	}

	/**
	 * The chosen periods, in order.
	 */
	public ArrayList<RepayBBean> getChosen() {
		// Copies subList(0, chosen) into a new list, e.g. chosen = 2 of 5 gives the first two
		// periods; chosen must lie between 0 and the item count, or subList throws
		// IndexOutOfBoundsException.
		return new ArrayList<RepayBBean>(getItems().subList(0, chosen));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row has its date, total and checkbox all reset, so no state carries over from
		// another period.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_repay_b, null);
		}
		RepayBBean item = (RepayBBean) getItem(position);
		((TextView) convertView.findViewById(R.id.sdate)).setText(StringUtils.formatDateSlashed(item.sdate));
		((TextView) convertView.findViewById(R.id.stotal)).setText(item.samt);
		((CheckBox) convertView.findViewById(R.id.cb_chosen)).setChecked(position < chosen);
		return convertView;
	}
}
