/*
 * Key listener used by showProgressDialog3: returning true consumes search and home key events so
 * the dialog ignores them, while returning false lets every other key, including back, take its
 * normal effect.
 */
package com.obsavia.borrowers.framework.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class IgnoreKeyListener implements DialogInterface.OnKeyListener {
    final BaseActivity owner;

    IgnoreKeyListener(BaseActivity baseActivity) {
        owner = baseActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return false;
        }
    }
}
