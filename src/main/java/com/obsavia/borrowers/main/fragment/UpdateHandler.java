/*
 * Turns update codes into UI: 1 shows the update dialog, 2 shows a latest-version toast and 3
 * shows a failure toast. Any other code, such as 0, does nothing.
 */
package com.obsavia.borrowers.main.fragment;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final AboutFragment fragment;

	UpdateHandler(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.showUpdateDialog();
			break;
		case 2:
			fragment.showToast("您已是最新版本");
			break;
		case 3:
			fragment.showToast("软件更新失败");
			break;
		}
	}
}
