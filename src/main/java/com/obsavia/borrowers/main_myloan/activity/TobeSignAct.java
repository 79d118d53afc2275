/*
 * Lists loans waiting to be signed, with per-row swipe actions, and tracks how much credit the
 * checked rows use. Rows report taps through onSignAction: 0 opens a delete dialog, 1 toggles a
 * row's check and moves its amount between the left and used totals, and 2 opens an amount-change
 * dialog. The dialogs answer through onResult, which routes by dialog style to deleteSign,
 * changeSign or signRemaining. The sign button passes the checked loans to BargainDetailAct.
 * onComplete, registered with ListenerRegistry, drops the checked rows from the list.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.adapter.OnSignActionListener;
import com.obsavia.borrowers.main_myloan.adapter.TobeSignAdapter;
import com.obsavia.borrowers.main_myloan.bean.CheckTobeSignBean;
import com.obsavia.borrowers.main_myloan.bean.DeleteBean;
import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;
import com.obsavia.borrowers.util.AppUtils;
import com.obsavia.borrowers.util.CompleteListener;
import com.obsavia.borrowers.util.ListenerRegistry;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.widget.SwipeListView;
import com.obsavia.borrowers.widget.dialog.ChangeMoneyDialog;
import com.obsavia.borrowers.widget.dialog.DeleteDialog;
import com.obsavia.borrowers.widget.dialog.DialogCallback;
import com.obsavia.borrowers.widget.dialog.DialogStyle;
import com.obsavia.borrowers.widget.dialog.WarningDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TobeSignAct extends BaseActivity implements CompleteListener, OnSignActionListener, DialogCallback<TobeSignBean> {

	@ViewInject(R.id.lv_tobeSign)
	private SwipeListView signList;

	@ViewInject(R.id.doSignBargain)
	private Button signButton;

	@ViewInject(R.id.tv_totalCredit)
	TextView totalCreditText;

	@ViewInject(R.id.tv_usedCredit)
	private TextView usedCreditText;

	@ViewInject(R.id.tv_leftCredit)
	private TextView leftCreditText;

	ArrayList<TobeSignBean> signItems;

	TobeSignAdapter adapter;

	/**
	 * These are credit totals in currency units. onSignAction and signRemaining only move amounts
	 * between used and left, so those methods never change used plus left.
	 */
	double totalCreditAmount;

	double usedCreditAmount;

	double leftCreditAmount;

	DecimalFormat amountFormat;

	private DeleteDialog deleteDialog;

	private ChangeMoneyDialog changeDialog;

	/**
	 * Holds the row matched by deleteSign. It is reset to null at the start of each delete.
	 */
	TobeSignBean selectedBean;

	private WarningDialog creditDialog;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_tobesign_list);
		ViewUtils.inject(this);
		setMyTitle(mContext, "待签约", true, R.drawable.back_blue, false, 0);
		dealBack(this);
		activityTag = Constants.BIND_PHONE_FINISH_TAG;

		String contsignnum = getIntent().getStringExtra("contsignnum");
		// Only the exact string "0" hides the sign button; a missing extra (null) or any other
		// value keeps it visible.
		if ("0".equals(contsignnum)) {
			signButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		// The two-decimal pattern turns 2500 into "2500.00" and 1234.5 into "1234.50".
		amountFormat = new DecimalFormat("0.00");
		loadSignList();
	}

	@Override
	public void dealLogicAfterInitView() {
		signItems = new ArrayList<TobeSignBean>();
		adapter = new TobeSignAdapter(mContext);
		adapter.setListener(this);
		signList.setAdapter(adapter);
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadSignList() {
		String custid = softApplication.getUserInfo().custid;
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestTobeSignList(custid), new TobeSignLoadCallback(this));
	}

	private void bindListeners() {
		signButton.setOnClickListener(this);
		ListenerRegistry.getInstance().setCompleteListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.doSignBargain:
			if (AppUtils.isEmpty(getCheckedSigns())) {
				showToast("请您先勾选合同");
			} else {
				Intent intent = new Intent(mContext, BargainDetailAct.class);
				intent.putExtra(Constants.TYPE_KEY, 100);
				// isSignAll is true once the checked count reaches the list size: 3 of 3 gives
				// true and 2 of 3 gives false. getCheckedSigns builds a new list on each call.
				intent.putExtra("isSignAll", getCheckedSigns().size() >= signItems.size());
				intent.putExtra("beanlist", getCheckedSigns());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSignAction(TobeSignBean bean, int action) {
		switch (action) {
		case 0:
			if (deleteDialog == null) {
				deleteDialog = new DeleteDialog(mContext, this);
			}
			deleteDialog.setData(bean);
			deleteDialog.show();
			break;
		case 1:
			// Looks up the list's own bean by loanid, so the check flag and amount read and
			// changed are the ones held in signItems.
			TobeSignBean currentBean = null;
			for (TobeSignBean signBean : signItems) {
				if (signBean.loanid.equals(bean.loanid)) {
					currentBean = signBean;
					break;
				}
			}
			// apptcapi is parsed as a decimal string; text that Float.parseFloat can't read throws
			// NumberFormatException.
			float amount = Float.parseFloat(currentBean.apptcapi);
			// Unchecking gives the amount back: amount becomes negative. E.g. with 5000 left,
			// unchecking 2000 leaves 7000 and lowers used credit by 2000.
			if (currentBean.isChecked) {
				amount = -amount;
			} else {
				// Checking a row worth more than is left changes nothing. With less than 1000
				// left, only a toast shows. Otherwise the warning dialog offers the remaining
				// amount: 3000 with 2500 left opens it with "2500.00", while 3000 with 800 left
				// gives only the toast.
				if (amount > leftCreditAmount) {
					if (leftCreditAmount < 1000) {
						showToast("您的可用额度不够，单笔贷款金额不能小于1000元");
						return;
					}
					if (creditDialog == null) {
						creditDialog = new WarningDialog(mContext, this);
					}
					creditDialog.setContent(currentBean, amountFormat.format(leftCreditAmount));
					creditDialog.show();
					return;
				}
			}
			// Flips the flag, then shifts the amount. For example, checking 2000 with 5000 left
			// gives 3000 left and raises used by 2000.
			currentBean.isChecked = !currentBean.isChecked;
			adapter.setItems(signItems);
			leftCreditAmount -= amount;
			usedCreditAmount += amount;
			refreshCredit();
			break;
		case 2:
			if (changeDialog == null) {
				changeDialog = new ChangeMoneyDialog(mContext, this);
			}
			changeDialog.setData(bean);
			changeDialog.show();
			break;
		}
	}

	/**
	 * Formats both totals to two decimals, for example 7000 becomes "7000.00", then passes the
	 * text through StringUtils.formatThousands. The total-credit text is not touched here.
	 */
	final void refreshCredit() {
		usedCreditText.setText(StringUtils.formatThousands(amountFormat.format(usedCreditAmount)));
		leftCreditText.setText(StringUtils.formatThousands(amountFormat.format(leftCreditAmount)));
	}

	@Override
	public void onResult(TobeSignBean bean, int result, DialogStyle dialogType) {
		// Only these three dialog styles are routed. Each handler returns at once unless result is
		// 1 and the list and bean are present.
		switch (dialogType) {
		case DIALOG_DELETE:
			deleteSign(bean, result);
			break;
		case DIALOG_CHNAGE:
			changeSign(bean, result);
			break;
		case DIALOG_WARNING:
			signRemaining(bean, result);
			break;
		}
	}

	private void deleteSign(TobeSignBean bean, int result) {
		// Does nothing unless result is 1 (confirmed), items are loaded and a bean is given.
		if (result != 1 || AppUtils.isEmpty(signItems) || bean == null) {
			return;
		}
		selectedBean = null;
		for (TobeSignBean signBean : signItems) {
			if (signBean.loanid.equals(bean.loanid)) {
				selectedBean = signBean;
				break;
			}
		}
		if (selectedBean != null) {
			ArrayList<DeleteBean> beans = new ArrayList<DeleteBean>();
			String loanId = selectedBean.loanid;
			String mobile = softApplication.getUserInfo().mobile;
			beans.add(new DeleteBean(mobile, loanId));
			submitDelete(beans);
			// The row itself is not removed here; signItems is unchanged by this method, and only
			// the request goes out.
			signList.closeViews();
		}
	}

	private void changeSign(TobeSignBean bean, int result) {
		if (result != 1 || AppUtils.isEmpty(signItems) || bean == null) {
			return;
		}
		for (TobeSignBean signBean : signItems) {
			if (signBean.loanid.equals(bean.loanid)) {
				// The recalculation is sent only when the dialog's bean matches a listed loan, and
				// it uses the dialog's bean rather than the list entry.
				calcLoan(bean);
				break;
			}
		}
		adapter.setItems(signItems);
	}

	private void calcLoan(TobeSignBean bean) {
		// Recalculates from the bean's customer type, amount and term. TobeSignCalcCallback
		// receives both this activity and the bean.
		getNetWorkDate(ApiClient.getInstance().requestLoanCalc(bean.custtype, bean.apptcapi, bean.apptterm, "A01"),
				new TobeSignCalcCallback(this, bean));
	}

	/**
	 * Gives a loan all the remaining credit. With 7500 used and 2500 left, the bean gets the
	 * amount "2500.0" (from String.valueOf on a double), and the totals become 10000 used and 0
	 * left.
	 */
	private void signRemaining(TobeSignBean bean, int result) {
		if (result != 1 || AppUtils.isEmpty(signItems) || bean == null) {
			return;
		}
		for (TobeSignBean signBean : signItems) {
			if (signBean.loanid.equals(bean.loanid)) {
				bean.isChecked = true;
				bean.apptcapi = String.valueOf(leftCreditAmount);
				calcLoan(bean);
				break;
			}
		}
		adapter.setItems(signItems);
		// The totals move even when no loanid matches.
		usedCreditAmount += leftCreditAmount;
		leftCreditAmount = 0;
		refreshCredit();
	}

	private void submitDelete(ArrayList<DeleteBean> deleteBeans) {
		if (AppUtils.isEmpty(deleteBeans)) {
			showToast(Constants.NO_DATA);
		} else {
			showProgressDialog();
			// TobeSignRemoveCallback receives this activity; the progress dialog opens only when
			// there is something to send.
			getNetWorkDate(ApiClient.getInstance().requestCancelBargain(deleteBeans), new TobeSignRemoveCallback(this));
		}
	}

	/**
	 * Builds new request beans (flag, amount, loanid) from the checked rows. With no items it
	 * shows a toast and returns an empty list, never null.
	 */
	public ArrayList<CheckTobeSignBean> getCheckedSigns() {
		ArrayList<CheckTobeSignBean> checkedBeans = new ArrayList<CheckTobeSignBean>();
		if (AppUtils.isEmpty(signItems)) {
			showToast(Constants.NO_DATA);
		} else {
			for (TobeSignBean tobeSignBean : signItems) {
				if (tobeSignBean.isChecked) {
					checkedBeans.add(new CheckTobeSignBean(tobeSignBean.flag, tobeSignBean.apptcapi, tobeSignBean.loanid));
				}
			}
		}
		return checkedBeans;
	}

	/**
	 * Returns the same bean objects held in signItems, not copies, so removeAll in onComplete can
	 * match them.
	 */
	public ArrayList<TobeSignBean> getCheckedBeans() {
		ArrayList<TobeSignBean> checkedBeans = new ArrayList<TobeSignBean>();
		if (AppUtils.isEmpty(signItems)) {
			showToast(Constants.NO_DATA);
		} else {
			for (TobeSignBean tobeSignBean : signItems) {
				if (tobeSignBean.isChecked) {
					checkedBeans.add(tobeSignBean);
				}
			}
		}
		return checkedBeans;
	}

	@Override
	public void onComplete() {
		// With no items, the first call shows a toast and the block is skipped. Otherwise the
		// checked rows are collected again and removed.
		if (!AppUtils.isEmpty(getCheckedBeans())) {
			ArrayList<TobeSignBean> beans = getCheckedBeans();
			signItems.removeAll(beans);
			adapter.setItems(signItems);
		}
	}
}
