/*
 * Camera screen for an ID card photo: the back camera's preview with a shutter button. The picture
 * (JPEG bytes) goes back to the caller as "idcardImg" with RESULT_OK; the "side" extra (0 front,
 * 1 back) only chooses the hint shown.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obsavia.borrowers.R;

/**
 * The camera and the preview surface can become ready in either order. Preview therefore starts
 * from whichever of onResume and surfaceCreated runs second, and each checks that the other's part
 * is present.
 */
public class IDCardGrabAct extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
		Camera.PictureCallback {

	/**
	 * Open only between onResume and onPause and null otherwise, which onClick and surfaceCreated
	 * check.
	 */
	private Camera camera;
	/**
	 * Set while the preview surface exists and cleared in surfaceDestroyed.
	 */
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard_grab);
		((SurfaceView) findViewById(R.id.idcard_preview)).getHolder().addCallback(this);
		((TextView) findViewById(R.id.idcard_tip)).setText(getIntent().getIntExtra("side", 0) == 0
				? "请将身份证正面放入框内" : "请将身份证反面放入框内");
		findViewById(R.id.idcard_take).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open with no argument opens the first back-facing camera and throws a
			// RuntimeException when the camera cannot be opened; the catch below then closes this
			// screen.
			camera = Camera.open();
			if (holder != null) {
				startPreview();
			}
		} catch (RuntimeException e) {
			Toast.makeText(this, "打开摄像头失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.stopPreview();
			// The camera is released in onPause so it is free while the screen is not in front;
			// onResume opens it again.
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		holder = null;
	}

	@Override
	public void onClick(View v) {
		if (camera != null) {
			// The button is disabled at once so that a second tap cannot call takePicture before
			// the first picture arrives. It is never re-enabled, because the screen finishes once
			// the picture is delivered.
			v.setEnabled(false);
			camera.takePicture(null, null, this);
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Intent intent = new Intent();
		// The full picture byte array is passed unchanged; nothing is scaled or saved here.
		intent.putExtra("idcardImg", data);
		setResult(RESULT_OK, intent);
		finish();
	}
}
