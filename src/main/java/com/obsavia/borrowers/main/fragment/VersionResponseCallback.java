/*
 * Interprets the server's version reply for AboutFragment. A code of 000000 stores the download
 * URL and posts message 1 when the URL is non-empty, or 2 when it is not. An ERROR code, any other
 * code or a null reply shows a toast instead. The message is still sent in those cases, with what
 * left at 0 by Message.obtain, and UpdateHandler ignores it.
 */
package com.obsavia.borrowers.main.fragment;

import android.os.Message;
import android.util.Log;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.splash.VersionResponse;
import com.obsavia.borrowers.util.StringUtils;

class VersionResponseCallback implements ResponseCallback {
	final AboutFragment fragment;

	VersionResponseCallback(AboutFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onComplete(Object resultObj, String content) {
		handleResponse((VersionResponse) resultObj, content );
	}

	public void handleResponse(VersionResponse result, String content) {
		Message msg = Message.obtain();
		if (result != null) {
			if ("000000".equals(result.code)) {
				fragment.downloadUrl = result.resultdata.downloadurl;
				msg.what=2;
				if (!StringUtils.isEmpty(fragment.downloadUrl)) {
					msg.what=1;
					Log.e("url---", fragment.downloadUrl);
				}
			} else if ("ERROR".equals(result.code)) {
				fragment.showToast("服务器错误");
			} else {
				fragment.showToast("更新失败,请您检查网络");
			}
		} else {
			fragment.showToast("网络异常");
		}
		fragment.updateHandler.sendMessage(msg);
	}
}
