package com.obsavia.borrowers.main_repayment.activity;

/**
 * One tick a second of the send-code countdown on RepayCAct's button; at 0 the button is released.
 */
class RepayCCountdownTask implements Runnable {
    final RepayCAct activity;

    RepayCCountdownTask(RepayCAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.retryCountdown > 0) {
            activity.sendCodeButton.setText(activity.retryCountdown + activity.countdownLabel);
            activity.retryCountdown--;
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.stopCountdown();
        }
    }
}
