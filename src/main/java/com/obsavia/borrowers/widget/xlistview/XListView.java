package com.obsavia.borrowers.widget.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a "load more" footer, both built in code.
 * <p>
 * The header is always added as list header view, so adapter item n is at list position n + 1.
 * Header and footer are not selectable and never reach the OnItemClickListener.
 */
public class XListView extends ListView {

	private static final float PULL_RATIO = 1.8f;

	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	/**
	 * 上一次触摸的Y, -1 before the first move of a gesture
	 */
	private float lastY = -1;
	/**
	 * Whether the current gesture has moved the header; the list then must not treat it as a tap
	 */
	private boolean pulling = false;
	private float downY;
	private final int touchSlop;

	/**
	 * Height of the header content; pulling the header past it and releasing refreshes.
	 */
	private int headerContentHeight;
	private LinearLayout pullContainer;
	private TextView headerStateText;
	private TextView headerTimeText;
	private TextView footerText;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		initHeader(context);
		initFooter(context);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private void initHeader(Context context) {
		headerContentHeight = dp(60);
		// ListView does not honour a header height of 0 (it measures it unbounded), so the pulled
		// distance is the height of pullContainer inside a wrap_content header. The content keeps
		// its own height and stays aligned to the bottom, so it slides in from above.
		LinearLayout headerView = new LinearLayout(context);
		pullContainer = new LinearLayout(context);
		pullContainer.setOrientation(LinearLayout.VERTICAL);
		pullContainer.setGravity(Gravity.BOTTOM);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		headerStateText = new TextView(context);
		headerStateText.setTextColor(Color.GRAY);
		headerStateText.setText("下拉刷新");
		headerTimeText = new TextView(context);
		headerTimeText.setTextColor(Color.GRAY);
		headerTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		headerTimeText.setVisibility(GONE);
		content.addView(headerStateText);
		content.addView(headerTimeText);
		pullContainer.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, headerContentHeight));
		headerView.addView(pullContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);
	}

	private void initFooter(Context context) {
		// Hiding the text leaves the wrap_content container with no height.
		LinearLayout footerView = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setTextColor(Color.GRAY);
		footerText.setText("查看更多");
		footerText.setVisibility(GONE);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerView.addView(footerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/**
	 * 是否显示"查看更多"
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
	}

	/**
	 * Ends the refresh started by onRefresh and hides the header.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerStateText.setText("下拉刷新");
			resetHeaderHeight();
		}
	}

	/**
	 * Ends the load started by onLoadMore.
	 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerText.setText("查看更多");
		}
	}

	/**
	 * Shows the given time under the header text.
	 */
	public void setRefreshTime(String time) {
		headerTimeText.setText("最近更新：" + time);
		headerTimeText.setVisibility(VISIBLE);
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		footerText.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return pullContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		pullContainer.getLayoutParams().height = Math.max(height, 0);
		pullContainer.requestLayout();
	}

	/**
	 * Slides the header back to its content height while refreshing, otherwise to 0.
	 */
	private void resetHeaderHeight() {
		int target = refreshing ? headerContentHeight : 0;
		ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			downY = lastY;
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// 列表在顶部且下拉（或头部已拉出）时拉动头部; a new pull starts only past the touch
			// slop, so a tap on the first rows still clicks
			if (pullRefreshEnable && getFirstVisiblePosition() == 0
					&& (pulling || (Math.abs(ev.getRawY() - downY) > touchSlop
							&& (deltaY > 0 || getHeaderHeight() > 0)))) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / PULL_RATIO));
				if (!refreshing) {
					headerStateText.setText(getHeaderHeight() > headerContentHeight
							? "松开刷新数据" : "下拉刷新");
				}
				setSelection(0);
				if (!pulling) {
					// From here on the list does not see this gesture; cancel its pending tap and
					// long press so no row gets clicked.
					pulling = true;
					cancelListTouch(ev);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pullRefreshEnable && getHeaderHeight() > 0) {
				if (!refreshing && getHeaderHeight() > headerContentHeight) {
					refreshing = true;
					headerStateText.setText("正在刷新...");
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (pulling) {
				pulling = false;
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void cancelListTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

}
