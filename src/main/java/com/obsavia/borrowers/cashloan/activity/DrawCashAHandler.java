/*
 * Runs the SMS code countdown on DrawCashAAct's send button as a chain of messages one second
 * apart. It uses the activity's countdownSeconds as the shared counter.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.os.Handler;
import android.os.Message;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;

/**
 * 取现验证码倒计时：每秒显示“N秒后重新获取”，结束后恢复按钮
 */
class DrawCashAHandler extends Handler {
	final DrawCashAAct activity;

	DrawCashAHandler(DrawCashAAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The value is shown before it is decremented, so a count of 3 reads 3, 2, 1, and the
		// fourth tick takes the reset branch.
		if (activity.countdownSeconds > 0) {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText(activity.countdownSeconds + activity.countdownText);
			activity.countdownSeconds--;
			sendEmptyMessageDelayed(0, 1000);
		} else {
			// The counter is reset here so that the next code request starts a full countdown
			// again.
			activity.countdownSeconds = AppConstants.CASH_CODE_COUNTDOWN_SECONDS;
			activity.sendCodeButton.setText(R.string.reget_sms_code);
			activity.sendCodeButton.setEnabled(true);
		}
	}
}
