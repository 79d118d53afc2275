/*
 * Shows one loan's repayment options before payment. It takes the loan bean from the intent,
 * displays the total and the term, and uses acflag to choose between overdue settlement and
 * partial repayment, which fixes listType. It then requests the periods for that loan and list
 * type and shows them through RepayBAdapter over repayList, with taps handled by
 * RepayBItemListener. The next button forwards the loan number, shown amount, chosen periods as
 * JSON and list type to RepayCAct and closes this screen.
 */
package com.obsavia.borrowers.main_repayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.util.GsonUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.Request;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_repayment.adapter.RepayBAdapter;
import com.obsavia.borrowers.main_repayment.bean.RepayBBean;
import com.obsavia.borrowers.widget.ListViewForScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// 还款-部分还款
public class RepayBAct extends BaseActivity {

	private AlreadyLoanBean loanBean;
	private String listType; // 还款列表类型

	@ViewInject(R.id.ll_root)
	LinearLayout rootLayout;

	@ViewInject(R.id.tv_tcapi)
	private TextView totalCapText;// 应还款总额

	@ViewInject(R.id.tv_time)
	private TextView periodText; // 还款期限

	@ViewInject(R.id.ll_repayAllOverdue)
	private LinearLayout overdueLayout; // 全额还款结清
	@ViewInject(R.id.tv_repayOverAmo)
	TextView overdueAmountText;
	@ViewInject(R.id.ll_aheadRepay)
	private LinearLayout aheadLayout; // 部分还款
	@ViewInject(R.id.tv_aheadRepayAmo)
	TextView aheadAmountText;
	@ViewInject(R.id.tv_aheadRepayTip)
	private TextView aheadTipText;

	@ViewInject(R.id.cb_overdue)
	private CheckBox overdueCheckBox; // 全额还款结清选择框
	@ViewInject(R.id.cb_ahead)
	private CheckBox aheadCheckBox; // 部分还款选择框

	@ViewInject(R.id.lv_b_repay)
	private ListViewForScrollView repayListView; // 待还贷款列表
	@ViewInject(R.id.tv_repayAmo)
	TextView repayAmountText; // 还款选择汇总金额
	@ViewInject(R.id.ll_next)
	private LinearLayout nextLayout; // 提交下一步

	RepayBAdapter repayAdapter;
	ArrayList<RepayBBean> repayList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_to_repay_b);
		ViewUtils.inject(this);
		setMyTitle(mContext, "我要还款", true, R.drawable.back_gray, false, 0);
		dealBack(RepayBAct.this);
	}

	// 获取intent传值
	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The bundle must exist; loanBean may still be null if no bean was stored, and then
		// initView and loadRepayDetails do nothing.
		loanBean = (AlreadyLoanBean) bundle.getSerializable("serializableBean");
	}

	@Override
	public void initView() {

		if (loanBean != null) {
			// An empty tcapi still shows the unit, so the text is just "元".
			totalCapText.setText(StringUtils.isNotEmpty(loanBean.tcapi) ? loanBean.tcapi
					+ "元" : "元");

			if (StringUtils.isNotEmpty(loanBean.begindate)
					&& StringUtils.isNotEmpty(loanBean.enddate)) {
				try {
					// Both dates are parsed with DateUtils.DATE_FORMAT and shown as yyyy/MM/dd
					// joined by 至. If either date is empty or either parse fails, the term text is
					// cleared.
					Date beginDate = DateUtils.DATE_FORMAT.parse(loanBean.begindate);
					String beginShowDate = new SimpleDateFormat("yyyy/MM/dd")
							.format(beginDate);
					Date endDate = DateUtils.DATE_FORMAT.parse(loanBean.enddate);
					String endDateString = new SimpleDateFormat("yyyy/MM/dd")
							.format(endDate);
					periodText.setText(beginShowDate + "至" + endDateString);
				} catch (ParseException e) {
					e.printStackTrace();
					periodText.setText("");
				}
			} else {
				periodText.setText("");
			}

			// 根据acflag判断是否显示“全额还款结清”
			if (StringUtils.isNotEmpty(loanBean.acflag)
					&& (AppConstants.ALREADY_LOAN_OVERDUE
							.equals(loanBean.acflag) || AppConstants.ALREADY_LOAN_OVERDUE2
								.equals(loanBean.acflag))) {
				overdueLayout.setVisibility(View.VISIBLE);
				aheadLayout.setVisibility(View.GONE);
				aheadTipText.setVisibility(View.GONE);
				overdueCheckBox.setChecked(true);

				listType = AppConstants.REPAY_LIST_OVERDUE;
			} else {
				overdueLayout.setVisibility(View.GONE);
				aheadLayout.setVisibility(View.VISIBLE);
				aheadTipText.setVisibility(View.VISIBLE);
				aheadCheckBox.setChecked(true);
				listType = AppConstants.REPAY_LIST_AHEAD;
			}
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		nextLayout.setOnClickListener(this);

		// The adapter shares this list object, and onClickEvent reads the same list when building
		// the data for the next screen.
		repayList = new ArrayList<RepayBBean>();
		repayAdapter = new RepayBAdapter(mContext, repayList);
		repayListView.setAdapter(repayAdapter);
		repayListView.setOnItemClickListener(new RepayBItemListener(this));

		loadRepayDetails();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_next:
			String repayAmo = repayAmountText.getText().toString().trim();
			// With no periods or no amount shown, the tap does nothing.
			if (repayList == null || repayList.size() == 0
					|| StringUtils.isEmpty(repayAmo)) {
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("loanacno", loanBean.loanacno);
				bundle.putString("repayAmo", repayAmo);
				// These are the keys RepayCAct reads; the chosen periods go as JSON and are rebuilt
				// there with Gson.
				bundle.putString("repay_list",
						GsonUtils.toJson(repayAdapter.getChosen()));
				bundle.putString("listtype", listType);

				Intent intent = new Intent(mContext, RepayCAct.class);
				intent.putExtras(bundle);
				startActivity(intent);
				// This screen is closed so that going back from RepayCAct does not return to it.
				finish();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 获取待还贷款明细
	 */
	private void loadRepayDetails() {
		// No request is made without a loan bean; listType is whatever initView set.
		if (loanBean != null) {
			Request detailRequest = ApiClient.getInstance().getRepayDetailRequest(loanBean.loanacno,
					listType);
			getNetWorkDate(detailRequest, new RepayBLoadCallback(this));
		}
	}

}
