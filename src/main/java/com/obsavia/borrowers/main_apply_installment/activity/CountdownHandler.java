/*
 * Runs the countdown on ApplyLimitDAct_Credit's send-code button and shares the activity's
 * countdownSeconds. Each message disables the button, shows the value, decrements it and queues
 * the next message one second later.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.os.Handler;
import android.os.Message;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;

/**
 * 第4步验证码倒计时：每秒显示“N秒后重新获取”，结束后恢复按钮
 */
class CountdownHandler extends Handler {
	final ApplyLimitDAct_Credit activity;

	CountdownHandler(ApplyLimitDAct_Credit activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Starting from 3, the button shows 3, 2 and 1. The tick after 1 resets the counter to
		// AppConstants.COUNTDOWN_SECONDS and re-enables the button.
		if (activity.countdownSeconds > 0) {
			activity.sendValiCodeButton.setEnabled(false);
			activity.sendValiCodeButton.setText(activity.countdownSeconds + activity.resendCodeText);
			activity.countdownSeconds--;
			sendEmptyMessageDelayed(0, 1000);
		} else {
			activity.countdownSeconds = AppConstants.COUNTDOWN_SECONDS;
			activity.sendValiCodeButton.setText(R.string.reget_sms_code);
			activity.sendValiCodeButton.setEnabled(true);
		}
	}
}
