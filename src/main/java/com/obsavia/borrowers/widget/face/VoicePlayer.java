/*
 * Plays the spoken prompt for a detection action from raw resources and holds at most one
 * MediaPlayer. playNext queues one prompt to follow the sound in progress, and the completion
 * listener releases the finished player before starting the queued one.
 */
package com.obsavia.borrowers.widget.face;

import android.content.Context;
import android.media.MediaPlayer;

import com.megvii.livenessdetection.Detector;
import com.obsavia.borrowers.R;

/**
 * 动作语音提示
 */
public class VoicePlayer {

	private final Context context;
	private MediaPlayer player;
	/**
	 * 当前声音播完后播放的声音，0 表示没有
	 */
	private int nextResId;

	public VoicePlayer(Context context) {
		this.context = context;
	}

	/**
	 * 停止当前声音并清除待播放的声音
	 */
	public void reset() {
		nextResId = 0;
		stopPlayer();
	}

	public void play(int rawRes) {
		reset();
		start(rawRes);
	}

	/**
	 * 当前声音播完后播放动作提示；没有正在播放的声音时立即播放
	 */
	public void playNext(Detector.DetectionType type) {
		int resId = getSoundResId(type);
		// start is only reached with no player held: here player is null, play resets first, and
		// the completion listener stops the old player first.
		if (player == null) {
			start(resId);
		} else {
			nextResId = resId;
		}
	}

	public int getSoundResId(Detector.DetectionType type) {
		switch (type) {
		case BLINK:
			return R.raw.action_blink;
		case MOUTH:
			return R.raw.action_mouth;
		case POS_YAW:
		case POS_YAW_LEFT:
		case POS_YAW_RIGHT:
			return R.raw.action_yaw;
		case POS_PITCH:
		case POS_PITCH_UP:
		case POS_PITCH_DOWN:
			return R.raw.action_pitch;
		default:
			// Types without a sound map to 0, which start ignores.
			return 0;
		}
	}

	public void release() {
		reset();
	}

	private void start(int rawRes) {
		if (rawRes == 0) {
			return;
		}
		try {
			player = MediaPlayer.create(context, rawRes);
		} catch (Exception e) {
			e.printStackTrace();
			player = null;
		}
		if (player == null) {
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				int next = nextResId;
				nextResId = 0;
				stopPlayer();
				start(next);
			}
		});
		player.start();
	}

	private void stopPlayer() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		player.release();
		player = null;
	}
}
