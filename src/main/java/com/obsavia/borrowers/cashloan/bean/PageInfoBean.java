/*
 * Cash withdrawal page info from the server: the minimum amount ("500.00"), the terms on offer as
 * a comma list ("3,6,12") and the customer type sent back with the later requests.
 */
package com.obsavia.borrowers.cashloan.bean;

import java.io.Serializable;

public class PageInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mincashamt;// 最低取现金额
	public String appttermset;// 可选期数
	public String custtype;// 客户类型
}
