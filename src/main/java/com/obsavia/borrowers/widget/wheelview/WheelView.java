/*
 * Draws the adapter's items as rows of equal height around the current one, shifted by
 * scrollOffset, and turns touches into changes of currentItem. Drags go straight to moveItems,
 * flings run a Scroller whose steps computeScroll feeds to moveItems, and taps jump by the tapped
 * row. Every path ends in changeCurrentItem, which clamps the index and calls the listeners only
 * on a real change. When a gesture or fling ends, justify drops the leftover offset so the current
 * row sits back in the middle.
 */
package com.obsavia.borrowers.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: a vertical list of items, the current one in the middle and highlighted. Drag or
 * fling to move through the items, or tap an item to select it. Each change of the current item
 * is reported to the changing listeners.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	/**
	 * Distance in px the items are moved up from their resting place, at most half an item
	 */
	private float scrollOffset = 0;
	private final int itemHeight;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final float textSize;
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private int lastFlingY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				getResources().getDisplayMetrics());
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics());
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#DDDDDD"));
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener());
	}

	public void setViewAdapter(ArrayWheelAdapter<String> adapter) {
		this.adapter = adapter;
		// 新数据不够当前位置时回到第一项（不通知监听）
		if (currentItem >= getItemsCount()) {
			currentItem = 0;
		}
		// Stopping the fling and clearing the offset keeps a running scroll from moving through
		// the new items.
		scroller.forceFinished(true);
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects the item at index (clamped to the items); listeners hear of it when it differs from
	 * the current one.
	 */
	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		scrollOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Out-of-range indexes clamp to the ends, e.g. -2 with five items gives 0; on an empty
		// wheel nothing changes.
		index = Math.max(0, Math.min(index, count - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	/**
	 * Moves the items up by dy px, passing whole items on to the current index.
	 */
	private void moveItems(float dy) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset += dy;
		// Whole rows pass to the index and the rest stays as offset: with 36 px rows, an offset of
		// 50 rounds to 1 row, leaving 50 - 36 = 14 px.
		int shift = Math.round(scrollOffset / itemHeight);
		// The target is clamped first and only the rows actually moved are taken from the offset,
		// so at an end the surplus stays for the check below.
		int target = Math.max(0, Math.min(currentItem + shift, count - 1));
		scrollOffset -= (target - currentItem) * itemHeight;
		changeCurrentItem(target);
		// 到达两端时不再继续滚动
		if ((currentItem == 0 && scrollOffset < 0)
				|| (currentItem == count - 1 && scrollOffset > 0)) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	/**
	 * Lets the current item settle in the middle.
	 */
	private void justify() {
		scrollOffset = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize asks for visibleItems rows plus padding (5 × 36 = 180 px with no padding),
		// which an exact or smaller parent limit overrides.
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		// wrap_content: wide enough for the longest item in the highlighted size
		textPaint.setTextSize(textSize * 1.1f);
		float textWidth = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			textWidth = Math.max(textWidth, textPaint.measureText(adapter.getItemText(i)));
		}
		int desiredWidth = (int) textWidth + itemHeight / 2 + getPaddingLeft() + getPaddingRight();
		int width = resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()),
				widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// 选中区域上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f,
				linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f,
				linePaint);

		int count = getItemsCount();
		// Rows that fit in half the height, plus one more so a row partly scrolled in is drawn: a
		// 180 px view with 36 px rows gives 180 / 36 / 2 + 1 = 3, rows -3 to 3.
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			boolean current = i == 0;
			textPaint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
			textPaint.setTextSize(current ? textSize * 1.1f : textSize);
			textPaint.setFakeBoldText(current);
			float itemCenterY = centerY + i * itemHeight - scrollOffset;
			// ascent is negative, so this baseline puts the text's vertical middle on the row
			// centre.
			float baseline = itemCenterY - (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(adapter.getItemText(index), centerX, baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// Once a fling has started the scroller is still running, so settling is left to
		// computeScroll when it finishes.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the fling runs; each frame passes only the change
		// since the last frame to moveItems.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			moveItems(y - lastFlingY);
			lastFlingY = y;
			if (scroller.isFinished()) {
				justify();
			} else {
				invalidate();
			}
		}
	}

	private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			// 防止外层ScrollView抢走滑动
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			moveItems(distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastFlingY = 0;
			// The fling starts at 0 with the velocity negated, since a finger moving up (negative
			// velocity) must move items up; the bounds leave it effectively unbounded, and
			// moveItems stops the scroller at either end.
			scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2,
					Integer.MAX_VALUE / 2);
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Rows are counted from the centre: with a 180 px view and 36 px rows, a tap at y =
			// 130 gives round(40 / 36) = 1, the next item.
			int row = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
			if (row != 0) {
				setCurrentItem(currentItem + row);
			}
			return true;
		}
	}

}
