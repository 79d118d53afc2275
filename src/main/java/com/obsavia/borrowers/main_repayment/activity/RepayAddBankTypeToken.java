package com.obsavia.borrowers.main_repayment.activity;

import com.google.gson.reflect.TypeToken;
import com.obsavia.borrowers.main_repayment.bean.RepayBBean;

import java.util.ArrayList;

/**
 * The type of the "repay_list" extra (periods as JSON) that RepayAddBankCardAct reads back with
 * Gson.
 */
class RepayAddBankTypeToken extends TypeToken<ArrayList<RepayBBean>> {
    final RepayAddBankCardAct activity;

    RepayAddBankTypeToken(RepayAddBankCardAct activity) {
        this.activity = activity;
    }
}
