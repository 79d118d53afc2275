/*
 * Describes one API call: the operation, its string parameters, and how to turn the reply body
 * into an object. Each constructor sets either a parser or a response class and leaves the other
 * null. RequestTask tries the parser first.
 */
package com.obsavia.borrowers.framework.http;

import com.obsavia.borrowers.framework.parser.BaseParser;

import java.util.Map;

/**
 * 请求描述
 * 用于记录请求的属性值,请求参数以及解析类或返回对象类
 *
 */
public class Request {
	/*
	 * 请求方式
	 */
	private ApiOperation requestLine;

	/*
	 * parser 请求返回数据解析类 解析类和返回对象类必须填其一
	 */
	private BaseParser<?> parser;

	/*
	 * 请求返回对象
	 */
	private Class<?> responseType;

	/*
	 * http请求所有的key-value的值
	 */
	private Map<String, String> params;

	public Request(ApiOperation requestLine, Map<String, String> params, BaseParser<?> parser){
		this.requestLine = requestLine;
		this.params = params;
		this.parser = parser;
	}
	
	/**
	 * Leaves parser null, so the reply body is mapped onto this class as JSON.
	 */
	public Request(ApiOperation requestLine, Map<String, String> params, Class<?> responseType){
		this.requestLine = requestLine;
		this.params = params;
		this.responseType = responseType;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public ApiOperation getRequestLine() {
		return this.requestLine;
	}
	
	public BaseParser<?> getParser() {
		return this.parser;
	}

	public Class<?> getResponseType() {
		return this.responseType;
	}
}
