/*
 * Repayment detail screen with two radio tabs that swap a plan fragment and a record-list fragment
 * in the R.id.repayDetail container. Both fragments are created once in initView, and the plan
 * fragment is shown first. Later clicks replace the container content with the stored instance, so
 * switching back reuses the same fragment object. loanBean comes from the "serializableBean" extra
 * and is public for code outside this class.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myrepay.fragment.RepayListFragment;
import com.obsavia.borrowers.main_myrepay.fragment.RepayPlanFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 还款详情页面
 */
public class RepayDetailAct extends BaseActivity {
	@ViewInject(R.id.rb_repayPlan)
	private RadioButton repayPlanButton;
	@ViewInject(R.id.rb_repaylist)
	private RadioButton repayListButton;

	private RepayListFragment repayListFragment;
	private RepayPlanFragment repayPlanFragment;
	private FragmentManager fragmentManager;

	public AlreadyLoanBean loanBean;

	@Override
	public void dealLogicBeforeInitView() {
		loanBean = (AlreadyLoanBean) getIntent().getSerializableExtra("serializableBean");
	}

	@Override
	public void initView() {
		fragmentManager = getSupportFragmentManager();
		repayListFragment = new RepayListFragment();
		repayPlanFragment = new RepayPlanFragment();
		fragmentManager.beginTransaction().replace(R.id.repayDetail, repayPlanFragment).commit();
		bindTabListeners();
	}

	private void bindTabListeners() {
		// The activity itself is the click listener for both tabs; onClickEvent tells them apart
		// by view id.
		repayPlanButton.setOnClickListener(this);
		repayListButton.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		// A transaction is begun on every click; for an id that matches neither tab, it is
		// committed with no operation.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.rb_repayPlan:
			transaction.replace(R.id.repayDetail, repayPlanFragment);
			break;
		case R.id.rb_repaylist:
			transaction.replace(R.id.repayDetail, repayListFragment);
			break;
		}
		transaction.commit();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_loan_detail);
		setMyTitle(mContext, "还款详情", true, R.drawable.back_blue, false, 0);
		dealBack(this);
		ViewUtils.inject(this);
	}
}
