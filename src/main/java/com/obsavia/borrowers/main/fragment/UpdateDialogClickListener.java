/*
 * Handles both buttons of the update dialog. Any click dismisses the dialog and clears
 * AboutFragment.updateDialog, and only a click on the view with id textView3 starts downloading
 * from downloadUrl.
 */
package com.obsavia.borrowers.main.fragment;

import android.view.View;

import com.obsavia.borrowers.R;

class UpdateDialogClickListener implements View.OnClickListener {
	final AboutFragment fragment;

	UpdateDialogClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.updateDialog != null && fragment.updateDialog.isShowing()) {
			fragment.updateDialog.dismiss();
			fragment.updateDialog = null;
		}
		switch (v.getId()) {
		case R.id.textView3:
			fragment.startDownload(fragment.downloadUrl);
			break;
		}
	}
}
