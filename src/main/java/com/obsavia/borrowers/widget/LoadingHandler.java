/*
 * Drives the loading dialog's dot text: each message 1 shows one to three dots and, while the
 * dialog is showing, schedules the next tick 300 ms later, giving ".", "..", "...", ".".
 */
package com.obsavia.borrowers.widget;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
	final LoadingDialog dialog;
	private int dotCount = 0;

	LoadingHandler(LoadingDialog loadingDialog) {
		super();
		dialog = loadingDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			StringBuilder str = new StringBuilder();
			// Wraps after three dots: 3 resets to 0, then the increment makes it 1.
			if (dotCount >= 3) {
				dotCount = 0;
			}
			dotCount++;
			for (int i = 0; i < dotCount; i++) {
				str.append('.');
			}
			dialog.dotsView.setText(str.toString());
			if (dialog.isShowing()) {
				dialog.dotsHandler.sendEmptyMessageDelayed(1, 300);
			} else {
				// Resets so that the next show starts again at one dot.
				dotCount = 0;
			}
			break;
		}
	}

}
