/*
 * Opens SysMsgDetailActivity for the tapped row of the platform-message list, passing that row's
 * MsgBean from the activity's messages list.
 */
package com.obsavia.borrowers.msgpush.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obsavia.borrowers.util.NavigationUtils;

/**
 * listview点击事件
 *
 */
class SysMsgListItemClickListener implements AdapterView.OnItemClickListener {
	
	final SysMsgListActivity activity;
	
	SysMsgListItemClickListener( SysMsgListActivity activity ) {
		
		this.activity = activity;
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// List positions run one ahead of messages indexes, so tapping position 1 opens
		// messages.get(0).
		NavigationUtils.startActivityWithBean(activity.mContext, SysMsgDetailActivity.class, activity.messages.get(position-1));
	}

}
