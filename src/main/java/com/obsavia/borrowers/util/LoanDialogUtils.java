/*
 * Builds the loan-flow dialogs by calling DialogUtils.showConfirmDialog with fixed argument
 * patterns. showHintDialog is identical to showDialog. showNoticeDialog takes all its texts from
 * string resources and leaves the right-button text empty.
 */
package com.obsavia.borrowers.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.obsavia.borrowers.R;

/**
 * Title:LoanDialogUtils
 * <p>
 * Description:
 * 申请、分期、取现页面的弹窗，布局与 DialogUtils.showConfirmDialog 相同（dialog_normal）：
 * 左按钮为 R.id.textView3，右按钮为 R.id.textView4，监听需自行关闭弹窗
 * </p>
 */
public class LoanDialogUtils {

	/**
	 * 标题、内容和左右两个按钮的确认框
	 */
	public static Dialog showConfirmDialog(Activity activity, String title, String msg, String leftBtn,
			String rightBtn, View.OnClickListener listener) {
		return DialogUtils.showConfirmDialog(activity, msg, title, leftBtn, rightBtn, listener);
	}

	/**
	 * 只有一个按钮（R.id.textView3）的提示框
	 */
	public static Dialog showDialog(Activity activity, String msg, String btnText, View.OnClickListener listener) {
		// Empty strings fill the title slot and the right-button slot. The button text goes to the
		// left button.
		return DialogUtils.showConfirmDialog(activity, "", msg, btnText, "", listener);
	}

	/**
	 * 提示框，同 showDialog
	 */
	public static Dialog showHintDialog(Activity activity, String msg, String btnText, View.OnClickListener listener) {
		return showDialog(activity, msg, btnText, listener);
	}

	/**
	 * 进入分期页面时的须知
	 */
	public static Dialog showNoticeDialog(Activity activity, View.OnClickListener listener) {
		// The notice text, title and button label are read from resources, so they follow the
		// device language.
		return DialogUtils.showConfirmDialog(activity, activity.getString(R.string.installment_notice),
				activity.getString(R.string.installment_notice_title), activity.getString(R.string.installment_notice_ok), "", listener);
	}
}
