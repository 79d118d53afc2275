/*
 * List adapter for loans that can be signed, whose rows can be checked, changed or deleted.
 * getView fills each row from the bean at its position and binds delete, change and item clicks to
 * small listener classes that hold this adapter and the bean. The delete and change listeners
 * report through the public listener set with setListener. A row's isChecked flag drives
 * updateCheckState, which also disables the change button while the row is checked.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.adapter.BaseListAdapter;
import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;
import com.obsavia.borrowers.util.ScreenUtils;
import com.obsavia.borrowers.widget.SwipeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 可签约Adapter
 */
public class TobeSignAdapter extends BaseListAdapter<TobeSignBean> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SwipeLayout> swipeLayouts;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * A fifth of the width returned by ScreenUtils.getScreenWidth, using integer division (e.g.
     * 1080 gives 216); it sets the width of each row's delete area.
     */
    private int itemWidth;
    /**
     * Formats apptcapi with exactly two decimals.
     */
    private DecimalFormat decimalFormat;
    public TobeSignAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        swipeLayouts = new ArrayList<>();
        decimalFormat =new DecimalFormat("0.00");
        itemWidth = ScreenUtils.getScreenWidth(context) / 5;
    }

    /**
     * 返回展示的item视图数据
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.lv_item_tobesign, null);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_isChecked);
            holder.uncheckedImage = (ImageView) convertView.findViewById(R.id.iv_noChecked);

            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_control_check);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            // The shared layoutParams field is only scratch space: each newly inflated row resizes
            // its own delete area to itemWidth, and recycled rows keep that width.
            layoutParams = (LinearLayout.LayoutParams) holder.deleteLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.deleteLayout.setLayoutParams(layoutParams);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_change);
            holder.signLayout = (LinearLayout) convertView.findViewById(R.id.ll_single_sign);

            holder.goodsnoView = (TextView) convertView.findViewById(R.id.tv_goodsno);
            holder.goodsnameView = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.oritcapiView = (TextView) convertView.findViewById(R.id.tv_oritcapi);
            holder.apptcapiView = (TextView) convertView.findViewById(R.id.tv_apptcapi);
            holder.ttermView = (TextView) convertView.findViewById(R.id.tv_tterm);
            holder.amtView = (TextView) convertView.findViewById(R.id.tv_amt);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The listeners below capture this bean rather than the position, so a click acts on the
        // item the row showed when it was last bound.
        final TobeSignBean signBean = getItems().get(position);
        holder.goodsnoView.setText(getItems().get(position).goodsno);
        holder.goodsnameView.setText(getItems().get(position).goodsname);
        holder.oritcapiView.setText(getItems().get(position).oritcapi);
        // apptcapi must parse as a double; e.g. 2.5 is shown as 2.50.
        holder.apptcapiView.setText(decimalFormat.format(Double.parseDouble(getItems().get(position).apptcapi)));
        holder.ttermView.setText(getItems().get(position).tterm);
        holder.amtView.setText(getItems().get(position).amt);

        // Check state is applied on every bind, because recycled rows still carry the previous
        // item's images and button state.
        updateCheckState(signBean, holder);
        holder.deleteLayout.setOnClickListener(new TobeSignDeleteClickListener(this, signBean));
        holder.actionButton.setOnClickListener(new TobeSignChangeClickListener(this, signBean));
        holder.itemLayout.setOnClickListener(new SignItemClickListener(this,signBean));
        // Setting a listener makes signLayout clickable, so taps there are consumed by it instead
        // of passing to its parent views.
        holder.signLayout.setOnClickListener(new EmptyClickListener(this));
        return convertView;
    }

    /**
     * 更新选择状态
     * @param signBean
     * @param holder
     */
    @SuppressLint("ResourceAsColor")
    private void updateCheckState(TobeSignBean signBean, ItemViewHolder holder) {
        // A checked row shows the check image and disables its change button with the
        // tbs_modify_no background; an unchecked row reverses all four settings.
        if (signBean.isChecked) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.uncheckedImage.setVisibility(View.GONE);
            holder.actionButton.setEnabled(false);
            holder.actionButton.setBackgroundResource(R.drawable.tbs_modify_no);
        } else {
            holder.checkImage.setVisibility(View.GONE);
            holder.uncheckedImage.setVisibility(View.VISIBLE);
            holder.actionButton.setEnabled(true);
            holder.actionButton.setBackgroundResource(R.drawable.tbs_modify);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Delete and change clicks do nothing until this is set, because their listeners skip the call
     * while it is null.
     */
    public void setListener(OnSignActionListener listener) {
        this.listener = listener;
    }

    // 供外部调用的监听对象
    public OnSignActionListener listener;
}
