package com.obsavia.borrowers.widget.dialog;

/**
 * The dialogs shown call this after dismiss(), and only when a callback was given.
 */
public interface DialogCallback<T> {

	/**
	 * 外部设置响应回调
	 * 
	 * @param data
	 *            对话框数据
	 * @param result
	 *            0:cancel,1:ok
	 * @param style
	 *            对话框样式
	 */
	void onResult(T data, int result, DialogStyle style);
}
