/*
 * Holds one location snapshot. startLocation replaces it with LocationHelper's newest fix, and
 * each getter reads from that snapshot. Until startLocation runs, the getters return the fields of
 * a freshly constructed LocationBean.
 */
package com.obsavia.borrowers.util;

import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.login.bean.LocationBean;

/**
 * Title:GpsHelper
 * <p>
 * Description:
 * 取现页面的定位：startLocation 读取最近一次定位，之后的 getter 返回它的纬度、经度和地址
 * </p>
 */
public class GpsHelper {

	private final SoftApplication application;
	private LocationBean location = new LocationBean();

	public GpsHelper(SoftApplication application) {
		this.application = application;
	}

	public void startLocation() {
		location = LocationHelper.getLocation(application);
	}

	public String getLatitude() {
		return location.latitude;
	}

	public String getLongitude() {
		return location.longitude;
	}

	public String getAddress() {
		return location.location;
	}
}
