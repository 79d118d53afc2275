/*
 * Lazily creates one SharedPreferences-backed singleton over the private APPLICATION_SP file. It
 * exposes typed getters and setters for logout time, unread message count, the guide flag, a test
 * IP and arbitrary string keys. Every setter calls commit, which writes synchronously on the
 * calling thread before returning.
 */
package com.obsavia.borrowers.framework.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsavia.borrowers.application.SoftApplication;

/**
 * SharedPreferences管理
 */
public class PrefsManager {
	/**
	 * Static, but assigned only in the constructor, so it is set once getInstance has run; every
	 * instance method is reached through getInstance.
	 */
	private static SharedPreferences prefs;
	private static PrefsManager instance = null;

	private PrefsManager() {
		// Needs SoftApplication.instance to be set before getInstance is first called.
		prefs = SoftApplication.instance.getSharedPreferences("APPLICATION_SP", Context.MODE_PRIVATE);
	}

	public static synchronized PrefsManager getInstance() {
		if (instance == null) {
			instance = new PrefsManager();
		}
		return instance;
	}

	/**
	 * 保存logoutTime
	 * 
	 * @param logoutTime
	 */
	public void setLogoutTime(long logoutTime) {
		prefs.edit().putLong("logoutTime", logoutTime).commit();
	}

	/**
	 * 获取logoutTime
	 */
	public long getLogoutTime() {
		// Returns 0 when no logout time has been saved.
		return prefs.getLong("logoutTime", 0);
	}

	/**
	 * 保存未读消息数
	 */
	public void setUnReadMessageCount(int unReadMessageCount) {
		prefs.edit().putInt("unReadMessageCount", unReadMessageCount).commit();
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return 未读消息数
	 */
	public int getUnReadMessageCount() {
		// Returns 0 when no count has been saved or after clearUnReadMessageCount removes the key.
		return prefs.getInt("unReadMessageCount", 0);
	}

	/**
	 * 清空消息数
	 */
	public void clearUnReadMessageCount() {
		prefs.edit().remove("unReadMessageCount").commit();
	}
	
	/**
	 * 保存是否开启引导页
	 * @param isOpen
	 */
	public void setOpenGuide(boolean isOpen){
		prefs.edit().putBoolean("openGuide", isOpen).commit();
	}

	/**
	 * 是否开启引导页（首次启动为true）
	 */
	public boolean getOpenGuide(){
		// Defaults to true, so the guide shows until setOpenGuide(false) has been stored.
		return prefs.getBoolean("openGuide", true);
	}
	
	public void setTestIp(String ip){
		prefs.edit().putString("testip", ip).commit();
	}
	
	public void putString(String key, String value){
		prefs.edit().putString(key, value).commit();
	}
	
	public String getString(String key){
		// A key that is missing comes back as an empty string.
		return prefs.getString(key, "");
	}
}
