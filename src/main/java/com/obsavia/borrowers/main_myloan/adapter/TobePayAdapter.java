/*
 * Display-only list adapter for loans waiting for payment. Each row shows goods number and name,
 * amount, term, the verify code and its validity date, with the date formatted through
 * StringUtils.formatDateSlashed. It uses the same lv_item_tobepay layout as BargainTobePayAdapter
 * but attaches no click listener to any row view.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;

import java.util.ArrayList;

public class TobePayAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<TobePayBean> items;

    public TobePayAdapter(Context context, ArrayList<TobePayBean> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        setItems(items);
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 rather than failing.
     */
    public void setItems(ArrayList<TobePayBean> items) {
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
        // Positions double as row ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TobePayViewHolder holder;
        // Views are found once per inflated row and cached in the tag for recycling.
        if (convertView == null) {
            holder = new TobePayViewHolder();// 布局中控件集合
            convertView = inflater.inflate(R.layout.lv_item_tobepay, null);

            holder.goodsnoView = (TextView) convertView.findViewById(R.id.tv_goodsno);
            holder.goodsnameView = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.tcapiView = (TextView) convertView.findViewById(R.id.tv_tcapi);
            holder.ttermView = (TextView) convertView.findViewById(R.id.tv_tterm);
            holder.verifycodeView = (TextView) convertView.findViewById(R.id.tv_verifycode);
            holder.verifycodevalidView = (TextView) convertView.findViewById(R.id.tv_verifycodevalid);
            convertView.setTag(holder);
        } else {
            holder = (TobePayViewHolder) convertView.getTag();
        }

        // Every text is reassigned on each bind, so a recycled row keeps no data from its previous
        // item.
        holder.goodsnoView.setText(items.get(position).goodsno);
        holder.goodsnameView.setText(items.get(position).goodsname);
        holder.tcapiView.setText(items.get(position).tcapi);
        holder.ttermView.setText(items.get(position).tterm);
        holder.verifycodeView.setText(items.get(position).verifycode);
        holder.verifycodevalidView.setText(StringUtils.formatDateSlashed(items.get(position).verifycodevalid));
        return convertView;
    }


}
