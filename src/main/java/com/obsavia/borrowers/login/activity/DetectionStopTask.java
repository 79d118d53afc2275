/*
 * When run, stops the activity's current detection step through its stepController.
 */
package com.obsavia.borrowers.login.activity;

/**
 * 停止当前检测步骤的任务
 */
class DetectionStopTask implements Runnable {
    final VivoDetectionAct activity;

    DetectionStopTask(VivoDetectionAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stepController.stop();
    }
}
