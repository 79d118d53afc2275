// Stand-in for the Megvii liveness library (com.megvii.livenessdetection), which is not served here.
package com.megvii.livenessdetection;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The liveness check behind VivoDetectionAct. Every frame given to {@link #doDetection} goes back
 * to the listener through {@code onFrameDetected}, with the time left for the current step. While
 * the current type is an action (not NONE or DONE), a frame holding a face completes it: the
 * listener's {@code onDetectionSuccess} is called and the type it returns becomes the current one.
 * A step that sees no face for {@link #STEP_TIMEOUT_MS} fails with TIMEOUT. The latest frame with a
 * face is the best frame; the frames that completed a step are the valid frames.
 */
public class Detector {

    /** Time allowed for one action step (VivoDetectionAct shows each step with 10 seconds). */
    static final long STEP_TIMEOUT_MS = 10000L;

    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_YAW, POS_PITCH, POS_YAW_LEFT, POS_YAW_RIGHT, DONE, POS_PITCH_UP,
        POS_PITCH_DOWN, AIMLESS
    }

    public enum DetectionFailedType {
        NOTVIDEO, ACTIONBLEND, TIMEOUT, MASK, FACENOTCONTINUOUS, TOOMANYFACELOST,
        FACELOSTNOTCONTINUOUS
    }

    public interface DetectionListener {
        /** A step was done; returns the next type, DONE after the last step. */
        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        /** Every frame; {@code timeout} is the time left for the current step in ms, 0 if none. */
        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private final DetectionConfig config;
    private DetectionListener listener;
    private boolean initialized;
    private boolean released;
    private DetectionType currentType = DetectionType.NONE;
    private long stepStartMillis;
    private DetectionFrame bestFrame;
    private final List<DetectionFrame> validFrames = new ArrayList<DetectionFrame>();

    public Detector(DetectionConfig config) {
        this.config = config != null ? config : new DetectionConfig.Builder().build();
    }

    /**
     * Readies the detector. It needs a context and the model bytes (FaceConfig.readModel); without
     * either it stays unready, and {@link #doDetection} then ignores frames.
     */
    public synchronized boolean init(Context context, byte[] model, String license) {
        initialized = !released && context != null && model != null;
        return initialized;
    }

    public synchronized void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /** Back to type NONE, forgetting the best and valid frames. */
    public synchronized void reset() {
        currentType = DetectionType.NONE;
        stepStartMillis = SystemClock.uptimeMillis();
        bestFrame = null;
        validFrames.clear();
    }

    /** Makes {@code type} the current step; its time starts now. */
    public synchronized void changeDetectionType(DetectionType type) {
        currentType = type != null ? type : DetectionType.NONE;
        stepStartMillis = SystemClock.uptimeMillis();
    }

    /**
     * Checks one preview frame ({@code data} is copied). Returns false when the detector is not
     * ready, released or given no data. The listener is called on the calling thread.
     */
    public boolean doDetection(byte[] data, int width, int height, int rotation) {
        DetectionListener target;
        DetectionFrame frame;
        long timeLeft;
        boolean timedOut;
        synchronized (this) {
            if (!initialized || released || data == null) {
                return false;
            }
            frame = new DetectionFrame(data.clone(), width, height, rotation);
            if (frame.getFaceInfo() != null) {
                bestFrame = frame;
            }
            timeLeft = 0L;
            timedOut = false;
            if (isAction(currentType)) {
                long left = STEP_TIMEOUT_MS - (SystemClock.uptimeMillis() - stepStartMillis);
                timedOut = left <= 0 && frame.getFaceInfo() == null;
                timeLeft = Math.max(left, 0L);
            }
            if (timedOut) {
                currentType = DetectionType.NONE;
            }
            target = listener;
        }
        if (target == null) {
            return true;
        }
        if (timedOut) {
            target.onDetectionFailed(DetectionFailedType.TIMEOUT);
            return true;
        }
        target.onFrameDetected(timeLeft, frame);
        synchronized (this) {
            // onFrameDetected may have reset the detector or released it.
            if (released || frame.getFaceInfo() == null || !isAction(currentType)) {
                return true;
            }
            validFrames.add(frame);
        }
        DetectionType next = target.onDetectionSuccess(frame);
        synchronized (this) {
            if (!released) {
                changeDetectionType(next);
            }
        }
        return true;
    }

    /** The frames that completed a step since the last reset, in order. */
    public synchronized List<DetectionFrame> getValidFrame() {
        return new ArrayList<DetectionFrame>(validFrames);
    }

    /**
     * The check's data: {@code delta}, a Base64 SHA-256 of the valid frames and the best frame, and
     * {@code images["image_best"]}, the JPEG of the best frame with its longer side at most
     * {@code imageSize} pixels (empty when no frame had a face).
     */
    public FaceIDDataStruct getFaceIDDataStruct(int imageSize) {
        List<DetectionFrame> frames;
        DetectionFrame best;
        synchronized (this) {
            frames = new ArrayList<DetectionFrame>(validFrames);
            best = bestFrame;
        }
        if (best != null) {
            frames.add(best);
        }
        FaceIDDataStruct struct = new FaceIDDataStruct();
        struct.delta = digest(frames);
        Map<String, byte[]> images = new HashMap<String, byte[]>();
        images.put("image_best", best != null ? best.wholeImage(imageSize) : new byte[0]);
        struct.images = images;
        return struct;
    }

    /** Frees the frames; the detector ignores frames from then on. */
    public synchronized void release() {
        released = true;
        initialized = false;
        listener = null;
        bestFrame = null;
        validFrames.clear();
        currentType = DetectionType.NONE;
    }

    private static boolean isAction(DetectionType type) {
        return type != DetectionType.NONE && type != DetectionType.DONE;
    }

    private static String digest(List<DetectionFrame> frames) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (DetectionFrame frame : frames) {
                sha.update(intBytes(frame.width()));
                sha.update(intBytes(frame.height()));
                sha.update(frame.rawData());
            }
            return Base64.encodeToString(sha.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] intBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8),
                (byte) value};
    }
}
