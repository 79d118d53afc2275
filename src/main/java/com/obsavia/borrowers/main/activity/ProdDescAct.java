/*
 * Shows product and company description pages: each radio choice maps to a path, the HTML for that
 * path is fetched from the server, and the returned markup is loaded into the web view. The about
 * page is requested once in initView, after the views are injected, and the listener bound there
 * requests again on every selection change.
 */
package com.obsavia.borrowers.main.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.util.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ProdDescAct extends BaseActivity{
	
	@ViewInject(R.id.rg_prod)
	private RadioGroup prodGroup;
	@ViewInject(R.id.webview)
	private WebView webView;
	@ViewInject(R.id.iv_prod)
	ImageView prodImage;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_prod_desc);
		setMyTitle(mContext, "产品说明", true, R.drawable.back_blue, false, 0);
		ViewUtils.inject(this);
		dealBack(this);
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		
	}
	
	@Override
	public void initView() {
		requestDesc("about");
		bindListeners();
	}
	
	@Override
	public void dealLogicAfterInitView() {
		
	}
	
	@Override
	public void onClickEvent(View view) {}

	private void bindListeners(){
		prodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id without a case leaves path empty and still sends a request with it.
				String path = "";
				switch(checkedId){
				case R.id.rb_about:  // 关于我们
					path = "about";
					prodImage.setBackgroundResource(R.color.transparent);
					break; 
				case R.id.rb_prodDesc:// 信用贷款
					path = "prodIntro";
					prodImage.setBackgroundResource(R.drawable.img_prodintro);
					break;		 
				}
				requestDesc(path);
			}
		});
	}
	 
	final void requestDesc(String path){
		
		// Failures are ignored, leaving whatever page is already shown.
		getNetWorkDate(ApiClient.getInstance().prodDesc(path), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String errorMsg) { 
			}

			@Override
			public void onStart() { 
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				LogUtils.debug(result.result);
				loadDesc(result.result);
			}
		}); 
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void loadDesc(String html) { 
		// Settings are applied again on every load: JavaScript on, zoom and extra windows off.
		WebSettings webSettings = webView.getSettings();  
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(false); // 设置是否支持多窗口
		webSettings.setSupportZoom(false); // 关闭缩放功能
		// Empty HTML is skipped so the previous page stays; otherwise the markup loads as UTF-8
		// text/html with no base URL.
		if(!TextUtils.isEmpty(html) && webView != null){
			webView.loadDataWithBaseURL(null, html, "text/html" , "utf-8", null);
		} 
	}
	

	
}
