/*
 * Background thread that downloads the update with AboutFragment.downloadApk and then calls
 * installApk. On success it dismisses the progress dialog. Any exception, including a signer
 * mismatch, also dismisses the dialog and posts code 3 to updateHandler, which shows a failure
 * toast.
 */
package com.obsavia.borrowers.main.fragment;

import android.app.ProgressDialog;

import java.io.File;

class DownloadThread extends Thread {
	final AboutFragment fragment;
	private final String url;
	private final ProgressDialog dialog;

	DownloadThread(AboutFragment fragment, String url, ProgressDialog dialog) {
		this.fragment = fragment;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			File file = AboutFragment.downloadApk(url, dialog);
			fragment.installApk(file);
			dialog.dismiss();
		} catch (Exception e) {
			dialog.dismiss();
			fragment.updateHandler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
