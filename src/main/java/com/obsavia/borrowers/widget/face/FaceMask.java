package com.obsavia.borrowers.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.bean.FaceInfo;

/**
 * 人脸框，画在相机预览之上
 */
public class FaceMask extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF faceRect = new RectF();
	private FaceInfo faceInfo;
	/**
	 * 前置摄像头的预览是镜像的
	 */
	private boolean frontal;

	public FaceMask(Context context) {
		this(context, null);
	}

	public FaceMask(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		paint.setColor(Color.rgb(0x4c, 0xd9, 0x64));
	}

	public void setFrontal(boolean frontal) {
		this.frontal = frontal;
	}

	/**
	 * @param frame null 时清除人脸框
	 */
	public void setFaceInfo(DetectionFrame frame) {
		faceInfo = frame == null ? null : frame.getFaceInfo();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		FaceInfo info = faceInfo;
		if (info == null) {
			return;
		}
		// The face sits in the middle of the preview (3/5 of the shorter side); yaw and pitch move
		// the frame sideways and up or down by up to half its size.
		float side = Math.min(getWidth(), getHeight()) * 3f / 5;
		float dx = side / 2 * Math.max(-1f, Math.min(1f, info.yaw / 45f));
		float dy = side / 2 * Math.max(-1f, Math.min(1f, info.pitch / 45f));
		if (frontal) {
			dx = -dx;
		}
		float left = (getWidth() - side) / 2 + dx;
		float top = (getHeight() - side) / 2 + dy;
		faceRect.set(left, top, left + side, top + side);
		float corner = side / 10;
		canvas.drawRoundRect(faceRect, corner, corner, paint);
	}
}
