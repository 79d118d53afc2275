package com.obsavia.borrowers.main_repayment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obsavia.borrowers.main_repayment.bean.RepayBBean;
import com.obsavia.borrowers.util.AmountUtils;

/**
 * Choosing a period chooses it and every earlier one (periods are repaid in order); tapping the
 * last chosen period again drops it. The chosen amounts are summed into tv_repayAmo. A full
 * settlement cannot be changed.
 */
class RepayBItemListener implements AdapterView.OnItemClickListener {
    final RepayBAct activity;

    RepayBItemListener(RepayBAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.repayAdapter.allChosen) {
            return;
        }
        activity.repayAdapter.chosen = activity.repayAdapter.chosen == position + 1 ? position : position + 1;
        activity.repayAdapter.notifyDataSetChanged();
        String sum = "";
        for (RepayBBean bean : activity.repayAdapter.getChosen()) {
            sum = AmountUtils.add(sum, bean.samt);
        }
        activity.repayAmountText.setText(sum);
    }
}
