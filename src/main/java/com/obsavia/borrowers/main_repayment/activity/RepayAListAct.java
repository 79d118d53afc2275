/*
 * Shows the customer's repayable loans. After the layout is injected, it wires the back and
 * history taps. It then builds an empty list and its adapter and requests the list for the current
 * customer id, passing the response to RepayAListCallback. Item taps go to RepayAListItemListener,
 * and the history link opens TobeRepayAllAct with a flag marking it as opened from repayment.
 */
package com.obsavia.borrowers.main_repayment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.Request;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myrepay.adapter.TobeRepayAdapter;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayAllAct;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

// 可还款贷款列表
public class RepayAListAct extends BaseActivity {

	@ViewInject(R.id.tv_sRepayTotal)
	TextView repayTotalText;
	@ViewInject(R.id.tv_sRepayMonth)
	TextView repayMonthText;

	@ViewInject(R.id.lv_sRepay)
	private ListView repayListView; // 可还款列表

	@ViewInject(R.id.iv_titleBack)
	private ImageView backIcon;
	@ViewInject(R.id.tv_titleHistory)
	private TextView historyText;

	TobeRepayAdapter repayAdapter;
	ArrayList<AlreadyLoanBean> repayList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_to_repay_list);
		// Injection must follow setContentView, because the @ViewInject fields are looked up in
		// the layout just set and stay null before it.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		backIcon.setOnClickListener(this);
		historyText.setOnClickListener(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		// 可还款列表
		repayList = new ArrayList<AlreadyLoanBean>();
		// The adapter is built over the same list object kept in repayList, so that list is the
		// data the ListView shows.
		repayAdapter = new TobeRepayAdapter(mContext, repayList);
		repayListView.setAdapter(repayAdapter);
		repayListView
				.setOnItemClickListener(new RepayAListItemListener(this));

		loadRepayList();

	}

	private void loadRepayList() {
		Request repayListRequest = ApiClient.getInstance().getRepayListRequest(
				softApplication.getUserInfo().custid, "", "", "", "", "");
		getNetWorkDate(repayListRequest, new RepayAListCallback(this));
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.iv_titleBack:
			finish();
			break;
		case R.id.tv_titleHistory:
			Intent intent = new Intent(mContext, TobeRepayAllAct.class);
			intent.putExtra("From_RepayMent", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
