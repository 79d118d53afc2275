/*
 * Converts any object to JSON through one shared Gson instance with default settings.
 */
package com.obsavia.borrowers.util;

import com.google.gson.Gson;

/**
 * Title:GsonUtils
 * <p>
 * Description:
 * 对象转JSON字符串
 * </p>
 */
public class GsonUtils {

	private static final Gson GSON = new Gson();

	/**
	 * 对象转为JSON字符串（字段名即JSON的key，null字段不输出）
	 */
	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}
}
