/*
 * When run, passes the request id and the failure type's enum constant name to
 * flowHelper.reportFailure.
 */
package com.obsavia.borrowers.login.activity;

import com.megvii.livenessdetection.Detector;

/**
 * 检测步骤失败任务
 */
class DetectionFailedTask implements Runnable {
    final VivoDetectionAct activity;
    private final Detector.DetectionFailedType failedType;

    DetectionFailedTask(VivoDetectionAct activity,
            Detector.DetectionFailedType type) {
        this.activity = activity;
        failedType = type;
    }

    @Override
    public void run() {
        activity.flowHelper.reportFailure(activity.requestId, failedType.name());

    }
}
