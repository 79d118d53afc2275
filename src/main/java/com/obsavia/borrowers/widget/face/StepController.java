/*
 * Picks three of the four head and face actions in random order for one liveness check and tracks
 * the current one through position, which runs from -1 before the first action to the list size
 * once all are done. showStep moves position to an action and puts its prompt into the given
 * layout. timeout shows the remaining seconds in a text view added to the root layout's top-right
 * corner on first use; release removes that view, so a later call builds it again.
 */
package com.obsavia.borrowers.widget.face;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 活体检测步骤：随机选择动作，显示动作提示及剩余时间
 */
public class StepController {

	/**
	 * 每次检测的动作数
	 */
	private static final int STEP_COUNT = 3;

	private final Activity activity;
	private final RelativeLayout rootLayout;
	/**
	 * 剩余时间，显示在根布局右上角
	 */
	private TextView timeoutText;
	private LinearLayout tipsLayout;

	/**
	 * 本次检测的动作（steps 与 detectionTypes 为同一列表）
	 */
	public List<Detector.DetectionType> detectionTypes;
	public List<Detector.DetectionType> steps;
	/**
	 * 当前动作的序号，-1 表示未开始
	 */
	public int position = -1;

	public StepController(Activity activity, RelativeLayout rootLayout) {
		this.activity = activity;
		this.rootLayout = rootLayout;
	}

	/**
	 * 随机选择 STEP_COUNT 个动作
	 */
	public void initSteps() {
		List<Detector.DetectionType> actions = new ArrayList<Detector.DetectionType>(Arrays.asList(
				Detector.DetectionType.BLINK, Detector.DetectionType.MOUTH,
				Detector.DetectionType.POS_YAW, Detector.DetectionType.POS_PITCH));
		// Shuffling and then taking the first three leaves one of the four actions out of each
		// check.
		Collections.shuffle(actions);
		detectionTypes = new ArrayList<Detector.DetectionType>(actions.subList(0, STEP_COUNT));
		steps = detectionTypes;
		position = -1;
	}

	/**
	 * 回到第一个动作
	 */
	public void resetSteps() {
		position = 0;
		if (timeoutText != null) {
			timeoutText.setVisibility(View.INVISIBLE);
		}
	}

	public void onAllStepsDone() {
		position = detectionTypes.size();
		if (timeoutText != null) {
			timeoutText.setVisibility(View.INVISIBLE);
		}
		if (tipsLayout != null) {
			setTip(tipsLayout, "检测完成，请稍候…");
		}
	}

	/**
	 * 显示动作提示
	 * @param timeoutSec 动作限时（秒）
	 */
	public void showStep(Detector.DetectionType type, long timeoutSec, LinearLayout layout) {
		// indexOf gives -1 for a type not in this check, such as POS_YAW_LEFT, and timeout then
		// shows nothing.
		position = detectionTypes.indexOf(type);
		tipsLayout = layout;
		if (layout != null) {
			setTip(layout, getTip(type));
		}
		timeout(timeoutSec * 1000);
	}

	/**
	 * 停止计时（可在后台线程调用，不操作界面）
	 */
	public void stop() {
		position = -1;
	}

	/**
	 * 显示当前动作的剩余时间
	 * @param remainingMs 剩余毫秒数
	 */
	public void timeout(long remainingMs) {
		// Any position outside the list, as left by stop, initSteps or onAllStepsDone, makes this
		// a no-op that does not hide text already shown.
		if (rootLayout == null || position < 0 || position >= detectionTypes.size()) {
			return;
		}
		if (timeoutText == null) {
			timeoutText = new TextView(activity);
			timeoutText.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootLayout.addView(timeoutText, params);
		}
		timeoutText.setVisibility(View.VISIBLE);
		// Rounds up to whole seconds: 1500 ms gives (1500 + 999) / 1000 = 2, and 1 ms still shows
		// 1秒.
		timeoutText.setText((remainingMs + 999) / 1000 + "秒");
	}

	public void release() {
		if (timeoutText != null && rootLayout != null) {
			rootLayout.removeView(timeoutText);
		}
		timeoutText = null;
		tipsLayout = null;
	}

	private void setTip(LinearLayout layout, String tip) {
		// Clearing the layout first makes each tip replace the previous one instead of stacking
		// under it.
		layout.removeAllViews();
		TextView text = new TextView(activity);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setText(tip);
		layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private String getTip(Detector.DetectionType type) {
		switch (type) {
		case BLINK:
			return "请眨眼";
		case MOUTH:
			return "请张嘴";
		case POS_YAW:
		case POS_YAW_LEFT:
		case POS_YAW_RIGHT:
			return "请缓慢左右摇头";
		case POS_PITCH:
		case POS_PITCH_UP:
		case POS_PITCH_DOWN:
			return "请缓慢点头";
		default:
			return "请保持头部居中";
		}
	}
}
