/*
 * Shows this month's pending repayments with a today total and a month total. loadData requests
 * the month data for the current customer, which MonthToStayCallback handles. Each row of
 * RepayInfoAdapter can ask loadRepayDetail for one loan's detail, which MonthShouldCallback
 * handles with that row's bean and position. repayInfos is the list the adapter was built on, so
 * both sides see the same rows. calculateTotals folds the current-month rows of repayInfos into
 * the two total fields and writes them to the header views.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myrepay.adapter.RepayInfoAdapter;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoBean;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.util.DecimalUtils;
import com.obsavia.borrowers.util.DialogUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 当月待还款信息列表页面
 */
public class TobeRepayMonAct extends BaseActivity {
	@ViewInject(R.id.root_ll)
	RelativeLayout rootLayout;
	@ViewInject(R.id.todaySrepay)
	private TextView todayAmountView;
	@ViewInject(R.id.monthSrepay)
	private TextView monthAmountView;
	@ViewInject(R.id.lv_tobeRepayMon)
	private ListView repayListView;

	ArrayList<RepayInfoBean> repayInfos;
	RepayInfoAdapter repayAdapter;

	private Dialog tipDialog;
	/**
	 * Totals are kept as decimal strings starting at "0.00"; calculateTotals adds onto the current
	 * values rather than restarting from zero.
	 */
	private String monthTotal = "0.00";
	private String todayTotal = "0.00";

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		repayInfos = new ArrayList<RepayInfoBean>();
		// The adapter takes this activity, not just a context, because its listeners call
		// loadRepayDetail and showOverdueTip on it.
		repayAdapter = new RepayInfoAdapter(this, repayInfos);
		repayListView.setAdapter(repayAdapter);
		loadData();
		bindItemClick();
	}

	private void bindItemClick() {
		repayListView.setOnItemClickListener(new MonthItemClickListener(this));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.textView4:
			if (tipDialog != null)
				tipDialog.dismiss();
			break;
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_toberepaymon_list);
		ViewUtils.inject(this);
		setMyTitle(mContext, "当月待还", true, R.drawable.back_blue, false, 0);
		dealBack(this);
	}

	private void loadData() {
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestMonthToStay(softApplication.getUserInfo().custid), new MonthToStayCallback(this));
	}

	public void loadRepayDetail(int position, RepayInfoBean bean) {
		getNetWorkDate(ApiClient.getInstance().requestMonthShouldRepay(bean.loanacno), new MonthShouldCallback(this, bean, position));
	}

	protected void calculateTotals() {
		for (RepayInfoBean bean : repayInfos) {
			// Rows whose sdate falls in another month add nothing. sumover is added only inside a
			// branch whose base amount is non-empty. So a row with empty curramt adds no overdue
			// to today's total, yet still adds it to the month total when ssummonth is set.
			if (DateUtils.getCurrentMonth().equals(DateUtils.getMonth(bean.sdate))) {// 本月本期需还款
				if (StringUtils.isNotEmpty(bean.curramt)) {
					todayTotal = DecimalUtils.add2(todayTotal, bean.curramt);
					if (StringUtils.isNotEmpty(bean.sumover))// 计算卦今日添加逾期
						todayTotal = DecimalUtils.add2(todayTotal, bean.sumover);
				}
				// 本月总合计
				if (StringUtils.isNotEmpty(bean.ssummonth)) {
					monthTotal = DecimalUtils.add2(monthTotal, bean.ssummonth);
					if (StringUtils.isNotEmpty(bean.sumover))// 计算卦本月添加逾期
						monthTotal = DecimalUtils.add2(monthTotal, bean.sumover);
				}
			}
		}
		// 设置本日/本月应还合计
		todayAmountView.setText(StringUtils.formatThousands(todayTotal) + "元");
		monthAmountView.setText(StringUtils.formatThousands(monthTotal) + "元");

	}

	public void showOverdueTip() {
		tipDialog = DialogUtils.showConfirmDialog(mContext, "",
				"如您未及时归还逾期贷款，您的不良信息将会上报到相关征信机构，包括但不限于中国人民银行个人信用信息中心，一旦上报，将会影响您的房屋、汽车、消费等贷款审批，请珍惜您的个人信用，享美好信用生活！", "", "确定",
				this);
	}
}
