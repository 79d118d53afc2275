/*
 * Serializable holder for three string fields, msgtype, msgid and url, with no behavior of its
 * own.
 */
package com.obsavia.borrowers.msgpush.bean;

import java.io.Serializable;

public class JPushBean implements Serializable {
	private static final long serialVersionUID = 4855864607224326501L;
	public String msgtype;
	public String msgid;
	public String url;
}
