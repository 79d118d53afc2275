package com.obsavia.borrowers.main_myloan.response;

/**
 * 绑定协议返回实体bean
 * 
 */
public class BindBargainResponse$ResultData {
	/**
	 * 协议文本
	 */
	public String proctext;

}
