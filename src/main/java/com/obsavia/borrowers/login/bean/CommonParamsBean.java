/*
 * Serializable holder for common server parameters: face business and similarity settings for the
 * login and sales entry screens, age limits for two loan types and a work schedule, all kept as
 * strings.
 */
package com.obsavia.borrowers.login.bean;

import java.io.Serializable;

/**
 * 常用参数
 */
public class CommonParamsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String broweridpara;//登陆界面人脸业务参数
	public String browerfacepara;//登陆界面人脸相似度参数
	public String salesidpara;//销售录入界面人脸业务参数
	public String salesfacepara;//销售录入界面界面人脸相似度参数
	/**
	 * In both age pairs the suffix 1 is the maximum and 2 the minimum.
	 */
	public String stu_agelimit1;//最大年龄(学信贷)
	public String stu_agelimit2;//最小年龄(学信贷)
	public String xyk_agelimit1;//最大年龄(信用卡)
	public String xyk_agelimit2;//最小年龄(信用卡)
	public String workdate;//角色设置权限时展示工作时间排班表
}
