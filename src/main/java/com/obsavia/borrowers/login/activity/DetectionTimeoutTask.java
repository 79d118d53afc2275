package com.obsavia.borrowers.login.activity;

/**
 * 检测步骤超时任务
 */
class DetectionTimeoutTask implements Runnable {
    final VivoDetectionAct activity;
    private final long timeout;

    DetectionTimeoutTask(VivoDetectionAct activity, long timeout) {
        this.activity = activity;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        // Passes the time left this task was created with to stepController.timeout.
        activity.stepController.timeout(timeout);
    }
}
