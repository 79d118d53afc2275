/*
 * Enum giving each confirm dialog its layout and window size. Each width is fixed when the enum
 * loads, as screen width times the ratio read through SoftApplication.instance, so that instance
 * must exist before DialogStyle is first used. applyToWindow always writes the width and keeps the
 * window's height unless a height other than -1 is set.
 */
package com.obsavia.borrowers.widget.dialog;

import android.view.Window;
import android.view.WindowManager;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.util.ScreenUtils;

public enum DialogStyle {
	DIALOG_DELETE(1.0f, -1, R.layout.dialog_sign_delete),
	DIALOG_CHNAGE(1.0f, -1, R.layout.dialog_change),
	DIALOG_WARNING(1.0f, -1, R.layout.dialog_sign_warning);

	public int width;
	public int height;
	public int layoutRes;

	DialogStyle(int width, int height, int layoutRes) {
		this.width = width;
		this.height = height;
		this.layoutRes = layoutRes;
	}

	DialogStyle(float widthRatio, int height, int layoutRes) {
		// Computed once per constant; e.g. a 1080 px screen with ratio 1.0 gives 1080.
		this((int) (ScreenUtils.getScreenWidth(SoftApplication.instance) * widthRatio), height,
				layoutRes);
	}

	public void applyToWindow(Window w) {
		WindowManager.LayoutParams params = w.getAttributes();
		params.width = width;
		if (height != -1) { // 默认自适应高度
			params.height = height;
		}
		w.setAttributes(params);
	}
}
