/*
 * Takes the reply to a business-message detail request for BusinessMsgDetailActivity and shows a
 * toast for any reply whose code is not "000000".
 */
package com.obsavia.borrowers.msgpush.activity;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.msgpush.response.MsgDetailResponse;

/**
 * 企业消息详情回调
 * 
 */
class BusinessMsgDetailCallback implements ResponseCallback {

	final BusinessMsgDetailActivity activity;
	
	BusinessMsgDetailCallback( BusinessMsgDetailActivity activity ){
		
		this.activity =activity;
		
	}
	@Override
	public void onComplete(Object result, String requestCode) {
		
		handleMsgDetailResponse( (MsgDetailResponse)result, requestCode );
		
	}
	
	public void handleMsgDetailResponse ( MsgDetailResponse response, String requestCode  ){
		
    	// A null reply gets the network toast, code "ERROR" gets a fixed server-error toast, and
    	// any other code except "000000" shows the reply's own message.
    	if ( response != null ) {
    		if ( "000000".equals( response.code ) ) {
    			
    		} else if ( "ERROR".equals(response.code) ) {
    			
    			activity.showToast("服务器错误");
    		} else {
    			activity.showToast(response.message);
    		}
    	}else {
			activity.showToast("网络异常");
		}
		
	}

}
