package com.obsavia.borrowers.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;

/**
 * 设置项: one row with the title on the left, then the content text and an arrow on the right.
 * The children are built here, no layout file.
 * <p>
 * The title is taken from android:contentDescription in the layout (a plain View has no text
 * attribute, and this avoids custom XML attributes); without it the title stays empty.
 */
public class SettingView extends LinearLayout {

	private TextView titleText;
	private TextView contentText;
	private ImageView arrowImage;

	public SettingView(Context context) {
		this(context, null);
	}

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleText.setTextColor(Color.parseColor("#333333"));
		titleText.setSingleLine(true);
		CharSequence title = getContentDescription();
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		contentText = new TextView(context);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		contentText.setTextColor(Color.parseColor("#999999"));
		contentText.setSingleLine(true);
		addView(contentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		arrowImage = new ImageView(context);
		arrowImage.setImageResource(R.drawable.widget_arrow_right);
		LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrowParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		addView(arrowImage, arrowParams);
	}

	/**
	 * 是否显示右侧箭头
	 */
	public void setRightImgShow(boolean show) {
		arrowImage.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * 设置右侧内容; show decides whether the content text is visible at all (callers pass false
	 * together with an empty text).
	 */
	public void setRightContent(String content, boolean show) {
		contentText.setText(content);
		contentText.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * A disabled row ignores clicks; the children are disabled with it.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		titleText.setEnabled(enabled);
		contentText.setEnabled(enabled);
		arrowImage.setEnabled(enabled);
	}

}
