/*
 * Handles the delayed pull-to-refresh message 0: it stops HomeFragment's spinner and calls
 * loadHomeData. Any other message code is ignored.
 */
package com.obsavia.borrowers.main.fragment;

import android.os.Handler;
import android.os.Message;

class HomeRefreshHandler extends Handler {
	final HomeFragment fragment;

	HomeRefreshHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.swipeRefreshLayout.setRefreshing(false);
			fragment.loadHomeData();
			break;
		}
	}
};
