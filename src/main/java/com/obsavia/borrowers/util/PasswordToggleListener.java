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
		// The flag tells whether the text is shown now; a click switches to the other mode.
		if(!isPasswordVisible) {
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
