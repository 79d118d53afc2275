/*
 * Shows the result of signing by listing the customer's pending-payment loans with TobePayAdapter.
 * The isSignAll extra decides which single button is visible. When true, the button opens
 * TobePayAct to view all pending payments; otherwise it opens TobeSignAct to continue signing.
 * Either button closes this screen after starting the next one.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.adapter.TobePayAdapter;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;
import com.obsavia.borrowers.util.NavigationUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class BargainResultAct extends BaseActivity {

	@ViewInject(R.id.lv_bargainResult)
	private ListView resultList;

	@ViewInject(R.id.btn_check_all)
	private Button checkAllButton;

	@ViewInject(R.id.btn_go_on)
	private Button goOnButton;

	ArrayList<TobePayBean> items;

	TobePayAdapter adapter;

	private boolean signAll;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bargain_result);
		ViewUtils.inject(this);
		setMyTitle(mContext, "签订结果", true, R.drawable.back_blue, false, 0);

		signAll = getIntent().getBooleanExtra("isSignAll", false);
		// A missing extra reads as false, so the continue button is the one shown.
		if (signAll) {
			checkAllButton.setVisibility(View.VISIBLE);
			goOnButton.setVisibility(View.GONE);
		} else {
			goOnButton.setVisibility(View.VISIBLE);
			checkAllButton.setVisibility(View.GONE);
		}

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
		adapter = new TobePayAdapter(mContext, items);
		resultList.setAdapter(adapter);
		// The adapter gets an empty list to draw until BargainResultLoadCallback, which receives
		// this activity, delivers the real rows.
		items = new ArrayList<TobePayBean>();
		adapter.setItems(items);
		loadResults();
		bindClicks();
	}

	private void loadResults() {
		String custid = softApplication.getUserInfo().custid;
		showProgressDialog();
		// Uses the same pending-payment request as TobePayAct, with only the customer id.
		getNetWorkDate(ApiClient.getInstance().requestTobePayList(custid), new BargainResultLoadCallback(this));
	}

	private void bindClicks() {
		checkAllButton.setOnClickListener(this);
		goOnButton.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_go_on:
			NavigationUtils.startActivityWithBean(this, TobeSignAct.class, null);
			// finish() removes this result screen from the back stack, so pressing back on the
			// next screen does not return here.
			finish();
			break;
		case R.id.btn_check_all:
			NavigationUtils.startActivityWithBean(this, TobePayAct.class, null);
			finish();
			break;
		default:
			break;
		}
	}
}
