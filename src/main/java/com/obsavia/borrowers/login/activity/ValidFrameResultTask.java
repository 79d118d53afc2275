/*
 * Acts on the valid-frame result on the UI thread. An invalid frame finishes with novalidframe. In
 * detection modes 1 and 5 a valid frame finishes with verify_success without any upload. In every
 * other mode the detector's valid frame is passed to uploadFrames.
 */
package com.obsavia.borrowers.login.activity;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.widget.face.FaceConfig;

/**
 * valid frame检测结果任务
 */
class ValidFrameResultTask implements Runnable {
    final ValidFrameCheckTask task;
    private final boolean frameValid;

    ValidFrameResultTask(ValidFrameCheckTask task, boolean frameValid) {
        this.task = task;
        this.frameValid = frameValid;
    }

    @Override
    public void run() {
        if (!frameValid) {
            task.activity.finishWithResult(R.string.novalidframe);
        } else if (FaceConfig.detectionMode == 1 || FaceConfig.detectionMode == 5) {
            task.activity.finishWithResult(R.string.verify_success);
        } else
            task.activity.uploadFrames(task.activity.detector.getValidFrame());
    }
}
