/*
 * Single-method callback that hands implementers a ClearEditText, a text string and a boolean
 * flag.
 */
package com.obsavia.borrowers.widget;

public interface ClearEditTextListener {

	void onInputChanged(ClearEditText editText, String text, boolean change);

}
