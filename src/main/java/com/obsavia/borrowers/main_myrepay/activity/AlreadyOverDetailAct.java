/*
 * Shows the repayment records of one settled loan, received as the serializable extra
 * "serializableBean". dealLogicAfterInitView wires an empty repayItems list to the adapter and
 * requests records by the loan's loanacno. AlreadyOverDetailResponseCallback then appends the
 * matching records to repayItems and refreshes detailAdapter through the package-private fields.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.view.View;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myrepay.adapter.RepayListAdapter;
import com.obsavia.borrowers.main_myrepay.bean.RepayListBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 已结清详情
 */
public class AlreadyOverDetailAct extends BaseActivity {
	@ViewInject(R.id.lv_overdetail)
	private ListView detailList;

	RepayListAdapter detailAdapter;
	ArrayList<RepayListBean> repayItems;

	private AlreadyLoanBean loanBean;

	@Override
	public void dealLogicBeforeInitView() {
		// The extra must be present: loadDetail reads loanBean.loanacno, so a null bean ends in a
		// NullPointerException.
		loanBean = (AlreadyLoanBean) getIntent().getSerializableExtra("serializableBean");
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		repayItems = new ArrayList<RepayListBean>();
		detailAdapter = new RepayListAdapter(mContext, repayItems);
		detailList.setAdapter(detailAdapter);
		loadDetail();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_alreadyover_detail);
		ViewUtils.inject(this);
		setMyTitle(mContext, "已结清详情", true, R.drawable.back_blue, false, 0);
		dealBack(this);
	}

	private void loadDetail() {
		// The two trailing request arguments are passed as empty strings, and no progress dialog
		// is shown for this request.
		getNetWorkDate(ApiClient.getInstance().requestRepayment(loanBean.loanacno, "", ""),
				new AlreadyOverDetailResponseCallback(this));
	}

}
