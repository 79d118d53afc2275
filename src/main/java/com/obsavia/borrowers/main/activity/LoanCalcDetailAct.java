/*
 * Shows the repayment details of a calculation passed in as a serializable extra: monthly amount,
 * capital and summed fees at the top and the per-period plan in a list. The response is read in
 * dealLogicBeforeInitView, before initView fills the text views and dealLogicAfterInitView builds
 * the adapter, so those steps depend on that order. The apply button opens the limit application
 * and records this screen's tag for analytics.
 */
package com.obsavia.borrowers.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.ActivityNavigator;
import com.obsavia.borrowers.util.AmountUtils;
import com.obsavia.borrowers.util.AnalyticsTracker;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.main.adapter.LoanCalcAdapter;
import com.obsavia.borrowers.main.bean.LoanCalcBean;
import com.obsavia.borrowers.main.response.LoanCalcResponse;
import com.obsavia.borrowers.main_apply_installment.activity.ApplyLimitAAct;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 *	还款详情
 */

public class LoanCalcDetailAct extends BaseActivity{

	@ViewInject(R.id.repayPlanLv)
	private ListView repayPlanList;
	@ViewInject(R.id.monthRepayAmt)
	private TextView monthRepayText;
	@ViewInject(R.id.tCapi)
	private TextView capitalText;
	@ViewInject(R.id.fee)
	private TextView feeText;
	
	@ViewInject(R.id.applyLoan_btn)
	private Button applyButton;
	
	private LoanCalcAdapter repayPlanAdapter;
	private ArrayList<LoanCalcBean> loanCalcList;
	private LoanCalcResponse calcResponse;
	 
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_loan_calc_detail);
		ViewUtils.inject(this);
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		Intent resultIntent = getIntent();
		// The extra must be present: the later setup steps read its fields without a null check.
		calcResponse =
				(LoanCalcResponse) resultIntent.getSerializableExtra("serializableBean");
		
		setMyTitle(mContext, "还款详情", true, R.drawable.back_blue, false, 0);
		applyButton.setOnClickListener(this);
		// activityTag is set here and passed to the analytics tracker when apply is tapped.
		activityTag = AppConstants.FLOW_TAG;
		dealBack(this);
 
	}

	@Override
	public void initView() {
		
		monthRepayText.setText(StringUtils.formatAmount(calcResponse.totalamt));
		capitalText.setText(StringUtils.formatAmount(calcResponse.tcapi));
		
		// Same fee sum as the calculator screen, so both show the same total for one response.
		String feeString = AmountUtils.sumFees(calcResponse.fee, calcResponse.magfee, calcResponse.servfee);
		feeText.setText(feeString);
		
		// The list is the response's own datalist object, not a copy.
		loanCalcList = calcResponse.datalist; 
	}

	@Override
	public void dealLogicAfterInitView() { 
		// The adapter draws one row per entry of the plan list.
		repayPlanAdapter = new LoanCalcAdapter(mContext,loanCalcList);
		repayPlanList.setAdapter(repayPlanAdapter);
	}

	@Override
	public void onClickEvent(View view) {
		switch(view.getId()){
		case R.id.applyLoan_btn:
			ActivityNavigator.start(mContext, ApplyLimitAAct.class, null);
			// Unlike the calculator's apply link, this screen stays open after starting the
			// application.
			AnalyticsTracker.track(activityTag);
			break;
		default:
			break;
		}
	} 

}
