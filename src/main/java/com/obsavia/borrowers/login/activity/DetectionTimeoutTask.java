package com.obsavia.borrowers.login.activity;

/**
 * 检测步骤超时任务
 */
class DetectionTimeoutTask implements Runnable {
    final VivoDetectionAct activity;
    private final long delay;

    DetectionTimeoutTask(VivoDetectionAct activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void run() {
        // Passes the delay this task was created with to stepController.timeout.
        activity.stepController.timeout(delay);
    }
}
