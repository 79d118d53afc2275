/*
 * Takes the reply to the platform-message list request for SysMsgListActivity, ends its progress
 * dialog and pull loading, then shows the page or a toast. It reads and writes the activity's
 * pageNo, pageSize, messages, listView and adapter fields directly.
 */
package com.obsavia.borrowers.msgpush.activity;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.msgpush.response.MsgResponse;

/**
 * 平台消息回调
 * 
 */
class SysMsgListCallback implements ResponseCallback {
	
	final SysMsgListActivity activity;
	
	SysMsgListCallback( SysMsgListActivity activity ) {
		
		this.activity = activity;
		
	}

	@Override
	public void onComplete(Object result, String requestCode) {
		
		handleMsgListResponse( (MsgResponse)result, requestCode );
		
	}
	
	public void handleMsgListResponse ( MsgResponse response, String requestCode  ){
		
		activity.dismissProgressDialog();
		activity.finishLoading();

		if ( response != null ) {
    		if ( "000000".equals( response.code ) ) {
    			// A short page ends paging: with pageSize 10, a list of 10 keeps load-more on,
    			// while 7 items or a null list turn it off.
    			if( response.datalist != null && response.datalist.size() >= activity.pageSize ) {
    				activity.listView.setPullLoadEnable(true);
    			} else {
    				activity.listView.setPullLoadEnable(false);
    			}
    			if( response.datalist != null ) {
    				// Page 1 replaces the list so a refresh shows no old rows; any later page is
    				// appended to it.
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
