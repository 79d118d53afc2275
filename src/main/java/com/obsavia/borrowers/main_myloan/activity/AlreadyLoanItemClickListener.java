/*
 * Item-click listener tied to an AlreadyLoanAct; it stores the activity reference but takes no
 * action when a list row is tapped.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.view.View;
import android.widget.AdapterView;

class AlreadyLoanItemClickListener implements AdapterView.OnItemClickListener {
    final AlreadyLoanAct owner;
    
    AlreadyLoanItemClickListener(AlreadyLoanAct act) {
        owner = act;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Item clicks are ignored.
    }
}
