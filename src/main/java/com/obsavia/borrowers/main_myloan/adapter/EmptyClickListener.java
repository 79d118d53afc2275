/*
 * Gives a view a click handler with an empty body, so the view becomes clickable but a click
 * triggers no action.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final TobeSignAdapter adapter;

	EmptyClickListener(TobeSignAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Intentionally does nothing.
	}
}
