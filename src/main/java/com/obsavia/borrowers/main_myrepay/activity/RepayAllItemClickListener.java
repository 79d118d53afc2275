/*
 * Opens RepayDetailAct for a tapped row of TobeRepayAllAct, passing the loan at that position.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obsavia.borrowers.util.NavigationUtils;

/**
 * 还款全项界面列表监听器
 */
class RepayAllItemClickListener implements AdapterView.OnItemClickListener {
    final TobeRepayAllAct activity;

    RepayAllItemClickListener(TobeRepayAllAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes loanList directly, which holds only while the list view shows exactly
        // loanList with no header rows.
        NavigationUtils.startActivityWithBean(activity.mContext, RepayDetailAct.class, activity.loanList.get(position));
    }
}
