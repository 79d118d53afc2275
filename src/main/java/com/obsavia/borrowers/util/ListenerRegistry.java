/*
 * Holds one CompleteListener and one ResultListener in a process-wide singleton, so one screen can
 * register a callback and another can fetch and call it. Each setter replaces the previous
 * listener, and passing null clears the slot.
 */
package com.obsavia.borrowers.util;

/**
 * Title:ListenerRegistry
 * <p>
 * Description:
 * 页面间回调的注册中心（单例）：
 * 签约完成回调 CompleteListener，手机号/账户修改结果回调 ResultListener
 * </p>
 */
public class ListenerRegistry {

	private static final ListenerRegistry INSTANCE = new ListenerRegistry();

	/**
	 * The listener stays referenced here until it is replaced or cleared, even after the screen
	 * that registered it has gone.
	 */
	private CompleteListener completeListener;
	private ResultListener resultListener;

	private ListenerRegistry() {
	}

	public static ListenerRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * 注册完成回调；只保留最后注册的一个
	 */
	public void setCompleteListener(CompleteListener listener) {
		this.completeListener = listener;
	}

	/**
	 * @return 完成回调，未注册时为null
	 */
	public CompleteListener getCompleteListener() {
		return completeListener;
	}

	/**
	 * 注册结果回调；只保留最后注册的一个
	 */
	public void setResultListener(ResultListener listener) {
		this.resultListener = listener;
	}

	/**
	 * @return 结果回调，未注册时为null
	 */
	public ResultListener getResultListener() {
		return resultListener;
	}
}
