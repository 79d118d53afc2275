/*
 * Runs the SMS code countdown for ForgetPswActivity. Each what=0 message reschedules itself one
 * second later, decrements loopTimes and writes it into smsButton's label. At zero it restores the
 * re-get label and posts what=-1, which re-enables the button.
 */
package com.obsavia.borrowers.login.activity;

import android.os.Handler;
import android.os.Message;

import com.obsavia.borrowers.R;

/**
 * 忘记密码页面的短信验证码倒计时
 *
 */
class CountdownHandler extends Handler {
    final ForgetPswActivity activity;

    CountdownHandler(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if(activity.loopTimes > 0) {
                    // The next tick is queued before the decrement. With loopTimes 3 the label
                    // shows 2, then 1, then 0, and the following tick takes the else branch.
                    activity.timerHandler.sendEmptyMessageDelayed(0, 1000);
                    activity.loopTimes--;
                    activity.smsButton.setText(activity.cutDownStr + activity.loopTimes + ")");
                } else {
                    activity.smsButton.setText(R.string.reget_sms_code);
                    activity.timerHandler.sendEmptyMessage(-1);
                }
                break;
            case -1:
                activity.smsButton.setEnabled(true);
            default:
                break;
        }
    }
}
