/*
 * Lists the customer's pending-payment loans with BargainTobePayAdapter and adds a footer row
 * below the list. The list is requested by customer id, and the response goes to
 * TobePayLoadCallback, which is given this activity and fills payItems and the adapter.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.view.View;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.adapter.BargainTobePayAdapter;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class TobePayAct extends BaseActivity {

	@ViewInject(R.id.lv_tobePay)
	private ListView payList;

	ArrayList<TobePayBean> payItems;

	BargainTobePayAdapter adapter;

	View footerView;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_tobepay_list);
		ViewUtils.inject(this);
		setMyTitle(mContext, "待付款", true, R.drawable.back_blue, false, 0);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		adapter = new BargainTobePayAdapter(mContext, payItems);
		// The footer is added before setAdapter because ListView on older Android releases rejects
		// addFooterView once an adapter is set.
		addFooter();
		payList.setAdapter(adapter);
		payItems = new ArrayList<TobePayBean>();
		loadPayList();
		setupListeners();
	}

	private void addFooter() {
		footerView = View.inflate(this, R.layout.lv_item_footer_tobepay, null);
		// INVISIBLE keeps the footer's space in the layout while hiding its content until
		// something makes it visible.
		footerView.setVisibility(View.INVISIBLE);
		payList.addFooterView(footerView);
	}

	private void loadPayList() {
		String custid = softApplication.getUserInfo().custid;
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestTobePayList(custid), new TobePayLoadCallback(this));
	}

	private void setupListeners() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
