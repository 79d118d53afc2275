/*
 * Runs the countdown before face detection starts. Each run shows the remaining count, or the
 * start label at zero, reposts itself on the activity handler after 500 ms and lowers retryCount.
 * Once retryCount is below zero it resets detection, starts recording if that is enabled, hides
 * the countdown views and shows the first step. For example, retryCount 3 shows 3, 2, 1 and then
 * the start label, and the fifth run starts detection.
 */
package com.obsavia.borrowers.login.activity;

import android.view.View;

import com.obsavia.borrowers.widget.face.FaceConfig;
import com.obsavia.borrowers.widget.face.FaceLogger;

/**
 * 检测开始前的倒计时任务
 */
class DetectionCountdownTask implements Runnable {
    final VivoDetectionAct activity;

    DetectionCountdownTask(VivoDetectionAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.retryCount < 0) {
            activity.resetDetection();
            // 需要录像时开始录制
            if (FaceConfig.recordEnabled || FaceConfig.detectionMode == 5) {
                activity.faceLogger = new FaceLogger(activity,
                        activity.camera, activity.requestId);
                // If prepare fails, a tip is shown and no preview callback is set, so recording
                // never starts.
                if (activity.faceLogger.prepare()) {
                    activity.camera.setPreviewCallback(activity);
                    activity.faceLogger.start();
                } else {
                    activity.tipHelper.showTip("录像发生异常，请重新打开！");
                }
            }

            activity.circleProgressImage.clearAnimation();
            activity.timeText.setVisibility(View.INVISIBLE);
            activity.circleMaskLayout.setVisibility(View.INVISIBLE);
            // With a null step list no step is shown.
            if (activity.stepController.steps != null) {
                activity.showStep(activity.stepController.steps.get(0), 10);
            }
        } else {
            if (activity.retryCount > 0)
                activity.timeText.setText(String.valueOf(activity.retryCount));
            else
                activity.timeText.setText("开始");
            // The task reposts itself before the decrement, but it next runs 500 ms later, so that
            // run already sees the lowered count.
            activity.handler.postDelayed(this, 500);
            activity.retryCount--;
        }
    }
}
