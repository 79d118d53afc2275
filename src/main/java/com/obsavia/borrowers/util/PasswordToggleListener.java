package com.obsavia.borrowers.util;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleListener implements View.OnClickListener {
	private EditText editText;
	private boolean isPasswordVisible;
	
	public PasswordToggleListener(EditText editText, boolean isPasswordVisible) {
		this.editText = editText;
		this.isPasswordVisible = isPasswordVisible;
	}

	@Override
	public void onClick(View v) {
		// The flag selects the mode applied on this click and then flips. Passing true makes the
		// first click reveal plain text.
		if(isPasswordVisible) {
			//显示为明文
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}else {
			//显示为密码
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		
		isPasswordVisible = !isPasswordVisible;
		
		return;
	}

}
