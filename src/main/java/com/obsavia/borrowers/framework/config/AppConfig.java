/*
 * Reads the bundled AppConfig.json asset into an AppInfo holding the server address and channel
 * and device fields. getAppConfigInfo opens the asset and hands the stream to parse, which buffers
 * it, builds a JSONObject and copies eleven string keys. Any exception, including one missing key,
 * makes getAppConfigInfo return null instead of a partly filled object. parse also stores its
 * result in the static appInfo field, so each call replaces that shared instance.
 */
package com.obsavia.borrowers.framework.config;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {

	private static AppInfo appInfo;

	private AppConfig() {
	}

	public static AppInfo getAppConfigInfo(Context context) {
		AssetManager assetManager = context.getAssets();
		AppInfo info;
		// try-with-resources closes the asset stream whether or not parse throws.
		try (InputStream input = assetManager.open("AppConfig.json")) {
			info = parse(input);
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	private static AppInfo parse(InputStream inputStream) throws IOException,
			JSONException {
		appInfo = new AppInfo();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i = -1;
		// Copies one byte at a time until read() returns -1 at end of stream.
		while ((i = inputStream.read()) != -1) {
			baos.write(i);
		}
		// toString decodes with the platform default charset, which is UTF-8 on Android.
		String jsonString = baos.toString();
		JSONObject jsonObject = new JSONObject(jsonString);
		// getString throws JSONException when a key is absent, so every key read here must be
		// present in the asset.
		appInfo.serveraddress = jsonObject.getString("server_address");
		appInfo.apptime = jsonObject.getString("apptime");
		appInfo.chanbankid = jsonObject.getString("chanbankid");
		appInfo.chanid = jsonObject.getString("chanid");
		appInfo.chanpassword = jsonObject.getString("chanpassword");
		appInfo.chanuserid = jsonObject.getString("chanuserid");
		appInfo.mobiletype = jsonObject.getString("mobiletype");
		appInfo.serviceid = jsonObject.getString("serviceid");
		appInfo.sys = jsonObject.getString("sys");
		appInfo.version = jsonObject.getString("version");
		appInfo.opersysterm = jsonObject.getString("opersysterm");
		
		baos.close();
		inputStream.close();
		return appInfo;
	}
}
