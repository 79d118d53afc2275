/*
 * List adapter for loans already taken out. Each row shows amounts, goods number and name, start
 * and end dates, a repaying or settled marker, and a button that opens the bargain detail screen.
 * Rows are recycled through an AlreadyLoanViewHolder stored as the view tag. Each bind attaches a
 * fresh AlreadyLoanClickListener, which reads items and context back from this adapter when
 * clicked.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;

import java.util.ArrayList;

public class AlreadyLoanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-visible so AlreadyLoanClickListener can look up the clicked loan and start
     * activities from context; the list is held by reference, not copied.
     */
    ArrayList<AlreadyLoanBean> items;
    Context context;

    public AlreadyLoanAdapter(Context context, ArrayList<AlreadyLoanBean> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        setItems(items);
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing; the list is then
     * told to refresh.
     */
    public void setItems(ArrayList<AlreadyLoanBean> items) {
        if (items == null) {
            this.items = new ArrayList<>();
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
        // Row ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlreadyLoanViewHolder holder;
        // Views are looked up only when a row is inflated; recycled rows take them from the tag.
        if (convertView == null) {
            holder = new AlreadyLoanViewHolder();// 布局中控件集合
            convertView = inflater.inflate(R.layout.lv_item_alreadyloan, null);

            holder.tcapiView = (TextView) convertView.findViewById(R.id.tv_tcapi);
            holder.amtView = (TextView) convertView.findViewById(R.id.tv_amt);
            holder.goodsnoView = (TextView) convertView.findViewById(R.id.tv_goodsno);
            holder.goodsnameView = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.begindateView = (TextView) convertView.findViewById(R.id.tv_begindate);
            holder.enddateView = (TextView) convertView.findViewById(R.id.tv_enddate);
            holder.repayingView = (TextView) convertView.findViewById(R.id.tv_repaying);
            holder.overView = (TextView) convertView.findViewById(R.id.tv_over);
            holder.bargainDetailButton = (Button) convertView.findViewById(R.id.btn_bargain_detail);
            convertView.setTag(holder);
        } else {
            holder = (AlreadyLoanViewHolder) convertView.getTag();
        }
        holder.tcapiView.setText(items.get(position).tcapi);
        holder.amtView.setText(items.get(position).amt);
        holder.goodsnoView.setText(items.get(position).goodsno);
        holder.goodsnameView.setText(items.get(position).goodsname);
        holder.begindateView.setText(StringUtils.formatDateSlashed(items.get(position).begindate));
        holder.enddateView.setText(StringUtils.formatDateSlashed(items.get(position).enddate));

        // Both markers are set on every bind because a recycled row may still show the previous
        // loan's state; a null acflag counts as not settled, since equals is called on the
        // constant.
        if (Constants.LOAN_SETTLED.equals(items.get(position).acflag)) {
            holder.repayingView.setVisibility(View.GONE);
            holder.overView.setVisibility(View.VISIBLE);
        } else {
            holder.repayingView.setVisibility(View.VISIBLE);
            holder.overView.setVisibility(View.GONE);
        }
        // A new listener on each bind captures the current position, so a recycled button opens
        // the loan the row now shows.
        holder.bargainDetailButton.setOnClickListener(new AlreadyLoanClickListener(this, position));
        return convertView;
    }


}
