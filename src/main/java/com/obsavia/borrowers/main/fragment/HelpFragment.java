/*
 * Shows the customer-service help page in a WebView inside UserCenterActivity. Once the activity
 * is created, it sends the service request, and HelpServiceCallback decodes the reply and hands
 * the HTML to loadHtml.
 */
package com.obsavia.borrowers.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main.activity.UserCenterActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HelpFragment extends BaseFragment {

	@ViewInject(R.id.webview)
	private WebView webView;

	private UserCenterActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_help, null);
		ViewUtils.inject(this, view);
		// The host must be UserCenterActivity, or this cast throws.
		activity = (UserCenterActivity) this.getActivity();
		activity.setMyTitle(activity,"我的客服",true,R.drawable.back_blue,false, 0);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initLayout();
		initData();
		// The request is sent after view setup, so the WebView is already injected when the
		// callback loads content into it.
		getNetWorkDate(ApiClient.getInstance().requestMyService(), new HelpServiceCallback(this));
	}

	@Override
	protected void onViewClick(View v) {

	}

	private void initLayout() {

	}

	protected void loadHtml(String html) {
		// The settings enable JavaScript and turn off zoom and multiple windows before any content
		// loads. A null or empty html string leaves the current page as it is.
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportMultipleWindows(false);
		ws.setSupportZoom(false);
		if (!TextUtils.isEmpty(html) && webView != null) {
				// Loads the string as UTF-8 HTML with no base URL and no history URL.
				webView.loadDataWithBaseURL(null, html, "text/html", "utf-8",
                        null);
		}
	}
}
