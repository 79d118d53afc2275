/*
 * Defines the contract for turning a response string into a BaseResponse subtype, and shares the
 * JSON key names the parsers use.
 */
package com.obsavia.borrowers.framework.parser;

import com.obsavia.borrowers.framework.bean.BaseResponse;

/**
 * 解析基类
 */
public abstract class BaseParser<T extends BaseResponse> {

	public static final String CODE = "code";
	public static final String MESSAGE = "message";
	public static final String RESULTDATA = "resultdata";

	public static final String DATALIST = "datalist";
	public static final String DATALIST2 = "datalist2";

	public abstract T parse(String json);
}
