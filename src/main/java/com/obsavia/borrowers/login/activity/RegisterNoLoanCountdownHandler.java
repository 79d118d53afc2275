/*
 * Runs the register screen's SMS countdown as messages on the activity's countdownHandler. Message
 * 0 ticks once a second while countdownSeconds is above zero. After that it restores the button
 * text and sends -1, which re-enables the button.
 */
package com.obsavia.borrowers.login.activity;

import android.os.Handler;
import android.os.Message;

import com.obsavia.borrowers.R;

/**
 * 倒计时处理
 */
class RegisterNoLoanCountdownHandler extends Handler {
    final RegisterNoLoanAct activity;

    RegisterNoLoanCountdownHandler(RegisterNoLoanAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // This branch only re-enables the button, because the text was already reset by the
        // message 0 branch.
        case -1:
            activity.getSmsCodeButton.setEnabled(true);
            break;
        case 0x00:
            if (activity.countdownSeconds > 0) {
                // The next tick is queued before decrementing. Starting from 3, the text reads 2,
                // 1, 0, then resets about a second later.
                activity.countdownHandler.sendEmptyMessageDelayed(0x00, 1000);
                activity.countdownSeconds--;
                activity.getSmsCodeButton
                        .setText(activity.countdownPrefix
                                + activity.countdownSeconds + ")");
            } else {
                // countdownSeconds is left at 0 here. The caller must set it again before sending
                // message 0, or the next message 0 comes straight to this branch.
                activity.getSmsCodeButton.setText(R.string.reget_sms_code);
                activity.countdownHandler.sendEmptyMessage(-1);
            }
            break;
        }
    }
}
