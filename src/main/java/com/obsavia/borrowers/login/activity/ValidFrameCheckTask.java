/*
 * Asks flowHelper.checkValidFrame to check the detector, request id and resultJson, then passes
 * the boolean to ValidFrameResultTask on the UI thread.
 */
package com.obsavia.borrowers.login.activity;

/**
 * valid frame检测任务
 */
class ValidFrameCheckTask implements Runnable {
    final VivoDetectionAct activity;

    ValidFrameCheckTask(VivoDetectionAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean frameValid = activity.flowHelper.checkValidFrame(activity.detector, activity.requestId, activity.resultJson);
        activity.runOnUiThread(new ValidFrameResultTask(this, frameValid));
    }
}
