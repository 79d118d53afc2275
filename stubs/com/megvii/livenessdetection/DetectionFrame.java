// Stand-in for the Megvii liveness library (com.megvii.livenessdetection), which is not served here.
package com.megvii.livenessdetection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.megvii.livenessdetection.bean.FaceInfo;

import java.io.ByteArrayOutputStream;

/**
 * One camera preview frame handed to {@link Detector#doDetection}. Any non-empty frame counts as
 * holding a face that looks straight at the camera; the face is taken to be in the middle of the
 * frame, where VivoDetectionAct's head mask is.
 */
public class DetectionFrame {

    private static final int JPEG_QUALITY = 90;

    private final byte[] data;
    private final int width;
    private final int height;
    /** Clockwise turn, a multiple of 90, that makes the frame upright. */
    private final int rotation;
    private final FaceInfo faceInfo;

    DetectionFrame(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        int degrees = ((rotation % 360) + 360) % 360;
        this.rotation = ((degrees + 45) / 90 * 90) % 360;
        if (data != null && data.length > 0) {
            FaceInfo info = new FaceInfo();
            info.pitch = 0f;
            info.yaw = 0f;
            info.faceQuality = 80f;
            this.faceInfo = info;
        } else {
            this.faceInfo = null;
        }
    }

    /** The face in this frame, or null when the frame is empty. */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    /**
     * JPEG of the face: the middle square of the frame (3/5 of its shorter side), turned upright.
     * {@code outRect}, when given, receives that square's bounds in the upright frame. A frame that
     * is not an NV21 preview of width x height, or that cannot be made a JPEG, comes back as its
     * raw bytes, with {@code outRect} set to the whole frame.
     */
    public byte[] getCroppedFaceImageData(Rect outRect) {
        if (!isNv21()) {
            if (outRect != null) {
                outRect.set(0, 0, Math.max(width, 0), Math.max(height, 0));
            }
            return copyOfData();
        }
        int side = (Math.min(width, height) * 3 / 5) & ~1;
        int left = ((width - side) / 2) & ~1;
        int top = ((height - side) / 2) & ~1;
        byte[] jpeg = encode(new Rect(left, top, left + side, top + side), 0);
        boolean turned = rotation == 90 || rotation == 270;
        int uprightWidth = turned ? height : width;
        int uprightHeight = turned ? width : height;
        if (jpeg == null) {
            // No JPEG could be made: the whole frame, raw.
            if (outRect != null) {
                outRect.set(0, 0, uprightWidth, uprightHeight);
            }
            return copyOfData();
        }
        if (outRect != null) {
            int outLeft = (uprightWidth - side) / 2;
            int outTop = (uprightHeight - side) / 2;
            outRect.set(outLeft, outTop, outLeft + side, outTop + side);
        }
        return jpeg;
    }

    /**
     * JPEG of the whole frame turned upright, its longer side scaled down to {@code maxSide} when
     * larger ({@code maxSide} <= 0 keeps the size); the raw bytes for a frame that is not NV21 or
     * cannot be made a JPEG.
     */
    byte[] wholeImage(int maxSide) {
        byte[] jpeg = isNv21() ? encode(new Rect(0, 0, width, height), maxSide) : null;
        return jpeg != null ? jpeg : copyOfData();
    }

    byte[] rawData() {
        return data;
    }

    int width() {
        return width;
    }

    int height() {
        return height;
    }

    private boolean isNv21() {
        return data != null && width > 0 && height > 0
                && (long) width * height * 3 / 2 == data.length;
    }

    private byte[] copyOfData() {
        return data == null ? new byte[0] : data.clone();
    }

    /** NV21 region to JPEG, then turned and scaled; null when the JPEG cannot be made. */
    private byte[] encode(Rect region, int maxSide) {
        byte[] jpeg;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            if (!image.compressToJpeg(region, JPEG_QUALITY, out) || out.size() == 0) {
                return null;
            }
            jpeg = out.toByteArray();
        } catch (Throwable e) {
            return null;
        }
        int longer = Math.max(region.width(), region.height());
        float scale = maxSide > 0 && longer > maxSide ? (float) maxSide / longer : 1f;
        if (rotation == 0 && scale == 1f) {
            return jpeg;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap == null) {
                return jpeg;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!upright.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
                    || out.size() == 0) {
                return jpeg;
            }
            return out.toByteArray();
        } catch (Throwable e) {
            return jpeg;
        }
    }
}
