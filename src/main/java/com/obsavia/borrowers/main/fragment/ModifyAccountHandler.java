/*
 * Runs the one-second SMS countdown on ModifyAccountFragment's button. Message 0 reposts itself
 * every 1000 ms while smsCountdown is above zero, decrementing it and showing the seconds left. At
 * zero it restores the label and posts -1, which enables the button again.
 */
package com.obsavia.borrowers.main.fragment;

import android.os.Handler;
import android.os.Message;

import com.obsavia.borrowers.R;

class ModifyAccountHandler extends Handler {
    final ModifyAccountFragment fragment;

    ModifyAccountHandler(ModifyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Example: starting at 3, the immediate message shows 2, the later ticks show 1
                // and 0, and the fourth tick, about three seconds in, restores the label and then
                // enables the button.
                if (fragment.smsCountdown > 0) {
                    fragment.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    fragment.smsCountdown--;
                    fragment.smsCodeButton.setText(fragment.countdownPrefix + fragment.smsCountdown + ")");
                } else {
                    fragment.smsCodeButton.setText(R.string.reget_sms_code);
                    fragment.countdownHandler.sendEmptyMessage(-1);
                }
                break;
            case -1:
                fragment.smsCodeButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
