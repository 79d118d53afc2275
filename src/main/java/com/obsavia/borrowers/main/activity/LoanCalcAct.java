/*
 * Quick loan calculator: the user picks a loan type and a term with radio groups, enters an amount
 * and taps calculate, which checks the amount and posts a calculation request. The two
 * checked-change listeners only update the loanType and termMonths fields, and a type change also
 * hides any earlier result. A successful response fills the summary views and stays in calcResult,
 * which the detail click passes to LoanCalcDetailAct; the apply link opens the limit application
 * and closes this screen.
 */
package com.obsavia.borrowers.main.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.ActivityNavigator;
import com.obsavia.borrowers.util.AmountUtils;
import com.obsavia.borrowers.util.DialogUtils;
import com.obsavia.borrowers.util.GenderConverter;
import com.obsavia.borrowers.util.LogUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main.response.LoanCalcResponse;
import com.obsavia.borrowers.main_apply_installment.activity.ApplyLimitAAct;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 快速算账
 */

public class LoanCalcAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.rg_select)
	private RadioGroup rgSelect;

	@ViewInject(R.id.amt_et)
	private EditText amountEdit; 
	@ViewInject(R.id.repayType)
	private TextView repayTypeText;
	@ViewInject(R.id.btn_calc)
	private Button calcButton;
	@ViewInject(R.id.loanResult_ll)
	private LinearLayout resultLayout;
	@ViewInject(R.id.monthRepayAmt)
	TextView monthRepayText;
	@ViewInject(R.id.tCapi)
	TextView capitalText;
	@ViewInject(R.id.fee)
	TextView feeText;
	@ViewInject(R.id.repayDate)
	TextView repayDateText;
	
	@ViewInject(R.id.detail_iv)
	private RelativeLayout detailLayout;
	@ViewInject(R.id.loanterm_rg)
	RadioGroup termGroup;
	@ViewInject(R.id.loanResult_tip_ll)
	private LinearLayout resultTipLayout;
	
	// 信用贷款 学信贷款
	@ViewInject(R.id.ll_credit)private LinearLayout creditLayout;
	@ViewInject(R.id.tv_applyLoan)private TextView applyText;//立即申请
	@ViewInject(R.id.ll_student)private LinearLayout studentLayout;
	/**
	 * Last response from calculate, kept even when it reports failure; passed whole to the detail
	 * screen.
	 */
	LoanCalcResponse calcResult;
	/**
	 * Term picker dialog; every click first dismisses and clears it.
	 */
	private Dialog termDialog;
 
	// 默认选择的类型及贷款期限
	private String loanType = "1";
	RadioButton selectedRadio;
	/**
	 * Defaults are type "1" (credit) and "12" months; both strings go into the request as they
	 * are, so a new type or term needs a case in the listeners.
	 */
	String termMonths = "12";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_loan_calc);
		ViewUtils.inject(this);
		setMyTitle(mContext, "贷款计算器",  true, R.drawable.back_blue, false, 0);
		dealBack(this);
		activityTag = AppConstants.FLOW_TAG;
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() { 
	}

	@Override
	public void dealLogicAfterInitView() {
		rgSelect.setOnCheckedChangeListener(this);
		calcButton.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		// Ids without a case leave termMonths unchanged; the term is read only when calculate
		// runs, and changing it does not hide a shown result.
		termGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.rb_6month:
					termMonths = "6";
					break;
				case R.id.rb_12month:
					termMonths = "12";
					break;
				case R.id.rb_24month:
					termMonths = "24";
					break;
				case R.id.rb_36month:
					termMonths = "36";
					break;
				case R.id.rb_48month:
					termMonths = "48";
					break; 
				}
				
			}
		});
		applyText.setOnClickListener(this);
	}
 
	@Override
	public void onClickEvent(View view) {
		if(termDialog != null){
			termDialog.dismiss();
			termDialog = null;
		}
		switch(view.getId()){
		case R.id.tv_applyLoan:
			ActivityNavigator.start(mContext, ApplyLimitAAct.class, null);
			finish();
			break;  
		case R.id.loanTerm_ll:
			termDialog = DialogUtils.showLoanTermDialog(mContext, this);
			break;			
		case R.id.btn_calc:
			calculate();
			break;
		case R.id.detail_iv:
			ActivityNavigator.start(mContext, LoanCalcDetailAct.class, calcResult);
			break;
		default:
			break;
		}
	 
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// rb_normal sets type 3 without changing which of the credit and student panels is
		// visible.
		switch (checkedId) {
		case R.id.rb_normal:
			loanType = "3";
			break;
		case R.id.rb_credit://信用贷款
			loanType = "1";
			creditLayout.setVisibility(View.VISIBLE);
			studentLayout.setVisibility(View.GONE);
			 
			break;
		case R.id.rb_student://学信贷款
			loanType = "2";
			creditLayout.setVisibility(View.GONE);
			studentLayout.setVisibility(View.VISIBLE); 
			
			break;
		}
		// Any type change hides the result, since the shown figures belong to the previous type.
		hideResult();
	}

	private void hideResult() {
		resultLayout.setVisibility(View.GONE);
		resultTipLayout.setVisibility(View.GONE);
	}
	
	final void showResult(){
		resultLayout.setVisibility(View.VISIBLE);
		resultTipLayout.setVisibility(View.VISIBLE);
	}

	private void calculate() {
		final String loanAmount = amountEdit.getText().toString().trim();
		final String loanTerm = termMonths;
		final String repayType = GenderConverter.toCode(repayTypeText.getText().toString()); 
		// Amount checks run in order: empty, leading zero (which also rejects "0"), then a whole
		// number under 1000; for example "0500" stops at the second check and "999" at the third.
		if(StringUtils.isEmpty(loanAmount)){
			showToast(AppConstants.MSG_EMPTY_AMOUNT);
			amountEdit.requestFocus();
			return;
		}
		if(loanAmount.startsWith("0")){
			showToast(AppConstants.MSG_AMOUNT_LEADING_ZERO);
			amountEdit.requestFocus();
			return;
		}
		if(Integer.parseInt(loanAmount) < 1000){
			showToast(AppConstants.MSG_AMOUNT_TOO_SMALL);
			amountEdit.requestFocus();
			return;
		}
		
		showProgressDialog();
		
		// Type, amount, term and repayment code are sent; the callback below updates the views.
		getNetWorkDate(ApiClient.getInstance().loanCalc(loanType, "", "", loanAmount, loanTerm, repayType, ""), new RequestCallBack<String>(){
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				dismissProgressDialog(); 
				LogUtils.debug("LoanCalc="+result.result); 
				calcResult = new LoanCalcResponse(JSONObject.parseObject(result.result));
				// A response without data is reported before success is checked; when rate is null
				// the fee text keeps its previous value while the other figures still update.
				if(calcResult.data == null){
					showToast("获取返回数据错误");
				}else if(calcResult.isSuccess()){
					if(null != calcResult.rate){
						// The fee shown is the sum of fee, magfee and servfee as formatted by
						// AmountUtils.
						String feeString = AmountUtils.sumFees(calcResult.fee, calcResult.magfee, calcResult.servfee);
						feeText.setText(feeString);
					}
					monthRepayText.setText(StringUtils.formatAmount(calcResult.totalamt));
					capitalText.setText(StringUtils.formatAmount(calcResult.tcapi));
					repayDateText.setText(calcResult.firstrepayday);
					showResult();
				}else{
					showToast(calcResult.message);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) { 
				dismissProgressDialog();
				showToast(AppConstants.MSG_NETWORK_ERROR);
			}
		});
	}
	

}
