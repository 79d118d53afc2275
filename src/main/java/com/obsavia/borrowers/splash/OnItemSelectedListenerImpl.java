/*
 * Keeps ModifyIpAct's chosen address in step with the spinner by copying the iparrays entry at the
 * selected position into ipAddr.
 */
package com.obsavia.borrowers.splash;

import android.view.View;
import android.widget.AdapterView;

class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

    final ModifyIpAct activity;

    OnItemSelectedListenerImpl(ModifyIpAct activity) {

        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                               long arg3) {

        // Clearing the typed address on each pick makes the next button use the spinner choice,
        // since typed text takes priority there.
        activity.inputIp.setText("");
        String value = activity.selectIp_spinner.getSelectedItem().toString();
        // position indexes iparrays directly, so iparrays needs at least as many entries as ipname.
        activity.ipAddr = activity.iparrays[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
