package com.obsavia.borrowers.main_repayment.activity;

import android.view.View;

/**
 * "立即还款": sends the SMS code, which confirms the repayment.
 */
class RepayAddRepayListener implements View.OnClickListener {
    final RepayAddBankCardAct activity;

    RepayAddRepayListener(RepayAddBankCardAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmVerifyCode();
    }
}
