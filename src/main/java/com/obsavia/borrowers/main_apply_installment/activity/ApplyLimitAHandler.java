/*
 * Handler for ApplyLimitAAct that calls recognizeIdCard on message 0 and ignores every other
 * message code.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 身份证照片保存后（消息0）进行OCR识别
 */
class ApplyLimitAHandler extends Handler {
	final ApplyLimitAAct activity;

	ApplyLimitAHandler(ApplyLimitAAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.recognizeIdCard();
		}
	}
}
