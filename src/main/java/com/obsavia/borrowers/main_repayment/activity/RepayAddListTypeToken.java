package com.obsavia.borrowers.main_repayment.activity;

import com.google.gson.reflect.TypeToken;
import com.obsavia.borrowers.main_repayment.bean.RepayBBean;

import java.util.ArrayList;

/**
 * The type of the "repay_list" extra (periods as JSON) that RepayAddBankCardAct reads back with
 * Gson.
 */
class RepayAddListTypeToken extends TypeToken<ArrayList<RepayBBean>> {
    final RepayAddBankCardAct activity;

    RepayAddListTypeToken(RepayAddBankCardAct activity) {
        this.activity = activity;
    }
}
