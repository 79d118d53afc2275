/*
 * Animates a view's horizontal scroll from a start offset to a target offset in fixed steps. The
 * first message carries the view in obj, the start X in arg1 and the target X in arg2. Later ticks
 * are empty messages the handler sends to itself every scrollStepTime ms. step, currentX and
 * targetX persist between ticks, and reset clears step and running so that the next message starts
 * a new animation.
 */
package com.obsavia.borrowers.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class ScrollHandler extends Handler {
	final SwipeListView listView;

	ScrollHandler(SwipeListView listView) {
		super();
		this.listView = listView;
	}

	View targetView;
	int currentX;
	int targetX;
	int step = 0;
	private boolean running = false;

	private void reset() {
		running = false;
		step = 0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		boolean end = false;
		if (step == 0) {
			if (running) {
				return;
			}
			running = true;
			targetView = (View) msg.obj;
			currentX = msg.arg1;
			targetX = msg.arg2;
			// 每次滚动剩余距离的十分之一
			step = (int) ((targetX - currentX) * listView.scrollStepTime * 1.0 / listView.scrollDuration);
			if (step < 0 && step > -1) {
				step = -1;
			} else if (step > 0 && step < 1) {
				step = 1;
			}

			// Distances under 10 px jump straight to the target, which also covers a computed step
			// of 0.
			if (Math.abs(targetX - currentX) < 10) {
				targetView.scrollTo(targetX, 0);
				reset();
				return;
			}
		}
		currentX += step;
		// An overshoot is clamped to targetX and ends the animation.
		if ((step > 0 && currentX > targetX)
				|| (step < 0 && currentX < targetX)) {
			end = true;
			currentX = targetX;
		}
		targetView.scrollTo(currentX, 0);
		listView.invalidate();
		if (!end) {
			sendEmptyMessageDelayed(0, listView.scrollStepTime);
		} else {
			reset();
		}
	}
}
