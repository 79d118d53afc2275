package com.obsavia.borrowers.main_repayment.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped card becomes the card to repay with and is marked in the list.
 */
class RepayCBankItemListener implements AdapterView.OnItemClickListener {
    final RepayCAct activity;

    RepayCBankItemListener(RepayCAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedBank = activity.bankCards.get(position);
        activity.bankCardAdapter.selected = position;
        activity.bankCardAdapter.notifyDataSetChanged();
    }
}
