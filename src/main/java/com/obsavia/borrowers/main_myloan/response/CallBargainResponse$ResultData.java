package com.obsavia.borrowers.main_myloan.response;

/**
 * 合同接口返回实体bean
 * 
 */
public class CallBargainResponse$ResultData {
	/**
	 * 合同文本
	 */
	public String conttext;

}
