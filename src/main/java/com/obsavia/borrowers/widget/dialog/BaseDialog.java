/*
 * Base for the app's confirm dialogs that carry a data item of type T. The constructor stores the
 * host activity, the style and the callback. onCreate sets the style's layout, calls the
 * subclass's initViews and only then sizes the window. Every show calls refreshContent after the
 * window is up. Clicks on views registered with this listener go to onButtonClick.
 */
package com.obsavia.borrowers.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obsavia.borrowers.R;

/**
 * 1. 自动应用layout和窗口尺寸 <br/>
 * 2. 自动接管ButtonOnClick的分发<br/>
 * 3. 显示时自动刷新内容<br/>
 * 
 * @param <T> 对话框携带的数据类型
 */
public abstract class BaseDialog<T> extends Dialog implements View.OnClickListener {
	public Activity activity;
	public DialogStyle style;
	public DialogCallback<T> callback;

	protected abstract void initViews();
	protected abstract void refreshContent();
	public abstract void onButtonClick(View v);

	public T data;

	public BaseDialog(Context context, DialogCallback<T> callback, DialogStyle style) {
		super(context, R.style.Theme_dialog);
		// The context is cast, so it must be an Activity or construction throws
		// ClassCastException.
		this.activity = (Activity) context;
		this.style = style;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(style.layoutRes);
		initViews();
		style.applyToWindow(getWindow());
	}

	public void setData(T t) {
		this.data = t;
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show, which creates the dialog on first show, so initViews has already
		// bound the views.
		refreshContent();
	}

	@Override
	public void onClick(View v) {
		onButtonClick(v);
	}
}
