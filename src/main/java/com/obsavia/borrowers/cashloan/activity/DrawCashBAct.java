/*
 * Second step of a cash withdrawal. It shows the repayment plan carried in the intent, lets the
 * user open the loan agreement, and confirms the loan by its id. The agreement checkbox gates the
 * confirm button, and both the agreement view and the confirm request use the loan id read in
 * dealLogicAfterInitView. When finishFirstAct is set, closing this screen also finishes the first
 * step through its static instance.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.ActivityNavigator;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.util.LoanDialogUtils;
import com.obsavia.borrowers.util.LogUtils;
import com.obsavia.borrowers.cashloan.bean.CheckCodeBean;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.activity.BargainDetailAct;
import com.obsavia.borrowers.main_myloan.bean.CheckTobeSignBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/** 显示本次取现宝的详情 */

public class DrawCashBAct extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.ll_title_bar_left)
	private LinearLayout backLayout;
	@ViewInject(R.id.cash_rmPlan)
	private TextView planText;
	@ViewInject(R.id.read_agreement)
	private LinearLayout agreementLayout;
	@ViewInject(R.id.cb_read_protocol)
	private CheckBox protocolCheck;
	@ViewInject(R.id.bt_cash_now)
	Button nowButton;
	@ViewInject(R.id.cash_endTime)
	private TextView endTimeText;
	@ViewInject(R.id.cash_firstTime)
	private TextView firstTimeText;
	private String loanId;
	private String cashMoney;
	Dialog dialog = null;
	private ArrayList<CheckTobeSignBean> checkList = new ArrayList<CheckTobeSignBean>();
	/**
	 * Checked in onDestroy; when it is true, the first-step activity is finished as well.
	 */
	boolean finishFirstAct = false;

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.read_agreement:
			LogUtils.debug("checkList+++++++++++++++" + checkList);
			// Builds a bean of type "2" with the amount and the loan id, marked as a cash loan;
			// the list holds only this bean, and it goes to BargainDetailAct under "beanlist"
			// with EXTRA_TYPE 201.
			CheckTobeSignBean bean = new CheckTobeSignBean("2", cashMoney,
					loanId);
			bean.iscashloan = "1";
			checkList.clear();
			checkList.add(bean);
			Intent intent = new Intent();
			intent.setClass(mContext, BargainDetailAct.class);
			intent.putExtra(AppConstants.EXTRA_TYPE, 201);
			intent.putExtra("beanlist", checkList);
			startActivity(intent);
			break;
		case R.id.bt_cash_now:
			startSign(loanId);
			break;
		case R.id.ll_title_bar_left:
			// Back opens DrawCashAAct as a new launch instead of returning to an existing one.
			ActivityNavigator.startActivity(mContext, DrawCashAAct.class, null);
			this.finish();
			break;
		default:
			break;
		}
	}

	private void startSign(String loanIdnum) {
		showProgressDialog();
		LogUtils.debug("+++++++loanidnum" + loanIdnum);
		// The button is disabled before the request so the loan cannot be confirmed twice while
		// SignCallback is pending.
		nowButton.setEnabled(false);
		getNetWorkDate(ApiClient.getInstance().confirmLoan(loanIdnum),
				new SignCallback(this));
	}

	final void showDialog(String message, String firstBtn) {
		if (!isFinishing()) {
			dialog = LoanDialogUtils.showDialog(mContext, message, firstBtn,
					new ResultDialogCallback(this));
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_draw_cash_b);
		setMyTitle(mContext, "我要取现", true, R.drawable.back_gray, false, 0);
		ViewUtils.inject(this);

	}

	@Override
	public void dealLogicBeforeInitView() {
		dealBack(this);

	}

	@Override
	public void initView() {
		agreementLayout.setOnClickListener(this);
		protocolCheck.setOnCheckedChangeListener(this);
		nowButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		Intent intent = getIntent();
		CheckCodeBean checkCodeBean = (CheckCodeBean) intent
				.getSerializableExtra("serializableBean");
		cashMoney = intent.getStringExtra("cashMoney");
		// checkCodeBean must be present under "serializableBean", because its fields are read
		// directly.
		LogUtils.debug(checkCodeBean.toString());
		String amt = checkCodeBean.amt;
		String firstretudate = checkCodeBean.firstretudate;
		String endretudate = checkCodeBean.endretudate;
		String apptterm = checkCodeBean.apptterm;
		loanId = checkCodeBean.loanidnum;

		// amt is rounded with Math.rint, which rounds halves to even: "1234.6" with term "6" shows
		// "1235元X6期", while "1234.5" shows 1234.
		planText.setText((int) Math.rint(Float.parseFloat(amt)) + "元" + "X"
				+ apptterm + "期");
		firstTimeText.setText(DateUtils.formatDate(firstretudate));
		endTimeText.setText(DateUtils.formatDate(endretudate));

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking disables confirm and shows a reminder dialog; checking the box again
		// re-enables the button.
		if (isChecked) {
			nowButton.setEnabled(true);
		} else {
			nowButton.setEnabled(false);
			dialog = LoanDialogUtils.showDialog(mContext, "请确认同意贷款协议！",
					"确定", new ProtocolDialogCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishFirstAct && DrawCashAAct.instance != null) {
			// DrawCashAAct.instance is the first step while it is alive; it is cleared when that
			// screen is destroyed.
			DrawCashAAct.instance.finish();
		}
	}
}
