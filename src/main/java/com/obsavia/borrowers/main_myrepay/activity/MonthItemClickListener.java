/*
 * Holds a TobeRepayMonAct for row-tap handling; the onItemClick body is empty, so tapping a row
 * does nothing.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 本月对账界面，点击项对应的监听器
 */
class MonthItemClickListener implements AdapterView.OnItemClickListener {
    final TobeRepayMonAct activity;

    MonthItemClickListener(TobeRepayMonAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }
}
