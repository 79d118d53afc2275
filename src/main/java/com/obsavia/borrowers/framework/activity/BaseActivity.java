/*
 * Serves as the base of the app's screens and fixes the order of their setup. onCreate adds the
 * activity to the application's shared activity list, removes the title bar, and then calls the
 * four abstract hooks setContentLayout, dealLogicBeforeInitView, initView and
 * dealLogicAfterInitView in that order; onDestroy takes the activity off the list again. onStop
 * and onResume together measure how long the app spent in the background, and they close every
 * activity of a logged-in session that stayed away too long. Requests run through the
 * application's executeTask after a connectivity check. The remaining helpers cover toasts, two
 * kinds of loading dialog, the shared title bar, the soft keyboard and click debouncing.
 */
package com.obsavia.borrowers.framework.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.framework.http.Request;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.login.activity.LoginActivity;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.util.DialogUtils;
import com.obsavia.borrowers.util.NetworkUtils;
import com.obsavia.borrowers.util.StringUtils;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	public String activityTag;
	protected SoftApplication softApplication;

	public boolean isAllowFullScreen;
	public boolean hasMenu;
	private Dialog mDialog;

	public Activity mContext;

	protected Resources resources;

	public PrefsManager sharedp;

	/**
	 * Set to false only by onStop when the app has left the foreground, so onResume runs the
	 * timeout check once per return from the background rather than on every resume.
	 */
	private boolean isActive = true;
	/**
	 * Background timeout in milliseconds: 300000 ms is 5 minutes.
	 */
	private long timeDiffer = 300000L;

	/**
	 * Response code that repetLogin treats as an expired session.
	 */
	private String session_invalidation = "systemitf.server.sales.TokenError";


	/**
	 * Subclasses that want fullscreen must set isAllowFullScreen before this runs, because it is
	 * read here, and requestWindowFeature only works before setContentLayout installs the content
	 * view.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		mContext = this;
		resources = getResources();
		softApplication = (SoftApplication) getApplicationContext();
		SoftApplication.activities.add(this);
		sharedp = PrefsManager.getInstance();
		if (isAllowFullScreen) {
			this.setFullScreen(true);
		} else {
			this.setFullScreen(false);
		}

		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		dealLogicAfterInitView();
	}


	/**
	 * Example: stopped at 1,000,000 ms and resumed at 1,301,000 ms gives 301,000, which exceeds
	 * 300,000, so a logged-in user has all activities finished; a return after 200,000 ms leaves
	 * them open.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isActive) {
			isActive = true;
			Long currentTime = DateUtils.getCurrentTimeMillis();
			if (softApplication.isLoggedIn() && currentTime - sharedp.getLogoutTime() > timeDiffer) {
				softApplication.finishAllActivities();
			}
		}
	}

	/**
	 * Only a stop that leaves no foreground process of this package records the time, as when the
	 * user goes home or to another app; moving between this app's own screens keeps isActive true.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!isAppOnForeground()) {
			isActive = false;
			sharedp.setLogoutTime(DateUtils.getCurrentTimeMillis());
		}
	}

	public int getScreenWidth() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Both branches remove the title bar; true also sets FLAG_FULLSCREEN to hide the status bar.
	 */
	public void setFullScreen(boolean isFullScreen) {
		if (isFullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 全屏显示窗口
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void showToast(int id) {
		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(int id) {
		Toast.makeText(this, id, Toast.LENGTH_LONG).show();
	}

	/**
	 * 通过封装的方法执行task
	 */
	public void getNetWorkDate(Request request, ResponseCallback callback) {
		// With no network the request is never queued and callback never fires; the shared loading
		// dialog is closed and a toast is shown instead.
		if (NetworkUtils.isNetworkAvailable(softApplication)) {
			softApplication.executeTask(request, callback);
		} else {
			dismissProgressDialog();
			showToast(R.string.network_is_not_available);
		}
	}

	/**
	 * 执行task，原始返回报文交给 onSuccess；没有返回（网络或服务器错误）时调用 onFailure
	 */
	public void getNetWorkDate(Request request, final com.lidroid.xutils.http.callback.RequestCallBack<String> callBack) {
		// onStart runs before the connectivity check, so with no network callBack receives onStart
		// and nothing after it.
		callBack.onStart();
		getNetWorkDate(request, new ResponseCallback() {
			@Override
			public void onComplete(Object data, String content) {
				// A null content is the only failure signal used here; data is ignored, and any
				// non-null body, even an error payload, goes to onSuccess.
				if (content == null) {
					callBack.onFailure(new com.lidroid.xutils.exception.HttpException(getString(R.string.network_error)), getString(R.string.network_error));
				} else {
					callBack.onSuccess(new com.lidroid.xutils.http.ResponseInfo<String>(content));
				}
			}
		});
	}

	public abstract void setContentLayout();

	public abstract void dealLogicBeforeInitView();

	public abstract void initView();

	public abstract void dealLogicAfterInitView();

	/**
	 * Subclasses register this activity as the listener, and every click is forwarded to
	 * onClickEvent.
	 */
	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);

	/**
	 * Uses the progressDialog field rather than DialogUtils, so it must be closed with
	 * dismissProgressDialog2; a dialog already showing is dismissed and replaced first.
	 */
	public void showProgressDialog2() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(BaseActivity.this);
		progressDialog.setMessage("加载中...");
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the single dialog shared by showProgressDialog2, showProgressDialog(String) and
	 * showProgressDialog3; each of them replaces the previous one.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Goes through the DialogUtils loading dialog, which is closed with dismissProgressDialog;
	 * that close does not touch the progressDialog field.
	 */
	public void showProgressDialog() {

		DialogUtils.showLoading(BaseActivity.this);
	}

	public void dismissProgressDialog() {
		DialogUtils.dismissLoading();
	}

	public void showProgressDialog(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(BaseActivity.this);
		progressDialog.setMessage(msg);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * IgnoreKeyListener swallows the search and home keys, while back and touches outside the
	 * dialog still cancel it.
	 */
	public void showProgressDialog3() {
		IgnoreKeyListener mKeyListener = new IgnoreKeyListener(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(BaseActivity.this, R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(mKeyListener);
		progressDialog.setCancelable(true);
		progressDialog.show();
		// The custom layout is set after show so that it replaces the content ProgressDialog
		// creates when it is first shown.
		progressDialog.setContentView(R.layout.dialog_loading_process);
	}

	public void dismissProgressDialog2() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Leaves the title unchanged when the view is missing or strTitle is empty.
	 */
	public void showTitle(Activity act, String strTitle) {
		TextView tv_title = (TextView) act.findViewById(R.id.common_title_bar_title);
		if (tv_title != null && !StringUtils.isEmpty(strTitle)) {
			tv_title.setText(strTitle);
		}
	}

	/**
	 * leftFlag and rightFlag are unboxed and must not be null; a resource id of 0 shows the icon
	 * and keeps its current image. Example: (act, "Orders", true, 0, false, 0) sets the title,
	 * shows the left icon unchanged and hides the right one.
	 */
	public void setMyTitle(Activity act, String strTitle, Boolean leftFlag, int leftResid, Boolean rightFlag, int rightResid) {
		TextView tv_title = (TextView) act.findViewById(R.id.common_title_bar_title);
		ImageView left = (ImageView) act.findViewById(R.id.common_title_bar_left);
		ImageView right = (ImageView) act.findViewById(R.id.common_title_bar_right);

		if (tv_title != null && !StringUtils.isEmpty(strTitle)) {
			tv_title.setText(strTitle);
		}
		if (null != left) {
			if (leftFlag) {
				left.setVisibility(View.VISIBLE);
				if (0 != leftResid) {
					left.setImageResource(leftResid);
				}
			} else {
				left.setVisibility(View.GONE);
			}
		}

		if (null != right) {
			if (rightFlag) {
				right.setVisibility(View.VISIBLE);
				if (0 != rightResid) {
					right.setImageResource(rightResid);
				}
			} else {
				right.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Behaves like the six-argument version and adds the right text view: non-empty text is shown
	 * there only when rightFlag is true; otherwise tv_right is left as it was.
	 */
	public void setMyTitle(Activity act, String strTitle, Boolean leftFlag, int leftResid, Boolean rightFlag, int rightResid, String text) {
		TextView tv_title = (TextView) act.findViewById(R.id.common_title_bar_title);
		ImageView left = (ImageView) act.findViewById(R.id.common_title_bar_left);
		ImageView right = (ImageView) act.findViewById(R.id.common_title_bar_right);
		TextView tv_right= (TextView) act.findViewById(R.id.common_title_bar_right_tv);
		if (tv_title != null && !StringUtils.isEmpty(strTitle)) {
			tv_title.setText(strTitle);
		}
		if (null != left) {
			if (leftFlag) {
				left.setVisibility(View.VISIBLE);
				if (0 != leftResid) {
					left.setImageResource(leftResid);
				}
			} else {
				left.setVisibility(View.GONE);
			}
		}

		if (null != right) {
			if (rightFlag) {
				right.setVisibility(View.VISIBLE);
				if (0 != rightResid) {
					right.setImageResource(rightResid);
				}
				if (StringUtils.isNotEmpty(text)){
					tv_right.setVisibility(View.VISIBLE);
					tv_right.setText(text);
				}
			} else {
				right.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Makes the left area of the title bar visible and turns it into a back button that hides the
	 * keyboard and then finishes act.
	 */
	public void dealBack(Activity act) {
		View bar = act.findViewById(R.id.ll_title_bar_left);
		if (bar != null) {
			bar.setVisibility(View.VISIBLE);
			bar.setOnClickListener(new DismissAndFinishListener(this, act));
		}
	}

	/**
	 * With no focused view, getCurrentFocus returns null; the resulting exception is caught and
	 * printed, so the call does nothing.
	 */
	public void dismissSoftKeyboard(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			// 得到InputMethodManager的实例
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	// 0.5 s 之内 不能操作
	public void disableClickFor500ms(final View view) {
		// new Handler() binds to the calling thread's Looper, so this must be called from such a
		// thread, normally the UI thread; 500 ms later ClickableResetTask sets the view clickable,
		// even if it was not clickable before.
		view.setClickable(false);
		new Handler().postDelayed(new ClickableResetTask(this, view), 500);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate so that destroyed activities leave the shared list.
		SoftApplication.activities.remove(this);

	}

	/**
	 * Looks for a running process whose name equals the package name and whose importance is
	 * IMPORTANCE_FOREGROUND; a null process list counts as background.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * response must not be null; any other code leaves the activity as it is.
	 */
	public void repetLogin(BaseResponse response) {
		if (session_invalidation.equals(response.code)) {
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
		}
	}
}
