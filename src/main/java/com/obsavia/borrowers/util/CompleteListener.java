package com.obsavia.borrowers.util;

/**
 * 完成回调（如合同拒签后通知待签页面刷新），通过 ListenerRegistry 注册
 */
public interface CompleteListener {

	void onComplete();
}
