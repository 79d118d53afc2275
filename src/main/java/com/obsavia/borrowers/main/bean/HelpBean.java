/*
 * Holds one help text string as the public field helpinfo.
 */
package com.obsavia.borrowers.main.bean;

public class HelpBean {
	public String helpinfo;//内容
}
