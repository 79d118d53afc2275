/*
 * BroadcastReceiver whose onReceive does nothing, so each broadcast delivered to it is ignored.
 */
package com.obsavia.borrowers.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受极光推送的广播
 *
 */
public class JpushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
