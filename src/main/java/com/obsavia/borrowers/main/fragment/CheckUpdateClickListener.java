/*
 * Forwards a click on the check-update row to AboutFragment.checkVersion, which starts the server
 * version query.
 */
package com.obsavia.borrowers.main.fragment;

import android.view.View;

class CheckUpdateClickListener implements View.OnClickListener {
	final AboutFragment fragment;

	CheckUpdateClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 检查版本
		fragment.checkVersion();
	}
}
