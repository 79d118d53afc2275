/*
 * Takes the reply to the business-message list request, stops BusinessMsgActivity's loading
 * indicators, then shows the page or a toast. It reads and writes the activity's pageNo, pageSize,
 * messages, listView and adapter fields directly.
 */
package com.obsavia.borrowers.msgpush.activity;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.msgpush.response.MsgResponse;

/**
 * 企业消息回调
 * 
 */
class BusinessMsgCallback implements ResponseCallback {

	final BusinessMsgActivity activity;
	
	BusinessMsgCallback( BusinessMsgActivity activity ){
		
		this.activity =activity;
		
	}
	@Override
	public void onComplete(Object result, String requestCode) {
		
		handleMsgResponse( (MsgResponse)result, requestCode );
		
	}
	
	public void handleMsgResponse ( MsgResponse response, String requestCode  ){
		
		activity.finishLoading();
		activity.dismissProgressDialog();
    	if ( response != null ) {
    		if ( "000000".equals( response.code ) ) {
    			// Load-more stays on only when a full page came back: with pageSize 10, a list of
    			// 10 turns it on, while 9 items or a null list turn it off.
    			if( response.datalist != null && response.datalist.size() >= activity.pageSize ) {
    				activity.listView.setPullLoadEnable(true);
    			} else {
    				activity.listView.setPullLoadEnable(false);
    			}
    			if( response.datalist != null ) {
	    			// Page 1 replaces the list, so a refresh shows no old rows; any later page is
	    			// appended.
	    			if( 1 == activity.pageNo ) {
	    				activity.messages =response.datalist;
	    			} else {
	    				activity.messages.addAll(response.datalist);
	    			}
					activity.adapter.setMsgList(activity.messages);
    			}
    		} else if ( "ERROR".equals(response.code) ) {
    			
    			activity.showToast("服务器错误");
    		} else {
    			activity.showToast(response.message);
    		}
    	}else {
			activity.showToast("网络异常");
		}
		
		// A page that failed to load is asked for again by the next load-more.
		if ( ( response == null || !"000000".equals( response.code ) ) && activity.pageNo > 1 ) {
			activity.pageNo--;
		}
	}

}
