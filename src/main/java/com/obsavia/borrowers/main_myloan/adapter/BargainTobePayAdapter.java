/*
 * List adapter for loans waiting for payment, with a button on each row that opens the bargain
 * detail screen. It uses the same lv_item_tobepay layout as TobePayAdapter but also binds its
 * btn_bargain_detail. Rows recycle through a BargainTobePayViewHolder kept as the view tag. Each
 * bind attaches a BargainTobePayClickListener that reads context and items back from this adapter.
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
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;

import java.util.ArrayList;

public class BargainTobePayAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Package-visible for BargainTobePayClickListener; held by reference, so changes the caller
     * makes show up after setItems or notifyDataSetChanged.
     */
    ArrayList<TobePayBean> items;

    public BargainTobePayAdapter(Context context, ArrayList<TobePayBean> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        setItems(items);
    }

    /**
     * A null list is swapped for an empty one, so the list shows no rows instead of failing in
     * getCount.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BargainTobePayViewHolder holder;
        // Only a fresh inflation looks up the views; later binds reuse them from the tag.
        if (convertView == null) {
            holder = new BargainTobePayViewHolder();// 布局中控件集合
            convertView = inflater.inflate(R.layout.lv_item_tobepay, null);

            holder.goodsnoView = (TextView) convertView.findViewById(R.id.tv_goodsno);
            holder.goodsnameView = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.tcapiView = (TextView) convertView.findViewById(R.id.tv_tcapi);
            holder.ttermView = (TextView) convertView.findViewById(R.id.tv_tterm);
            holder.verifycodeView = (TextView) convertView.findViewById(R.id.tv_verifycode);
            holder.verifycodevalidView = (TextView) convertView.findViewById(R.id.tv_verifycodevalid);
            holder.bargainDetailButton = (Button) convertView.findViewById(R.id.btn_bargain_detail);
            convertView.setTag(holder);
        } else {
            holder = (BargainTobePayViewHolder) convertView.getTag();
        }
        holder.goodsnoView.setText(items.get(position).goodsno);
        holder.goodsnameView.setText(items.get(position).goodsname);
        holder.tcapiView.setText(items.get(position).tcapi);
        holder.ttermView.setText(items.get(position).tterm);
        holder.verifycodeView.setText(items.get(position).verifycode);
        holder.verifycodevalidView.setText(StringUtils.formatDateSlashed(items.get(position).verifycodevalid));
        // Forced visible on every bind, so the button shows whatever the shared layout sets by
        // default.
        holder.bargainDetailButton.setVisibility(View.VISIBLE);
        // The listener captures the current position on each bind, so a recycled row opens the
        // loan it now shows.
        holder.bargainDetailButton.setOnClickListener(new BargainTobePayClickListener(this, position));
        return convertView;
    }

}
