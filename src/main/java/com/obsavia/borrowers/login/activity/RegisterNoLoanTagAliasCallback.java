/*
 * Logs the push alias result for the RegisterNoLoanAct flow. Code 0 logs success, and 6002 logs a
 * timeout with a hint to retry after 60 s. Any other code is logged together with its number. The
 * alias and tags parameters are unused and no retry is scheduled.
 */
package com.obsavia.borrowers.login.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.obsavia.borrowers.util.Logger;

import java.util.Set;

/**
 * 别名设置回调
 */
class RegisterNoLoanTagAliasCallback implements TagAliasCallback {
    final RegisterNoLoanAct activity;

    RegisterNoLoanTagAliasCallback(RegisterNoLoanAct activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int errorCode, String alias, Set<String> tags) {
        String logs;
        switch (errorCode) {
        case 0:
            logs = "Set tag and alias success";
            break;
        case 6002:
            logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
            break;
        default:
            logs = "Failed with errorCode = " + errorCode;
        }
        Logger.log(logs);
    }

}
