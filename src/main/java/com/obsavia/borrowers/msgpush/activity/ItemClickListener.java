package com.obsavia.borrowers.msgpush.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obsavia.borrowers.util.NavigationUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {

    private final BusinessMsgActivity activity;

    ItemClickListener(BusinessMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a header row, so item positions are shifted by one
        activity.clickedPosition = position - 1;
        NavigationUtils.startActivityWithBean(activity.mContext, BusinessMsgDetailActivity.class, activity.messages.get(position - 1));
    }
}
