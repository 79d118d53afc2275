/*
 * Watches the debit card field of ApplyLimitDAct_Credit. When the typed number, with spaces
 * removed, differs from subsacNo, it re-enables the send-code button and gives it the step
 * background.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.obsavia.borrowers.R;

/**
 * 借记卡号改为与已绑定的卡（subsacNo）不同时，可以重新获取验证码
 */
class DebitCardWatcher implements TextWatcher {
	final ApplyLimitDAct_Credit activity;

	DebitCardWatcher(ApplyLimitDAct_Credit activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Spaces are stripped before comparing, so 6222 0200 and 62220200 count as the same card.
		// When subsacNo is null nothing changes; typing the bound number back does not disable the
		// button again.
		if (activity.subsacNo != null && !activity.subsacNo.equals(s.toString().replaceAll(" ", ""))) {
			activity.sendValiCodeButton.setBackgroundResource(R.drawable.btn_sms_bg_step);
			activity.sendValiCodeButton.setEnabled(true);
		}
	}
}
