/*
 * Shows the card-binding agreement. It requests the text for the current customer ID, and
 * BindBargainCallback decodes the reply and passes the HTML to loadAgreement for the WebView.
 */
package com.obsavia.borrowers.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 绑卡协议
 */
public class BindBargainAct extends BaseActivity {

	@ViewInject(R.id.webview)
	private WebView webView;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bindbargain);
		ViewUtils.inject(this);
		setMyTitle(this, "阅读绑卡协议", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

		String custid = softApplication.getUserInfo().custid;
		// BindBargainCallback dismisses this dialog on every reply path.
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestBindBargain(custid), new BindBargainCallback(this));
	}

	/**
	 * 加载协议
	 * @param content
	 */
	protected void loadAgreement(String content) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(false);
		// Empty content loads nothing, so the WebView stays blank.
		if (!TextUtils.isEmpty(content) && null != webView) {
			// With no base URL the page loads as about:blank, so relative links and resources in
			// the HTML do not resolve to any server.
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8",
					null);//这里设置为null 即可。
		}
	}


	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
	}


}
