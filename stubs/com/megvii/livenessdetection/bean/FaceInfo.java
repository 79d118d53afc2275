// Stand-in for the Megvii liveness library (com.megvii.livenessdetection), which is not served here.
package com.megvii.livenessdetection.bean;

/**
 * The face found in a frame (DetectionFrame.getFaceInfo). VivoDetectionAct starts the steps after
 * six frames in a row with {@code faceQuality} above 40.
 */
public class FaceInfo {
    /** Head pitch in degrees; 0 is facing the camera. */
    public float pitch;
    /** Head yaw in degrees; 0 is facing the camera. */
    public float yaw;
    /** Quality score from 0 to 100. */
    public float faceQuality;
}
