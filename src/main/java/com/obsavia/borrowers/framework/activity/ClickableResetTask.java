/*
 * Runnable posted by disableClickFor500ms that makes the given view clickable again when it runs.
 */
package com.obsavia.borrowers.framework.activity;

import android.view.View;

class ClickableResetTask implements Runnable {
    final BaseActivity owner;
    private final View view;

    ClickableResetTask(BaseActivity baseActivity, View view1) {
        owner = baseActivity;
        view = view1;
    }

    @Override
    public void run() {
        // Re-enables the view that disableClickFor500ms disabled.
        view.setClickable(true);
    }
}
