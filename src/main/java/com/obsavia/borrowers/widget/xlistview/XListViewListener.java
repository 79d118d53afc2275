package com.obsavia.borrowers.widget.xlistview;

/**
 * Callbacks of XListView.
 */
public interface XListViewListener {

	/**
	 * 下拉刷新: the header was pulled past its height and released.
	 */
	void onRefresh();

	/**
	 * 加载更多: the footer was clicked.
	 */
	void onLoadMore();

}
