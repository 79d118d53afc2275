package com.obsavia.borrowers.main_repayment.activity;

import android.view.View;

/**
 * "获取验证码": checks the form and asks for the repayment's SMS code.
 */
class RepayCSendCodeListener implements View.OnClickListener {
    final RepayCAct activity;

    RepayCSendCodeListener(RepayCAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRepay();
    }
}
