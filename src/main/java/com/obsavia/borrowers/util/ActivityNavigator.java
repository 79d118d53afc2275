/*
 * Offers alias names over NavigationUtils. start and startActivity both call
 * startActivityWithBean, and startActivityForResult and startForResult both call
 * startActivityForResultWithBean. Each pair therefore behaves identically, and a non-null bean
 * always travels in the same extra.
 */
package com.obsavia.borrowers.util;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;

/**
 * Title:ActivityNavigator
 * <p>
 * Description:
 * 页面跳转，与 NavigationUtils 相同（对象放在extra "serializableBean"）
 * </p>
 */
public class ActivityNavigator {

	/**
	 * 启动页面，同 NavigationUtils.startActivityWithBean
	 */
	public static void start(Context context, Class<?> cls, Serializable bean) {
		NavigationUtils.startActivityWithBean(context, cls, bean);
	}

	/**
	 * 启动页面，同 NavigationUtils.startActivityWithBean
	 */
	public static void startActivity(Context context, Class<?> cls, Serializable bean) {
		NavigationUtils.startActivityWithBean(context, cls, bean);
	}

	/**
	 * 启动页面并等待返回结果，同 NavigationUtils.startActivityForResultWithBean
	 */
	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode,
			Serializable bean) {
		// The result comes back to this activity's onActivityResult with requestCode. The target
		// reads the bean with getSerializableExtra.
		NavigationUtils.startActivityForResultWithBean(activity, cls, requestCode, bean);
	}

	/**
	 * 启动页面并等待返回结果，同 startActivityForResult
	 */
	public static void startForResult(Activity activity, Class<?> cls, int requestCode,
			Serializable bean) {
		NavigationUtils.startActivityForResultWithBean(activity, cls, requestCode, bean);
	}
}
