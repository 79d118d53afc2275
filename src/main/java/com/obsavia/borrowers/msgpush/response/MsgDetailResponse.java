/*
 * Detail reply whose static mMsgBean, filled by MsgDetailParser, is shared by every instance.
 */
package com.obsavia.borrowers.msgpush.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.msgpush.bean.MsgBean;

/**
 * 系统消息详情响应类
 * 
 */
public class MsgDetailResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
    public static MsgBean mMsgBean;
}
