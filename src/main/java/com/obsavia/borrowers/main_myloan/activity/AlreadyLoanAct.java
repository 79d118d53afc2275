/*
 * Shows the signed-in customer's disbursed loans in a list. dealLogicAfterInitView connects an
 * AlreadyLoanAdapter to the list and requests the loans by customer id, passing empty strings for
 * the other five arguments. It then attaches AlreadyLoanItemClickListener. AlreadyLoanCallback
 * later writes the returned list into the package-private loans and adapter fields.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.view.View;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.adapter.AlreadyLoanAdapter;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class AlreadyLoanAct extends BaseActivity {

	@ViewInject(R.id.lv_alreadyLoan)
	private ListView loanList;
	
	ArrayList<AlreadyLoanBean> loans;

	AlreadyLoanAdapter adapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_alreadyloan_list);
		ViewUtils.inject(this);
		setMyTitle(mContext, "已放款", true, R.drawable.back_blue, false, 0);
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
		adapter = new AlreadyLoanAdapter(mContext, loans);
		loanList.setAdapter(adapter);
		// The adapter is given a fresh empty list, so the list shows no rows until the callback
		// replaces it with the server's list.
		loans = new ArrayList<AlreadyLoanBean>();
		adapter.setItems(loans);
		loadAlreadyLoan();
		bindItemClick();
	}

	private void loadAlreadyLoan() {
		String custid = softApplication.getUserInfo().custid;
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestAlreadyLoanList(custid, "", "", "", "", ""), new AlreadyLoanCallback(this));
	}

	private void bindItemClick() {
		loanList.setOnItemClickListener(new AlreadyLoanItemClickListener(this));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	
}
