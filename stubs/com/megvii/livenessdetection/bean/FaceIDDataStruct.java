// Stand-in for the Megvii liveness library (com.megvii.livenessdetection), which is not served here.
package com.megvii.livenessdetection.bean;

import java.util.Map;

/**
 * What VivoDetectionAct returns after a check: {@code delta} goes into the result JSON (and on to
 * the server with the registration), {@code images.get("image_best")} is the JPEG returned as the
 * "image_best" extra.
 */
public class FaceIDDataStruct {
    /** A Base64 digest of the frames the check used. */
    public String delta;
    /** Images by name; "image_best" is always present (empty when no frame had a face). */
    public Map<String, byte[]> images;
}
