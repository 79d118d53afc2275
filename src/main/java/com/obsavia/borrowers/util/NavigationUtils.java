package com.obsavia.borrowers.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Title:NavigationUtils
 * <p>
 * Description:
 * 页面跳转工具类，可携带一个序列化对象
 * </p>
 */
public class NavigationUtils {

	/** 携带对象的extra名称，目标页面用 getSerializableExtra 读取 */
	private static final String EXTRA_BEAN = "serializableBean";

	/**
	 * 启动页面
	 * @param context 上下文；不是Activity时以新任务启动
	 * @param cls 目标页面
	 * @param bean 携带的对象，为null时不携带
	 */
	public static void startActivityWithBean(Context context, Class<?> cls, Serializable bean) {
		Intent intent = buildIntent(context, cls, bean);
		// Starting from an application or service context needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 启动页面并等待返回结果
	 * @param activity 发起页面，结果回到它的 onActivityResult
	 * @param cls 目标页面
	 * @param requestCode 请求码
	 * @param bean 携带的对象，为null时不携带
	 */
	public static void startActivityForResultWithBean(Activity activity, Class<?> cls,
			int requestCode, Serializable bean) {
		activity.startActivityForResult(buildIntent(activity, cls, bean), requestCode);
	}

	private static Intent buildIntent(Context context, Class<?> cls, Serializable bean) {
		Intent intent = new Intent(context, cls);
		if (bean != null) {
			intent.putExtra(EXTRA_BEAN, bean);
		}
		return intent;
	}
}
