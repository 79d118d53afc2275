package com.obsavia.borrowers.msgpush.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.msgpush.bean.MsgBean;

import java.util.ArrayList;

/**
 * 平台消息返回值类
 * 
 */
public class MsgResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null when resultdata is empty; callbacks check this.
	 */
	public ArrayList<MsgBean> datalist;

}
