package com.obsavia.borrowers.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（靠左）: like CircleImageView, but the circle sits against the left padding instead of
 * being centred horizontally.
 */
public class CircleImageViewLeft extends CircleImageView {

	public CircleImageViewLeft(Context context) {
		this(context, null);
	}

	public CircleImageViewLeft(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageViewLeft(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected float getCircleCenterX(float radius) {
		return getPaddingLeft() + radius;
	}

}
