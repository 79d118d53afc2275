/*
 * Shows the goods details and the pay code for one to-be-paid contract. setContentLayout reads the
 * TobePayBean from the intent; initView then asks for the pay code and fills in the goods fields.
 * A Handler on the UI thread runs PayCodeRefreshTask: startRefresh posts it, and stopRefresh
 * removes it and closes the screen.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 显示付款码界面
 */
public class ShowPayCodeAct extends BaseActivity {
	
	@ViewInject(R.id.success_ll)
	private LinearLayout successLayout;
	@ViewInject(R.id.tradeName_tv)
	private TextView tradeNameView;
	@ViewInject(R.id.tradeCodeValue_tv)
	private TextView tradeCodeView;
	@ViewInject(R.id.tcapi_tv)
	private TextView tcapiView;
	@ViewInject(R.id.tterm_tv)
	private TextView ttermView;

	@ViewInject(R.id.payCode_tv)
	TextView payCodeView;
	@ViewInject(R.id.barCode_iv)
	ImageView barCodeView;
	@ViewInject(R.id.QRCode_iv)
	ImageView qrCodeView;

	@ViewInject(R.id.activeTime_ll)
	LinearLayout activeTimeLayout;
	@ViewInject(R.id.activeTime_tv)
	TextView activeTimeView;

	@ViewInject(R.id.payCode_ll)
	LinearLayout payCodeLayout;
	
	String payCodeValue;
	private TobePayBean tobePayBean;

	int refreshInterval;
	/**
	 * Created lazily by startRefresh and reused, so stopRefresh removes the same instance that was
	 * posted.
	 */
	public PayCodeRefreshTask refreshTask;
	/**
	 * Created when the activity is constructed, so it posts to the main thread's looper.
	 */
	Handler handler = new Handler();


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_show_pay_code);
		ViewUtils.inject(mContext);
		setMyTitle(mContext, "显示付款码", true, R.drawable.back_gray, false, 0);
		dealBack(mContext);

		// The bean must arrive as the "serializableBean" extra; initView only loads data when it
		// is non-null.
		tobePayBean = (TobePayBean) getIntent().getExtras().getSerializable(
				"serializableBean");
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		// With no bean, no request is sent and the success layout keeps its layout-defined
		// visibility.
		if (tobePayBean != null) {
			loadPayCode();

			// 申请成功界面
			successLayout.setVisibility(View.VISIBLE);
			tradeNameView.setText(tobePayBean.goodsname);
			tradeCodeView.setText(tobePayBean.goodsno);
			tcapiView.setText(tobePayBean.tcapi);
			ttermView.setText(tobePayBean.tterm);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		
	}



	/**
	 * 加载付款码
	 */
	private void loadPayCode() {
		
		// The business-type argument here is the bean's verifycodekind, while FaceCheckAct passes
		// its own bizType; PayCodeCallback handles the reply.
		getNetWorkDate(ApiClient.getInstance().createPayCodeRequest(
				tobePayBean.contno, tobePayBean.verifycodekind), new PayCodeCallback(this));

	}

	public void startRefresh() {
		if (this.refreshTask == null) {
			this.refreshTask = new PayCodeRefreshTask(this);
		}
		// Posts the task to run as soon as possible; any delay between later runs depends on
		// PayCodeRefreshTask itself.
		this.handler.post(refreshTask);
	}

	public void stopRefresh() {
		// Drops pending runs of the task before finishing, so no refresh runs after the screen
		// closes.
		handler.removeCallbacks(refreshTask);
		finish();
	}
}
