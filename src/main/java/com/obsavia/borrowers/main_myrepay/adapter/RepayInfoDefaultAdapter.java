/*
 * Binds repayment-detail rows to lv_item_itemlv_mon views, showing date, sumcapi, scapi and a fee
 * column that combines three charges. setItems swaps null for an empty list and refreshes. getView
 * recycles rows through a RepayInfoDefaultHolder tag and rebinds every field from the
 * RepayInfoDefaultBean at that position.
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
import com.obsavia.borrowers.util.DecimalUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoDefaultBean;

import java.util.ArrayList;

/**
 * 还款详情适配器
 */
public class RepayInfoDefaultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<RepayInfoDefaultBean> items;

	/**
	 * A null list ends up as an empty one via setItems, so the adapter shows zero rows instead of
	 * failing.
	 */
	public RepayInfoDefaultAdapter(Context context, ArrayList<RepayInfoDefaultBean> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.setItems(items);
	}

	public void setItems(ArrayList<RepayInfoDefaultBean> items) {
		if (items == null) {
			this.items = new ArrayList<RepayInfoDefaultBean>();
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

		RepayInfoDefaultHolder holder;
		// Inflate and look up views only for a new row; a recycled row already carries its holder
		// as a tag.
		if (convertView == null) {
			holder = new RepayInfoDefaultHolder(this);
			convertView = inflater.inflate(R.layout.lv_item_itemlv_mon, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.sdate);
			holder.totalView = (TextView) convertView.findViewById(R.id.stotal);
			holder.capiView = (TextView) convertView.findViewById(R.id.scapi);
			holder.feeView = (TextView) convertView.findViewById(R.id.sfee);
			
			convertView.setTag(holder);
		} else {
			holder = (RepayInfoDefaultHolder) convertView.getTag();
		}
		RepayInfoDefaultBean item = items.get(position);
		holder.dateView.setText(StringUtils.isNotEmpty(item.sdate) ? DateUtils.formatDate(item.sdate) : "");
		// The total column is read straight from sumcapi; it is not computed from the shown scapi
		// and fee values.
		holder.totalView.setText(StringUtils.isNotEmpty(item.sumcapi) ? item.sumcapi : "");
		holder.capiView.setText(StringUtils.isNotEmpty(item.scapi) ? item.scapi : "");
		
		// The fee is built as add2(sfee, add2(soverdue, fine)). For example, with sfee 10,
		// soverdue 2 and fine 1, the inner call combines 2 and 1 before sfee is added.
		String inte = DecimalUtils.add2(item.sfee, DecimalUtils.add2(item.soverdue, item.fine));
		holder.feeView.setText(StringUtils.isNotEmpty(inte) ? inte : "");
		return convertView;
	}

}
