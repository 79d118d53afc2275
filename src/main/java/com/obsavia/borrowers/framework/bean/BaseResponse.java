/*
 * Serializable base for server replies, with a status code and description as public strings.
 */
package com.obsavia.borrowers.framework.bean;

import java.io.Serializable;

/**
 * 返回结果对象的基类 
 *
 */
public abstract class BaseResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 返回状态码
	 */
	public String code;
	/**
	 * 结果描述
	 */
	public String message;
}
