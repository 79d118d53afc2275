/*
 * Reports whether the device has a connected active network, answering false when the context, the
 * connectivity service or the active network info is missing.
 */
package com.obsavia.borrowers.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Title:NetworkUtils
 * <p>
 * Description:
 * 网络状态工具类
 * </p>
 */
public class NetworkUtils {

	/**
	 * 判断当前是否有可用网络
	 * @return 有已连接的活动网络时为true
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that exists but is still connecting counts as unavailable.
		return info != null && info.isConnected();
	}
}
