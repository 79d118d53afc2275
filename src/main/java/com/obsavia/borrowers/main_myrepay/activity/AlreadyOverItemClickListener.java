/*
 * Opens AlreadyOverDetailAct for a tapped settled-loan row, passing the bean at the same position
 * in loanList.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obsavia.borrowers.util.NavigationUtils;

class AlreadyOverItemClickListener implements AdapterView.OnItemClickListener {

	final AlreadyOverAct activity;

	AlreadyOverItemClickListener(AlreadyOverAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes loanList directly, which lines up because the adapter was given that
		// same list.
		NavigationUtils.startActivityWithBean(activity.mContext, AlreadyOverDetailAct.class,
				activity.loanList.get(position));
	}
}
