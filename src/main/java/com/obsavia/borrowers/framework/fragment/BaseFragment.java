/*
 * Keeps references to the host activity from onAttach and builds the view through the subclass
 * hooks. Network requests go through SoftApplication.instance after a connectivity check, and
 * loading uses the same DialogUtils dialog as BaseActivity. Showing or hiding the fragment closes
 * the soft keyboard.
 */
package com.obsavia.borrowers.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.http.Request;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.main.activity.UserCenterActivity;
import com.obsavia.borrowers.util.DialogUtils;
import com.obsavia.borrowers.util.NetworkUtils;

/**
 * Base for all fragments. Subclasses build the view in onCreateView(LayoutInflater), set it up in
 * initViews, and receive every click through onViewClick.
 */
abstract public class BaseFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
	protected Context context;
	public MainActivity mainActivity;
	protected Activity activity;
	public boolean isLoaded = false;
	protected View rootView;

	/**
	 * context and activity both point to the host; mainActivity stays null unless the host is a
	 * MainActivity, so callers must check it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
		if (getActivity() instanceof MainActivity) {
			mainActivity = (MainActivity) this.getActivity();
		}
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null root skips initViews and is returned as is, leaving the fragment without a view.
		rootView = onCreateView(inflater);
		if (rootView != null) {
			initViews(rootView);
		}
		return rootView;
	}

	abstract public View onCreateView(LayoutInflater inflater);

	protected void initViews(View view) {
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	/**
	 * Without a network the callback never fires; a toast is shown and the shared loading dialog
	 * is closed instead.
	 */
	public void getNetWorkDate(Request request, ResponseCallback callback) {
		if (NetworkUtils.isNetworkAvailable(SoftApplication.instance)) {
			SoftApplication.instance.executeTask(request, callback);
		} else {
			showToast(getString(R.string.network_is_not_available));
			dismissLoading();
		}
	}

	public void showToast(String msg) {
		// Uses the application context rather than the host activity.
		Toast.makeText(SoftApplication.instance, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String msg) {
		Toast.makeText(SoftApplication.instance, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		onViewClick(v);
	}

	protected void onViewClick(View v) {
	}
	int retryCount = 0;

	public void showLoading()
	{
		// Shows the dialog on the activity saved in onAttach.
		DialogUtils.showLoading(activity);
	}

	public void dismissLoading()
	{
		DialogUtils.dismissLoading();
	}


	/**
	 * Runs on every show or hide of the fragment, so the keyboard is closed in both directions.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		hideSoftKeyboard();
	}

	/**
	 * 隐藏软件盘
	 */
	public void hideSoftKeyboard() {
		// Needs an attached fragment because getActivity() is dereferenced; the keyboard is hidden
		// only if the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and some view has
		// focus.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// 得到InputMethodManager的实例
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			// 如果软盘是弹出的，关闭它
			if (getActivity().getWindow().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private InputMethodManager inputMethodManager;

	/**
	 * 设置宽度 宽度占满
	 */
	public void setMatchParent() {
		// Valid only after onCreateView has set rootView; the root gets new params that match the
		// parent in both width and height.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(params);
	}

	protected void startUserCenter(String targetFragment) {
		Intent intent = new Intent(getActivity(), UserCenterActivity.class);
		// The fragment name travels in the "target_fragment" extra.
		intent.putExtra("target_fragment", targetFragment);
		startActivity(intent);
	}

}
