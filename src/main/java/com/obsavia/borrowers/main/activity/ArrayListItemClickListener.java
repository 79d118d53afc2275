/*
 * Returns the tapped row's name and code to the caller and closes the pick list.
 */
package com.obsavia.borrowers.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ArrayListItemClickListener implements AdapterView.OnItemClickListener{
    final ArrayListAct activity;
    ArrayListItemClickListener(ArrayListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The starting intent is reused as the result, so the caller gets back its own extras plus
        // selecName and selecCode.
        Intent intent = activity.intent;
        intent.putExtra("selecName", activity.bankNames[position]);
        intent.putExtra("selecCode", activity.bankCodes[position]);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
