/*
 * Loading dialog that spins an icon in an endless rotation and cycles a row of dots through
 * LoadingHandler. The layout is inflated and the animation built once, in the constructor. show
 * starts the rotation and queues the first dot message; the handler then keeps rescheduling itself
 * for as long as the dialog is showing. dismiss cancels the rotation, and the dot loop stops by
 * itself on its next tick. setTitle writes into the layout's own text view.
 */
package com.obsavia.borrowers.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavia.borrowers.R;

/**
 * 进度条Dialog
 * 
 */
public class LoadingDialog extends Dialog {
	private TextView titleView;
	private ImageView icon;
	private boolean cancelable = true;
	private RotateAnimation rotateAnimation;
	TextView dotsView;
	/**
	 * Shared with LoadingHandler, which reposts message 1 on it while the dialog is showing.
	 */
	Handler dotsHandler = new LoadingHandler(this);

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog_bocop);
		initViews();
	}

	private void initViews() {
		setContentView(View.inflate(getContext(), R.layout.dialog_loading_layout, null));
		icon = (ImageView) findViewById(R.id.iv_route);
		titleView = (TextView) findViewById(R.id.tv);
		dotsView = (TextView) findViewById(R.id.tv_point);
		initAnimation();
		getWindow().setWindowAnimations(R.style.LoadingDialogAnimation);
	}

	private void initAnimation() {
		// Rotating from 360 down to 0 degrees around the icon's centre makes the spin
		// counter-clockwise; one turn takes 2000 ms and restarts forever.
		rotateAnimation = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, .5f,
				RotateAnimation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
		// A start time of -1 means the animation begins on the first frame it is drawn.
		rotateAnimation.setStartTime(-1);
	}

	@Override
	public void show() {
		icon.startAnimation(rotateAnimation);
		// The message is only queued here, so the first dot tick runs after show has returned.
		dotsHandler.sendEmptyMessage(1);
		super.show();
	}

	@Override
	public void dismiss() {
		rotateAnimation.cancel();
		super.dismiss();
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Only the layout's text view changes; super.setTitle is not called, so no window title is
		// set.
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}
}
