/*
 * Returns the newest last-known fix among the enabled providers, plus the first address line for
 * it. Nothing asks for a fresh location, so the result can be old, or empty when no provider has
 * ever had a fix.
 */
package com.obsavia.borrowers.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.obsavia.borrowers.login.bean.LocationBean;

import java.util.List;

/**
 * Title:LocationHelper
 * <p>
 * Description:
 * 读取最近一次定位（各个已开启的定位方式中最新的一个）及其地址
 * </p>
 */
public class LocationHelper {

	/**
	 * @return 经纬度与地址；没有定位或没有定位权限时各字段为null
	 */
	public static LocationBean getLocation(Context context) {
		LocationBean bean = new LocationBean();
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location last = null;
			// Only providers that are currently enabled are queried.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// The newer time wins. For example, a network fix at time 1000 beats a GPS fix at
				// time 900.
				if (location != null && (last == null || location.getTime() > last.getTime())) {
					last = location;
				}
			}
			if (last != null) {
				bean.latitude = String.valueOf(last.getLatitude());
				bean.longitude = String.valueOf(last.getLongitude());
				// Geocoder.getFromLocation runs on the calling thread and asks for at most one
				// address.
				List<Address> addresses = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					bean.location = addresses.get(0).getAddressLine(0);
				}
			}
		} catch (Exception e) {
			// 无定位权限或地址解析失败：保留已取得的字段
			e.printStackTrace();
		}
		return bean;
	}
}
