/*
 * Reports the phone model, OS release and ANDROID_ID for request fields. Model and version come
 * from Build. Only the device ID needs the context, and it is null when the helper was built
 * without one.
 */
package com.obsavia.borrowers.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Title:DeviceInfo
 * <p>
 * Description:
 * 手机信息：型号、系统版本、设备标识（请求报文的 mobiletype / sys / deviceid）
 * </p>
 */
public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * 手机型号，例如 "MI 6"
	 */
	public String getModel() {
		return Build.MODEL;
	}

	/**
	 * 系统版本，例如 "8.0.0"
	 */
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 设备标识（Settings.Secure.ANDROID_ID），无需读取手机状态权限
	 * @return 设备标识；取不到时为null
	 */
	public String getDeviceId() {
		if (context == null) {
			return null;
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
