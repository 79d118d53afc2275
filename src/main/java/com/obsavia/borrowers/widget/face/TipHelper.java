/*
 * Shows a blocking error dialog whose only button finishes the activity, or a short toast; at most
 * one dialog is held at a time.
 */
package com.obsavia.borrowers.widget.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 检测页面的提示框
 */
public class TipHelper {

	private final Activity activity;
	private AlertDialog dialog;

	public TipHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 显示出错对话框，点击确定后关闭页面
	 */
	public void showDialog(String message) {
		if (activity.isFinishing()) {
			return;
		}
		// Closing any earlier dialog first keeps a single reference, so dismiss always reaches the
		// one on screen.
		dismiss();
		dialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						activity.finish();
					}
				}).create();
		dialog.show();
	}

	public void showTip(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
