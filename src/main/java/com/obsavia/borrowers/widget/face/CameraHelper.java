/*
 * Opens a camera, preferring the front one, and picks the supported preview size whose area is
 * closest to PREVIEW_WIDTH x PREVIEW_HEIGHT. It sets the display rotation and records the screen
 * width so getLayoutParams can size the preview. Callers open the camera, then set a preview
 * callback and call startPreview with a SurfaceTexture; closeCamera releases it. openCamera first
 * closes any camera this helper already holds. The CameraInfo of the chosen camera is kept for
 * getCameraAngle.
 */
package com.obsavia.borrowers.widget.face;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 相机相关：打开前置摄像头、预览
 */
public class CameraHelper {

	/**
	 * 希望的预览尺寸（横向）
	 */
	private static final int PREVIEW_WIDTH = 640;
	private static final int PREVIEW_HEIGHT = 480;

	public Camera camera;
	/**
	 * 已打开摄像头的信息；getCameraAngle 每帧都会调用，不再重复查询
	 */
	private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	private int previewWidth = PREVIEW_WIDTH;
	private int previewHeight = PREVIEW_HEIGHT;
	private int screenWidth;

	/**
	 * 打开前置摄像头，没有前置时打开 0 号摄像头
	 * @return 打开失败返回 null
	 */
	public Camera openCamera(Activity activity) {
		closeCamera();
		int cameraId = 0;
		try {
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(i, info);
				// Camera 0 is the default. The first front-facing camera replaces it and ends the
				// search, so with a back camera at 0 and a front camera at 1, id 1 is opened.
				if (i == 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					cameraId = i;
					cameraInfo = info;
				}
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					break;
				}
			}
			camera = Camera.open(cameraId);
			Camera.Parameters params = camera.getParameters();
			Camera.Size size = bestPreviewSize(params.getSupportedPreviewSizes());
			if (size != null) {
				previewWidth = size.width;
				previewHeight = size.height;
				params.setPreviewSize(previewWidth, previewHeight);
				camera.setParameters(params);
			}
			// The rotation uses the CameraInfo saved in the loop above.
			camera.setDisplayOrientation(getCameraAngle(activity));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure releases the camera, so the caller gets null and the camera field is
			// null too.
			closeCamera();
			return null;
		}
		// The screen width is only recorded after a successful open; until then getLayoutParams
		// falls back to MATCH_PARENT and WRAP_CONTENT.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		return camera;
	}

	private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
		Camera.Size best = null;
		if (sizes == null) {
			return null;
		}
		for (Camera.Size size : sizes) {
			// The target area is 640 x 480 = 307200. Between 320x240 (off by 230400) and 800x600
			// (off by 172800), 800x600 wins. On a tie the earlier size stays.
			if (best == null || Math.abs(size.width * size.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)
					< Math.abs(best.width * best.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)) {
				best = size;
			}
		}
		return best;
	}

	/**
	 * 预览控件的大小：屏幕宽，高度按竖屏预览的比例
	 */
	public RelativeLayout.LayoutParams getLayoutParams() {
		int width = screenWidth > 0 ? screenWidth : RelativeLayout.LayoutParams.MATCH_PARENT;
		// The preview is shown rotated to portrait, so the preview's width and height swap roles.
		// With a screen width of 1080 and a 640x480 preview, the height is 1080 * 640 / 480 =
		// 1440.
		int height = screenWidth > 0 ? screenWidth * previewWidth / previewHeight
				: RelativeLayout.LayoutParams.WRAP_CONTENT;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return params;
	}

	/**
	 * 预览需要顺时针旋转的角度（setDisplayOrientation 的值）
	 */
	public int getCameraAngle(Activity activity) {
		Camera.CameraInfo info = cameraInfo;
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		default:
			break;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front preview is mirrored, so its turn is counted the other way.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		// A back camera with orientation 90 on an unrotated display gives 90. Adding 360 keeps the
		// result non-negative.
		return (info.orientation - degrees + 360) % 360;
	}

	public void setPreviewCallback(Camera.PreviewCallback callback) {
		if (camera != null) {
			camera.setPreviewCallback(callback);
		}
	}

	public void startPreview(SurfaceTexture surfaceTexture) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewTexture(surfaceTexture);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeCamera() {
		if (camera == null) {
			return;
		}
		try {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The field is cleared even if releasing threw, so the next openCamera starts fresh.
		camera = null;
	}
}
