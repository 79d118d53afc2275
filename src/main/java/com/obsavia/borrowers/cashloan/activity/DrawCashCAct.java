/*
 * Success screen shown after a cash withdrawal: once the views are ready it requests the cash
 * result for the current customer, and it offers a single button back to MainActivity.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.view.View;
import android.widget.Button;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.util.ActivityNavigator;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.login.bean.UserInfo;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 取现成功页面 */

public class DrawCashCAct extends BaseActivity {

	@ViewInject(R.id.bt_cash_back)
	Button backButton;
	String statusText;
	private UserInfo userInfo;

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.bt_cash_back:
			ActivityNavigator.startActivity(mContext, MainActivity.class, null);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_draw_cash_c);
		setMyTitle(mContext, "取现成功", false, 0, false, 0);
		ViewUtils.inject(this);

	}

	@Override
	public void dealLogicBeforeInitView() {
		dealBack(this);
	}

	@Override
	public void initView() {
		backButton.setOnClickListener(this);
		// userInfo is read here so that loadCashResult, called from dealLogicAfterInitView, can
		// use its custid.
		userInfo = SoftApplication.instance.getUserInfo();

	}

	@Override
	public void dealLogicAfterInitView() {
		loadCashResult();
	}

	private void loadCashResult() {
		// The result is handled by CashResultCallback, which is given this activity.
		getNetWorkDate(ApiClient.getInstance().getCashResult(userInfo.custid),
				new CashResultCallback(this));
	}

}
