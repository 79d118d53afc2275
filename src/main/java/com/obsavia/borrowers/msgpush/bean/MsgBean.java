/*
 * One message row that Gson fills from server JSON by field name; it is Serializable so a row can
 * be passed to SysMsgDetailActivity.
 */
package com.obsavia.borrowers.msgpush.bean;

import java.io.Serializable;

/**
 * 消息列表对象
 * 
 */
public class MsgBean implements Serializable {

	private static final long serialVersionUID = 7512219577470509244L;
	/**手机号码 */
	public String mobile;
	public String msgcontext;
	public String msgid;
	public String msgtitle;
	public String receflag;
	public String senddate;

}
