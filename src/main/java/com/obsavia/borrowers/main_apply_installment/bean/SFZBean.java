/*
 * Serializable holder for ID-card OCR results; every field starts as an empty string, not null.
 */
package com.obsavia.borrowers.main_apply_installment.bean;

import java.io.Serializable;

/**
 * OCR 扫描结果
 *
 */
public class SFZBean implements Serializable {

	private static final long serialVersionUID = 4933299049724623803L;

	/** 身份证正面图片机器地址 **/
	public String imagePath = "";
	
	/** 身份证头像图片机器地址 **/
	public String headImagePath = "";

	/**　地址 **/
	public String address = "";

	/** 出生日期 **/
	public String birthday = "";
	
	/** 性别 **/
	public String gender = "";
	
	/** 身份证号 **/
	public String id_card_number = "";
	
	/** 名字 **/
	public String name = "";
	
	/** 民族 **/
	public String race = "";
	
	/** 正反面标志 **/
	public String side = "";
	
}
