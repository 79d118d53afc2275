package com.obsavia.borrowers.main_repayment.activity;

import android.view.View;

/**
 * "获取验证码": checks the form and asks for the repayment's SMS code.
 */
class RepayAddSendCodeListener implements View.OnClickListener {
    final RepayAddBankCardAct activity;

    RepayAddSendCodeListener(RepayAddBankCardAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRepay();
    }
}
