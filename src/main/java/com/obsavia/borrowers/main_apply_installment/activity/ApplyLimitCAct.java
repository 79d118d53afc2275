/*
 * Hosts step 3 of the approval flow: on start it reads a location, places an ApplyLimitFragment
 * into frameLayout_container and hooks a CreditTypeListener to the credit radio group.
 * currentFragment tracks which fragment is showing, and switchFragment uses it together with
 * isAdded to move between fragments without adding the same one twice.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.LocationHelper;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.login.bean.LocationBean;
import com.obsavia.borrowers.main_apply_installment.fragment.ApplyLimitFragment;
import com.obsavia.borrowers.main_apply_installment.fragment.ApplyLimitFragmentB;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ApplyLimitCAct extends BaseActivity {

	@ViewInject(R.id.credit_rg)
	private RadioGroup creditRadioGroup;

	private FragmentTransaction transaction;
	ApplyLimitFragment applyLimitFragment;
	ApplyLimitFragmentB applyLimitFragmentB;
	/**
	 * Public so that code outside this class can read the location, which is fetched once in
	 * dealLogicBeforeInitView.
	 */
	public LocationBean location;
	private Fragment currentFragment;
	private FragmentManager fragmentManager;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_loan_step3);
		setMyTitle(mContext, "一键审批（步骤3/4）", true, R.drawable.back_blue, false,
				0);
		ViewUtils.inject(this);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Runs before initFragment, so location is already set when the first fragment is created.
		location = LocationHelper.getLocation(this);
		fragmentManager = getSupportFragmentManager();
		
		initFragment();
		// creditRadioGroup is filled by ViewUtils.inject in setContentLayout, so this listener can
		// only be bound after that has run.
		bindRadioListener();
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	private void initFragment() {
		transaction = getSupportFragmentManager().beginTransaction();
		if(applyLimitFragment == null){
			applyLimitFragment = new ApplyLimitFragment();
		}
		transaction.add(R.id.frameLayout_container, applyLimitFragment);
		transaction.commit();
		// Seeds currentFragment so the first switchFragment call has a fragment to compare
		// against.
		currentFragment = applyLimitFragment;
	}

	private void bindRadioListener() {
		creditRadioGroup
				.setOnCheckedChangeListener(new CreditTypeListener(this));
	}

	@Override
	public void onClickEvent(View v) {

	}

	public void switchFragment(Fragment from, Fragment to) {
		// Switching to the fragment already showing does nothing; currentFragment is updated
		// before the transaction is built.
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.frameLayout_container, to)
						.commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to)
						.commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
}
