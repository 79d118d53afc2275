/*
 * Lists every pending loan for the current customer and can show an overdue credit warning.
 * dealLogicAfterInitView attaches an empty loanList to the adapter before requesting the loan
 * list. The response goes to AlreadyLoanCallback and row taps go to RepayAllItemClickListener;
 * both receive this activity and can reach the package-private loanList and repayAllAdapter.
 * showOverdueTip opens a confirm dialog with this activity as its click listener, and onClickEvent
 * closes it when the view with id textView4 is clicked.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myrepay.adapter.TobeRepayAllAdapter;
import com.obsavia.borrowers.util.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 全部待还款信息列表页面
 */
public class TobeRepayAllAct extends BaseActivity {
	@ViewInject(R.id.lv_tobeRepayAll)
	private ListView repayAllList;

	ArrayList<AlreadyLoanBean> loanList;
	TobeRepayAllAdapter repayAllAdapter;

	private Dialog tipDialog;

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		loanList = new ArrayList<AlreadyLoanBean>();
		repayAllAdapter = new TobeRepayAllAdapter(mContext, loanList);
		repayAllList.setAdapter(repayAllAdapter);
		loadData();
		bindItemClick();
	}

	private void bindItemClick() {
		repayAllList.setOnItemClickListener(new RepayAllItemClickListener(this));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.textView4:
			// The null check covers a textView4 click before any dialog was shown; since each
			// showOverdueTip call replaces tipDialog, only the latest dialog is dismissed here.
			if (tipDialog != null)
				tipDialog.dismiss();
			break;
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_toberepayall_list);
		ViewUtils.inject(this);
		setMyTitle(mContext, "全部待还", true, R.drawable.back_blue, false, 0);
		dealBack(this);
	}

	private void loadData() {
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestAlreadyLoanList(softApplication.getUserInfo().custid, "", "", "", "", ""), new AlreadyLoanCallback(this));
	}

	public void showOverdueTip() {
		tipDialog = DialogUtils.showConfirmDialog(mContext, "",
				"如您未及时归还逾期贷款，您的不良信息将会上报到相关征信机构，包括但不限于中国人民银行个人信用信息中心，一旦上报，将会影响您的房屋、汽车、消费等贷款审批，请珍惜您的个人信用，享美好信用生活！", "", "确定",
				this);
	}
}
