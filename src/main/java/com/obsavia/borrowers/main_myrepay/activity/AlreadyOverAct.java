/*
 * Lists a customer's settled loans. dealLogicAfterInitView attaches an empty list to the adapter
 * and requests the loan list. AlreadyOverResponseCallback then appends only settled entries to
 * loanList and refreshes the adapter. loanList and alreadyOverAdapter are package-private so that
 * callback and AlreadyOverItemClickListener can reach them, and a tapped row opens
 * AlreadyOverDetailAct with its bean.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.view.View;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myrepay.adapter.AlreadyLoanAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 已结清页面
 */
public class AlreadyOverAct extends BaseActivity {
	@ViewInject(R.id.lv_alreadyover)
	private ListView alreadyOverList;

	ArrayList<AlreadyLoanBean> loanList;
	AlreadyLoanAdapter alreadyOverAdapter;

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		// The list and adapter must exist before loadData, because the response callback appends
		// to loanList and refreshes alreadyOverAdapter.
		loanList = new ArrayList<AlreadyLoanBean>();
		alreadyOverAdapter = new AlreadyLoanAdapter(mContext, loanList);
		alreadyOverList.setAdapter(alreadyOverAdapter);
		loadData();
		bindItemClick();
	}

	private void bindItemClick() {
		alreadyOverList.setOnItemClickListener(new AlreadyOverItemClickListener(this));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_alreadyover_list);
		// Injection must follow setContentView so the annotated ids resolve against the inflated
		// layout.
		ViewUtils.inject(this);
		setMyTitle(mContext, "已结清", true, R.drawable.back_blue, false, 0);
		dealBack(this);
	}

	private void loadData() {
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestAlreadyLoanList(softApplication.getUserInfo().custid, "", "", "", "", ""), new AlreadyOverResponseCallback(this));
	}
}
