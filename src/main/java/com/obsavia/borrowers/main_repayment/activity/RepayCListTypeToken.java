package com.obsavia.borrowers.main_repayment.activity;

import com.google.gson.reflect.TypeToken;
import com.obsavia.borrowers.main_repayment.bean.RepayBBean;

import java.util.ArrayList;

/**
 * The type of the "repay_list" extra (periods as JSON) that RepayCAct reads back with Gson.
 */
class RepayCListTypeToken extends TypeToken<ArrayList<RepayBBean>> {
    final RepayCAct activity;

    RepayCListTypeToken(RepayCAct activity) {
        this.activity = activity;
    }
}
