// Stand-in for the Megvii liveness library (com.megvii.livenessdetection), which is not served here.
package com.megvii.livenessdetection;

/** Settings of a {@link Detector}; VivoDetectionAct builds the default one. */
public class DetectionConfig {

    /** Largest head pitch, in degrees, still taken as facing the camera. */
    public float pitchAngle = 20f;
    /** Largest head yaw, in degrees, still taken as facing the camera. */
    public float yawAngle = 20f;

    private DetectionConfig() {
    }

    public static class Builder {

        public Builder() {
        }

        public DetectionConfig build() {
            return new DetectionConfig();
        }
    }
}
