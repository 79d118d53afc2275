package com.obsavia.borrowers.main_myloan.activity;

/**
 * Counts the pay code's remaining seconds down in activeTimeView once a second; at 0 it asks the
 * server for a new code (ShowPayCodeAct.initView), whose reply starts the next countdown. It stops
 * once the screen is closing.
 */
class PayCodeRefreshTask implements Runnable {
    final ShowPayCodeAct activity;

    PayCodeRefreshTask(ShowPayCodeAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.refreshInterval > 0) {
            activity.activeTimeView.setText(activity.refreshInterval + "秒");
            activity.refreshInterval--;
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.initView();
        }
    }
}
