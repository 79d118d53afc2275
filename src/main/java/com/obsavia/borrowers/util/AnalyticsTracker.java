package com.obsavia.borrowers.util;

import android.widget.EditText;

/**
 * Title:AnalyticsTracker
 * <p>
 * Description:
 * 流程埋点记录；银行卡号输入框格式化
 * </p>
 */
public class AnalyticsTracker {

	/**
	 * 记录进入某个流程
	 * @param tag 页面标签（activityTag）
	 */
	public static void track(String tag) {
		// Only logged: the calling screen shares this tag and must stay open, so nothing is
		// finished by tag here.
		Logger.log("track: " + tag);
	}

	/**
	 * 给银行卡号输入框添加每4位一个空格，同 AppUtils.addCardSpacing
	 */
	public static void formatCardNumber(EditText editText) {
		AppUtils.addCardSpacing(editText);
	}
}
