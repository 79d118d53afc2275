/*
 * Shows the registration agreement from a bundled HTML asset in a WebView with JavaScript on and
 * zoom and multiple windows off. The page is loaded in dealLogicBeforeInitView, which needs the
 * WebView that setContentLayout injects.
 */
package com.obsavia.borrowers.login.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Description:注册协议
 */
public class RegistProtocolAct extends BaseActivity{
	@ViewInject(R.id.webview)
	private WebView webView;

	@Override
	public void setContentLayout() {
		// Uses the activity_bindbargain layout, which must contain the webview id injected below.
		setContentView(R.layout.activity_bindbargain);
		ViewUtils.inject(this);
		setMyTitle(this, "阅读注册协议", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		//加载注册协议
		loadProtocolPage();
	}
	//加载注册页面
	protected void loadProtocolPage() {
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);//webview可与js交互
		ws.setSupportMultipleWindows(false);
		ws.setSupportZoom(false);
		//assets目录下protocol子目录中的协议页面
		String url = "file:///android_asset/protocol/register.html";
		webView.loadUrl(url);
	}

	@Override
	public void initView() {		
	}

	@Override
	public void dealLogicAfterInitView() {	
	}

	@Override
	public void onClickEvent(View view) {
	}
}
