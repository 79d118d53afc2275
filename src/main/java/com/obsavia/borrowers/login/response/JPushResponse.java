/*
 * Holds the push reply; JPushPaser fills mJPushBean from the notification's custom extra JSON, and
 * MyReceiver reads it.
 */
package com.obsavia.borrowers.login.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.msgpush.bean.JPushBean;

public class JPushResponse extends BaseResponse 
{
	private static final long serialVersionUID = 3349646115781925567L;
	
	/**
	 * extra 中的内容*/
	public JPushBean mJPushBean;
}
