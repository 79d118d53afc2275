/*
 * List view whose rows can be dragged left to reveal a right-side menu rightViewWidth pixels wide.
 * onInterceptTouchEvent records the down point and the touched row, moving the old row into
 * previousView, and claims the gesture once horizontal movement wins. onTouchEvent then fixes a
 * direction, drags the row with scrollTo, and on release opens or closes it. Opening and closing
 * are animated by a ScrollHandler message, and rightViewShown tracks whether a menu is open. Rows
 * at registered header positions never swipe.
 */
package com.obsavia.borrowers.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SwipeListView extends ListView {

	/**
	 * Offset in px that an opened row scrolls to; also the limit for dragging.
	 */
	private int rightViewWidth;
	/**
	 * Total animation time in ms, which ScrollHandler uses to size each step.
	 */
	final int scrollDuration = 100;
	private int rightViewDivisor;
	/**
	 * 上一次按下的X
	 */
	private float downX;
	/**
	 * 上一次按下的Y
	 */
	private float downY;
	/**
	 * 右侧菜单是否已滑出
	 */
	private boolean rightViewShown;
	/**
	 * Delay in ms between ScrollHandler ticks.
	 */
	final int scrollStepTime = 10;
	/**
	 * {@code true} 水平移动,{@code false} 竖直移动
	 */
	private Boolean swipeDirection;
	/**
	 * 上一个选择的View
	 */
	private View previousView;
	/**
	 * 当前选择的View
	 */
	private View currentView;

	/**
	 * 按下的位置是否允许滑动（header位置不允许）
	 */
	private boolean canSwipe;
	/**
	 * Adapter positions that may not swipe; filled through setHeaderPoistion.
	 */
	private List<Integer> headerPositions = new ArrayList<>();

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The divisor defaults to 5. The menu width defaults to screen width divided by that
		// divisor, e.g. 1080 / 5 = 216 px.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.swipelistviewstyle);
		// 获取自定义属性的值，defValue为属性找不到的时候的默认值

		rightViewDivisor = typedArray.getInt(R.styleable.swipelistviewstyle_width_divisor, 5);
		// getDimension already returns px; the fallback is the integer screen width divided by the
		// divisor.
		rightViewWidth = (int) typedArray
				.getDimension(
						R.styleable.swipelistviewstyle_right_width,
						ScreenUtils.getScreenWidth(context) / rightViewDivisor);
		typedArray.recycle();
	}

	public void setHeaderPoistion(List<Integer> headerPosition) {
		// Appends, so repeated calls accumulate positions, duplicates included.
		headerPositions.addAll(headerPosition);
	}

	public void closeViews() {
		if (previousView != null) {
			closeView(previousView);
		}
		if (currentView != null) {
			closeView(currentView);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Closes rows left open from the previous adapter's data.
		closeViews();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		float x = ev.getX();
		float y = ev.getY();
		int itemPosition;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 重置滑动方向
			swipeDirection = null;
			downX = x;
			downY = y;
			// pointToPosition gives -1 when the point is on no row, which turns swiping off below.
			itemPosition = pointToPosition((int) downX, (int) downY);
			if (!headerPositions.isEmpty()
					&& headerPositions.contains(itemPosition)) {
				canSwipe = false;
				return intercepted;
			} else {
				canSwipe = itemPosition >= 0;
			}
			if (itemPosition >= 0) {
				// getChildAt takes a child index, so the first visible position is subtracted;
				// e.g. position 12 with 10 first visible is child 2.
				View clickedView = getChildAt(itemPosition
						- getFirstVisiblePosition());
				previousView = currentView;
				currentView = clickedView;
			}

			// While a menu is open, a press outside that row's menu area is taken over so that
			// onTouchEvent can close it.
			if (rightViewShown && previousView != null
					&& !isTouchOnRightView(downX, downY, previousView)) {
				return true;
			}
			break;
		// Cancel falls through to the up handling.
		case MotionEvent.ACTION_CANCEL:

		case MotionEvent.ACTION_UP:
			if (!rightViewShown) {
				return super.onInterceptTouchEvent(ev);
			}

			// Closes the open row when the gesture landed on another row or ended left of the menu
			// strip.
			if (previousView != currentView || isOutsideRightView(x)) {
				closeView(previousView);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float distanceX = x - downX;
			float distanceY = y - downY;

			// 水平移动大于竖直移动时拦截，由onTouchEvent处理滑动
			if (Math.abs(distanceX) >= 5 || Math.abs(distanceY) >= 5) {
				if (!canSwipe) {
					return intercepted;
				}

				// Movement that is mostly horizontal is intercepted, so the children stop
				// receiving it.
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					return true;
				}
			}
			break;

		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isOutsideRightView(float x) {
		// True when x lies left of the menu strip at the right edge; e.g. width 1080 with menu 216
		// gives x < 864.
		return x < getWidth() - rightViewWidth;
	}

	@SuppressLint("NewApi")
	public boolean isTouchOnRightView(final float x, final float y, View v) {
		boolean isOnRightView = false;
		boolean isOnRow = false;
		// 右边栏的宽度
		if (downX > ScreenUtils.getScreenWidth(getContext()) - rightViewWidth) {
			isOnRightView = true;
		}
		// 按在本行的上中下
		if (downY > v.getY() && downY < v.getY() + previousView.getHeight()) {
			isOnRow = true;
		}
		return isOnRightView && isOnRow;
	}

	private boolean detectSwipeDirection(float distanceX, float distanceY) {
		// 双倍的距离表示一个滑动行为
		if (Math.abs(distanceX) > 30 && Math.abs(distanceX) > Math.abs(distanceY) * 2) {
			swipeDirection = true;
		} else if (Math.abs(distanceY) > 30 && Math.abs(distanceY) > Math.abs(distanceX) * 2) {
			swipeDirection = false;
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		float x = ev.getX();
		float y = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 如果已经滑出右侧菜单，则关闭菜单且不处理该次事件
			if (rightViewShown) {
				closeView(previousView);
				closeView(currentView);
				return intercepted;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			clearPressedState();
			if (rightViewShown) {
				closeView(previousView);
			}
			// 如果没有滑动则返回
			if (swipeDirection == null) {
				break;
			}
			// 水平滑动
			if (swipeDirection) {
				// 向左滑动
				if (downX - x > rightViewWidth / 2) {
					// Reached when the left drag exceeds half the menu width, e.g. more than 108
					// px for 216; shorter drags snap back closed.
					openRightView(currentView);
				} else {
					closeView(currentView);
				}

				// Returning true skips ListView's own up handling, so the swipe is not also taken
				// as an item click.
				intercepted = true;
				break;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float distanceX = x - downX;
			float distanceY = y - downY;

			// Nothing moves until a direction is fixed; it then holds for the rest of the gesture
			// and is cleared only on the next down.
			if (!canSwipe || swipeDirection == null && !detectSwipeDirection(distanceX, distanceY)) {
				break;
			}

			if (swipeDirection) {
				if (rightViewShown && previousView != currentView) {
					closeView(previousView);
				}
				if (rightViewShown && previousView == currentView) {
					// When this row is already open, the drag starts from the open offset; e.g. 50
					// px right on a 216 menu gives -166, so the row scrolls to 166.
					distanceX -= rightViewWidth;
				}
				// Only drags strictly between closed and fully open are applied; others leave the
				// scroll where it is.
				if (distanceX < 0 && distanceX > -(rightViewWidth)) {
					currentView.scrollTo((int) (-distanceX), 0);
				}
				intercepted = true;
			} else {
				// 垂直方向
				if (rightViewShown) {
					closeView(previousView);
				} else {
					intercepted = false;
				}
			}
			break;
		}
		// A consumed horizontal move bypasses ListView's handling, so the list does not scroll
		// vertically meanwhile.
		return intercepted || super.onTouchEvent(ev);
	}

	private void clearPressedState() {
		if (currentView != null) {
			currentView.setPressed(false);
			setPressed(false);
			refreshDrawableState();
		}
	}

	private void openRightView(View view) {
		// Each call makes a new handler, so animations on different rows share no step state.
		Message msg = new ScrollHandler(this).obtainMessage();
		msg.obj = view;
		msg.arg1 = view.getScrollX();
		msg.arg2 = rightViewWidth;
		msg.sendToTarget();
		// Set at once, before the animation has finished.
		rightViewShown = true;
	}

	public void closeView(View view) {
		// A null view (no row touched before) closes nothing.
		if (view == null)
			return;
		Message msg = new ScrollHandler(this).obtainMessage();
		msg.obj = view;
		msg.arg1 = view.getScrollX();
		msg.arg2 = 0;
		msg.sendToTarget();
		rightViewShown = false;
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	public void setRightViewWidth(int rightViewWidth) {
		this.rightViewWidth = rightViewWidth;
	}

}
