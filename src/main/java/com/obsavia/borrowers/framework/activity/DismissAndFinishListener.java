/*
 * Click listener installed by dealBack: a click hides the soft keyboard through the owning
 * BaseActivity and then finishes the target activity.
 */
package com.obsavia.borrowers.framework.activity;

import android.app.Activity;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final BaseActivity owner;
    private final Activity target;

    DismissAndFinishListener(BaseActivity baseActivity, Activity activity) {
        owner = baseActivity;
        target = activity;
    }

    @Override
    public void onClick(View v) {
        owner.dismissSoftKeyboard(target);
        target.finish();
    }
}
