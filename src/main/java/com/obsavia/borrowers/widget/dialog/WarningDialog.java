/*
 * Confirm dialog that shows an amount followed by the yuan sign before signing. setContent stores
 * the bean and the message, and each show writes the message into the value view, so setContent
 * must come before show for the current text to appear. A click dismisses, then OK reports 1 and
 * cancel 0 to the callback.
 */
package com.obsavia.borrowers.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;

/**
 * 签署借款时显示金额的提示
 * 
 */
public class WarningDialog extends BaseDialog<TobeSignBean> {

	private String message;

	public WarningDialog(Context context, DialogCallback<TobeSignBean> callback) {
		super(context, callback, DialogStyle.DIALOG_WARNING);
	}

	/**
	 * Sets data directly, as setData does, plus the text shown on the next show.
	 */
	public void setContent(TobeSignBean data, String message) {
		this.data = data;
		this.message = message;
	}

	private TextView cancelButton;
	private TextView okButton;

	private TextView valueView;

	@Override
	protected void initViews() {
		cancelButton = (TextView) findViewById(R.id.txt_cancel);
		okButton = (TextView) findViewById(R.id.txt_ok);
		valueView = (TextView) findViewById(R.id.txt_value);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void refreshContent() {
		// e.g. "1500" shows as "1500元"; a null message shows as "null元" because of String.valueOf.
		valueView.setText(new StringBuilder(String.valueOf(message)).append("元").toString());
	}

	@Override
	public void onButtonClick(View view) {
		// Dismissal comes before the switch, so any click routed here closes the dialog.
		dismiss();
		switch (view.getId()) {
		// 确定
		case R.id.txt_ok:
			if (callback != null) {
				callback.onResult(data, 1, style);
			}
			break;
		// 取消
		case R.id.txt_cancel:
			if (callback != null) {
				callback.onResult(data, 0, style);
			}
			break;
		}
	}
}
