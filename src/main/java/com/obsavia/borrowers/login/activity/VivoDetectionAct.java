/*
 * Runs a face liveness check with the front camera and returns the outcome to the caller. Preview
 * frames go to the Detector through onPreviewFrame. onFrameDetected counts good-quality frames and
 * starts the check by itself after six in a row, or the user taps start. Each onDetectionSuccess
 * moves stepIndex through stepController.detectionTypes and, after the last one, hands off to
 * ValidFrameCheckTask on a new thread. Failures end in finishWithResult with a reason string, and
 * finishWithResult puts resultJson and, on success, the best image into the result Intent. onPause
 * closes the camera and finishes the activity, so leaving the screen ends the check.
 */
package com.obsavia.borrowers.login.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.Logger;
import com.obsavia.borrowers.widget.face.CameraHelper;
import com.obsavia.borrowers.widget.face.FaceConfig;
import com.obsavia.borrowers.widget.face.FaceLogger;
import com.obsavia.borrowers.widget.face.FaceMask;
import com.obsavia.borrowers.widget.face.FaceSdkInitializer;
import com.obsavia.borrowers.widget.face.FlowHelper;
import com.obsavia.borrowers.widget.face.StepController;
import com.obsavia.borrowers.widget.face.TimeFormatter;
import com.obsavia.borrowers.widget.face.TipHelper;
import com.obsavia.borrowers.widget.face.VoicePlayer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 活体检测
 *
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class VivoDetectionAct extends Activity implements Camera.PreviewCallback,
        TextureView.SurfaceTextureListener, View.OnClickListener, Detector.DetectionListener {

	/**
	 * 检测ID
	 */
	String requestId;
	// ------界面控件
	/**
	 * 照片预览
	 */
	private TextureView previewTexture;
	/**
	 * 人脸网格
	 */
	private FaceMask faceMask;
	/**
	 * 进度条
	 */
	private ProgressBar progressBar;
	/**
	 * 倒计时秒
	 */
	TextView timeText;
	/**
	 * 圆圈进度图片
	 */
	ImageView circleProgressImage;
	/**
	 * 请保持头部居中
	 */
	private ImageView headMaskImage;
	/**
	 * 圆圈，人脸在圆圈中
	 */
	RelativeLayout circleMaskLayout;
	/**
	 * 请保持头部居中区域
	 */
	private LinearLayout bottomTipsHeadLayout;
	/**
	 * 点击圆圈区域
	 */
	private LinearLayout bottomTipsLayout;

	private RelativeLayout rootLayout;
	/**
	 * 上传检测图片
	 */
	private AsyncHttpClient uploader;
	/**
	 * 活体检测相关
	 */
	Detector detector;
	/**
	 * A Handler on the main thread, made in initViews. tickRunnable and the timeout tasks are
	 * posted to it, and onPause clears all of them.
	 */
	Handler handler;
	/**
	 * json对象
	 */
	JSONObject resultJson;
	/**
	 * 语音播放相关
	 */
	private VoicePlayer voicePlayer;
	/**
	 * 相机使用相关
	 */
	private CameraHelper cameraHelper;
	/**
	 * 控制检测相关流程
	 */
	FlowHelper flowHelper;
	/**
	 * 检测步骤控制
	 */
	StepController stepController;
	/**
	 * 提示框相关
	 */
	TipHelper tipHelper;
	/**
	 * 日志保存
	 */
	FaceLogger faceLogger;
	/**
	 * 人脸ID
	 */
	private String faceId;
	/**
	 * 用户姓名
	 */
	private String personName;
	/**
	 * 是否开始检测
	 */
	private boolean detecting;
	/**
	 * 系统相机
	 */
	Camera camera;
	/**
	 * 重试次数
	 */
	int retryCount = 3;
	/**
	 * -1 until uploadFrames first posts. After that it holds the wall-clock milliseconds of the
	 * latest upload.
	 */
	long lastUploadTime = -1;
	/**
	 * Built with this activity, and posted to handler by startDetection.
	 */
	private Runnable tickRunnable = new DetectionCountdownTask(this);
	/**
	 * 人脸质量合格的连续帧数
	 */
	private int faceGoodFrames = 0;
	/**
	 * 活动检测项目项
	 */
	private int stepIndex = 0;
	/**
	 * TextureView 是否初始化成功
	 */
	private boolean surfaceReady = false;


	/**
	 * 入口程序
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vivo_detection);
		// Must run before initDetector, which uses tipHelper for its failure dialog.
		initViews();
		initDetector();
	
	}
	
	/**
	 * 初始化界面布局
	 * 获取控件，并监听
	 */
	private void initViews() {
		// Called before any of the face helpers below are created.
		FaceSdkInitializer.init(this);
		// 获取界面传过去的faceid和姓名
		faceId = getIntent().getStringExtra("faceid");
		personName = getIntent().getStringExtra("name");
		// 检测ID
		requestId = TimeFormatter.format(System.currentTimeMillis());
		handler = new Handler();
		uploader = new AsyncHttpClient();
		// 语音提示
		voicePlayer = new VoicePlayer(this);
		flowHelper = new FlowHelper();
		tipHelper = new TipHelper(this);

		rootLayout = (RelativeLayout) findViewById(R.id.activity_main_rootRel);
		stepController = new StepController(this, rootLayout);
		faceMask = (FaceMask) findViewById(R.id.facemask);
		cameraHelper = new CameraHelper();

		previewTexture = (TextureView) findViewById(R.id.main_textureview);
		headMaskImage = (ImageView) findViewById(R.id.main_head_mask);

		circleMaskLayout = (RelativeLayout) findViewById(R.id.main_circle_mask);
		// Stays hidden until startDetection shows it.
		circleMaskLayout.setVisibility(View.INVISIBLE);
		// Once the view's surface exists, onSurfaceTextureAvailable fires, which starts the
		// preview and attaches the detector listener.
		previewTexture.setSurfaceTextureListener(this);
		progressBar = (ProgressBar) findViewById(R.id.main_progressbar);
		progressBar.setVisibility(View.INVISIBLE);

		circleProgressImage = (ImageView) findViewById(R.id.main_circle_progress_bar);
		bottomTipsHeadLayout = (LinearLayout) findViewById(R.id.main_bottom_tips_head);
		bottomTipsHeadLayout.setVisibility(View.VISIBLE);
		bottomTipsLayout = (LinearLayout) findViewById(R.id.main_tips_bottom);

		findViewById(R.id.main_bottom_start).setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.main_time);

		stepController.initSteps();
	}
	
	/**
	 * 活体检测初始化
	 */
	private void initDetector() {

		DetectionConfig config = new DetectionConfig.Builder().build();
		float mPitch = config.pitchAngle;// 仰俯角
		float mYaw = config.yawAngle;// 横摇角
		detector = new Detector(config);

		// If init fails, a dialog is shown but setup goes on and the stop task below still starts.
		if (!detector.init(this, FaceConfig.readModel(this), "")) {
			tipHelper.showDialog("检测器初始化失败");
		}

		new Thread(new DetectionStopTask(this)).start();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on each resume so that the next tap or run of good frames can begin a new check.
		detecting = false;
		//打开前置摄像头
		camera = cameraHelper.openCamera(this);
		if (camera != null) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
			faceMask.setFrontal(cameraInfo.facing == cameraInfo.CAMERA_FACING_FRONT);

			android.widget.RelativeLayout.LayoutParams layoutParams = cameraHelper.getLayoutParams();
			previewTexture.setLayoutParams(layoutParams);
			faceMask.setLayoutParams(layoutParams);
			stepController.position = -1;
		} else {
			tipHelper.showDialog("打开前置摄像头失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_bottom_start:
			startDetection();
			break;

		default:
			break;
		}
	}

	private void startDetection() {

		// Both the tap and the frame counter in onFrameDetected call this method. The guard makes
		// only the first call per resume build the JSON and start the ticker.
		if (!detecting) {
			detecting = true;
			faceGoodFrames = 0;
			headMaskImage.setVisibility(View.INVISIBLE);
			//右进左出
			android.view.animation.Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.rightin);
			android.view.animation.Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.leftout);
			//圆圈显示
			circleMaskLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			//用一张图片一直旋转
			circleProgressImage.startAnimation(animation);
			
			// A fresh result object for each check. finishWithResult later adds result and, on
			// success, delta to it.
			resultJson = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			try {
				resultJson.put("imgs", jsonArray);
				resultJson.put("faceid", faceId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			bottomTipsLayout.setVisibility(View.VISIBLE);
			bottomTipsHeadLayout.startAnimation(animationOut);
			bottomTipsLayout.startAnimation(animationIn);
			
			handler.post(tickRunnable);
		}
	}

	/**
	 * 重新开始检测
	 */
	final void resetDetection() {

		// Does nothing without an open camera. Otherwise it rewinds the steps and the detector to
		// the first detection type.
		if (cameraHelper.camera != null) {
			progressBar.setVisibility(View.INVISIBLE);
			stepController.resetSteps();
			stepIndex = 0;
			detector.reset();
			detector.changeDetectionType(stepController.detectionTypes.get(0));
		}
	}

	/**
	 * 预览视频流照片的处理，从摄像头预览照片
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		// The frame is passed with rotation 360 minus the camera angle. For example, an angle of
		// 90 gives 270.
		Camera.Size size = camera.getParameters().getPreviewSize();
		detector.doDetection(data, size.width, size.height,
				360 - cameraHelper.getCameraAngle(this));

	}

	@Override
	public Detector.DetectionType onDetectionSuccess(DetectionFrame img) {

		voicePlayer.reset();

		// stepIndex counts completed steps. With three detection types, the third success makes it
		// 3, which equals size(), so the progress bar shows and ValidFrameCheckTask runs.
		stepIndex++;

		faceMask.setFaceInfo(null);
		if (stepIndex >= stepController.detectionTypes.size()) {

			progressBar.setVisibility(View.VISIBLE);
			stepController.onAllStepsDone();
			new Thread(new ValidFrameCheckTask(this)).start();
		} else {
			showStep(stepController.detectionTypes.get(stepIndex), 10);
		}

		// The returned type tells the detector what to check next, and DONE ends the sequence.
		return (stepIndex >= stepController.detectionTypes.size()) ? Detector.DetectionType.DONE : stepController.detectionTypes.get(stepIndex);
	}

	@Override
	public void onDetectionFailed(final Detector.DetectionFailedType detectionFailedType) {
		// DetectionFailedTask runs on its own thread while this method goes on to finish the
		// activity.
		new Thread(new DetectionFailedTask(this, detectionFailedType)).start();
		
		if ((FaceConfig.debugMode || FaceConfig.livenessType == 5) && faceLogger != null) {
			faceLogger.saveLog();
		}

		// The generic failure text is used unless the switch finds a more specific one for
		// NOTVIDEO, ACTIONBLEND or TIMEOUT.
		int resultId = R.string.liveness_detection_failed;

		Logger.log("人脸对比失败：" + detectionFailedType.name());

		switch (detectionFailedType) {
		case NOTVIDEO:
			resultId = R.string.liveness_detection_failed_not_video;

			break;
		case ACTIONBLEND:
			resultId = R.string.liveness_detection_failed_action_blend;

			break;
		case TIMEOUT:
			resultId = R.string.liveness_detection_failed_timeout;
			break;
		default:
			break;
		}

		finishWithResult(resultId);
	}

	@Override
	public void onFrameDetected(long timeout, DetectionFrame detectionFrame) {

		FaceInfo info = detectionFrame.getFaceInfo();
		if (info != null) {
			float pitch = info.pitch;
			float yaw = info.yaw;
			float faceQuality = info.faceQuality;
			// A quality above 40 extends the run and any lower frame resets it to zero. The sixth
			// good frame in a row makes the count 6 and calls startDetection, and later calls are
			// ignored by its guard.
			if (faceQuality > 40) {
				faceGoodFrames++;
			} else {
				faceGoodFrames = 0;
			}
			if (faceGoodFrames > 5) { // 连续多帧人脸质量合格时自动开始检测
				startDetection();
			}
		}
		// Only a positive time left posts a timeout check.
		scheduleUpdate(timeout);
		// Fed every frame, including ones with no face info.
		faceMask.setFaceInfo(detectionFrame);
	}

	/**
	 * 图片上传
	 * @param detectionFrames
	 */
	void uploadFrames(List<DetectionFrame> detectionFrames) {
		progressBar.setVisibility(View.VISIBLE);
		RequestParams requestParams = new RequestParams();
		// The "" prefix turns a null faceId into the text "null" rather than failing.
		requestParams.put("person_name", "" + faceId);
		// Parts are numbered from 1: the first frame goes as rect1 and img1, the second as rect2
		// and img2, and so on.
		int count = 1;
		for (DetectionFrame frame : detectionFrames) {
			Rect rect = new Rect();
			// Fills rect with the crop's bounds, which are sent alongside the image as
			// "left,top,right,bottom".
			byte[] data = frame.getCroppedFaceImageData(rect);

			String rectStr = rect.left + "," + rect.top + "," + rect.right
					+ "," + rect.bottom;
			requestParams.put("rect" + count, rectStr);
			requestParams
					.put("img" + count, new ByteArrayInputStream(data));
			count++;
		}

		VerifyResponseHandler verifyResponseHandler = new VerifyResponseHandler(
				this);
		uploader.post(FaceConfig.getVerifyUrl(), requestParams,
				verifyResponseHandler);
		// Recorded when the post is issued, not when the reply arrives.
		lastUploadTime = System.currentTimeMillis();
	}

	void finishWithResult(int resultId) {
		String result = getResources().getString(resultId);
		byte[] bestImageData = null;
		FaceIDDataStruct struct = null;
		try {
			resultJson.put("result", result);
			// Fetched on every outcome, but only the success branch reads it.
			struct = detector.getFaceIDDataStruct(300);
			if (resultId == R.string.verify_success) {

				resultJson.put("delta", struct.delta);
				bestImageData = struct.images.get("image_best");
			} else {
				// Failure reasons are toasted to the user, while success shows no toast.
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent();
		// The caller receives the JSON as a string and the best image bytes, which stay null
		// unless verification succeeded.
		intent.putExtra("callback", resultJson.toString());
		intent.putExtra("image_best", bestImageData);

		setResult(RESULT_OK, intent);
		finish();
	}

	// -------------- Utility methods ---------------------

	public void showStep(Detector.DetectionType detectionType, long timeout) {
		stepController.showStep(detectionType, timeout, bottomTipsLayout);
		faceMask.setFaceInfo(null);

		// The first step plays its own prompt. Later steps play the next-step sound, then the
		// prompt for that step.
		if (stepIndex == 0) {
			voicePlayer.play(voicePlayer.getSoundResId(detectionType));
		} else {
			voicePlayer.play(R.raw.next_step);
			voicePlayer.playNext(detectionType);

		}

	}

	public void scheduleUpdate(long timeout) {
		if (timeout > 0) {
			// 超时判断
			handler.post(new DetectionTimeoutTask(this, timeout));

		}
	}

	// ----------------- Camera preview ----------------------------------

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// The flag lets bindPreview start the preview only once a surface exists. The detector
		// listener and preview callback are attached here too, so no frames reach the detector
		// before the preview runs.
		surfaceReady = true;
		bindPreview();
		detector.setDetectionListener(this);
		cameraHelper.setPreviewCallback(this);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		surfaceReady = false;

		// Returning false means the view does not release the SurfaceTexture itself.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	private void bindPreview() {
		if (surfaceReady) {
			cameraHelper.startPreview(previewTexture.getSurfaceTexture());
		}
	}

	/**
	 *
	 * through Android lifecycle
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Passing null removes every pending callback, which stops the ticker and any timeout
		// tasks before the camera closes.
		handler.removeCallbacksAndMessages(null);
		if (FaceConfig.debugMode || FaceConfig.livenessType == 5) {
			if (faceLogger != null) {
				faceLogger.saveLog();
			}
		}
		cameraHelper.closeCamera();
		camera = null;
		voicePlayer.release();
		// Finishing on pause means leaving the screen ends this check, and no new result is set
		// here.
		finish();
	}

	/*
	 *
	 * through Android lifecycle
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detector != null) {
			// The null check covers a destroy that comes before initDetector has assigned the
			// detector.
			detector.release();
		}
        tipHelper.dismiss();
        stepController.release();
	}
}
