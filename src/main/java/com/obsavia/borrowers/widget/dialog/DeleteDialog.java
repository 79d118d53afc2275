/*
 * Two-button confirm dialog for a TobeSignBean: a click first dismisses, then OK reports result 1
 * and cancel result 0 to the callback along with this dialog's style. It has nothing to refresh,
 * and data stays whatever setData last stored.
 */
package com.obsavia.borrowers.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;

/**
 * 删除签署借款
 * 
 */
public class DeleteDialog extends BaseDialog<TobeSignBean> {

	public DeleteDialog(Context context, DialogCallback<TobeSignBean> callback) {
		super(context, callback, DialogStyle.DIALOG_DELETE);
	}

	private TextView cancelButton;
	private TextView okButton;

	@Override
	protected void initViews() {
		cancelButton = (TextView) findViewById(R.id.txt_cancel);
		okButton = (TextView) findViewById(R.id.txt_ok);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	protected void refreshContent() {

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
