/*
 * Maps a tap's position straight to repayList, so the list and the rows must be in the same order;
 * NavigationUtils carries the chosen entry on to RepayBAct.
 */
package com.obsavia.borrowers.main_repayment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obsavia.borrowers.util.NavigationUtils;

/**
 * A tapped loan opens RepayBAct with that loan under "serializableBean".
 */
class RepayAListItemListener implements AdapterView.OnItemClickListener {
    final RepayAListAct activity;

    RepayAListItemListener(RepayAListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavigationUtils.startActivityWithBean(activity.mContext, RepayBAct.class, activity.repayList.get(position));
    }
}
