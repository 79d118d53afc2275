package com.obsavia.borrowers.main.bean;

import java.io.Serializable;

public class ContentDataBean implements Serializable {
	private static final long serialVersionUID = -6613714618229614983L;
	public String contsignnum;// 待签合同数
	public String contfinishnum;// 履约合同数
	public String contovernum; //结清合同数
	public String massagenum;//消息数
	public  String credamttotal; //总额度
	public String credvaild; //有效期
	public String useamt;// 已用额度
	public String leftamt; //可用额度
	public String totalamt; // 已付额
	public String totaloveramt;//  未付额
	public String begindate;// 到期日期
	public String enddate;// 账单日
}
