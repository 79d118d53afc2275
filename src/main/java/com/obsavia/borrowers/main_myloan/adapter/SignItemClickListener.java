/*
 * Sends a click on one row to the adapter's listener as action 1 for the bound bean. When no
 * listener is set, the click does nothing.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.view.View;

import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;

class SignItemClickListener implements View.OnClickListener {

	private final TobeSignBean bean;
	final TobeSignAdapter adapter;

	SignItemClickListener(TobeSignAdapter adapter, TobeSignBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onSignAction(bean, 1);
		}
	}

}
