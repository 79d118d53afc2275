package com.obsavia.borrowers.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.obsavia.borrowers.R;

/**
 * 带清除按钮的输入框: shows a clear icon at the right end while it holds text; tapping the icon
 * empties it. A drawableRight set in the layout is used as the icon, otherwise
 * R.drawable.widget_ic_clear.
 */
public class ClearEditText extends EditText {

	private Drawable clearIcon;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.widget_ic_clear);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The super constructor sets the text before clearIcon is assigned.
		if (clearIcon != null) {
			updateClearIcon();
		}
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = length() > 0 ? clearIcon : null;
		if (drawables[2] != right) {
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击右侧图标区域时清空内容
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

}
