/*
 * Turns the repayment-record response for AlreadyOverDetailAct into list rows or a toast, keeping
 * only records whose listtype matches one of Constants.step01 through step05.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myrepay.bean.RepayListBean;
import com.obsavia.borrowers.main_myrepay.response.RepaymentResponse;

class AlreadyOverDetailResponseCallback implements ResponseCallback<RepaymentResponse> {

	final AlreadyOverDetailAct activity;

	AlreadyOverDetailResponseCallback(AlreadyOverDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(RepaymentResponse response, String statusCode) {
		handleResponse(response, statusCode);
	}

	public void handleResponse(RepaymentResponse response, String statusCode) {
		if (response != null) {
			if ("000000".equals(response.code)) {// 请求成功
				// A null or empty datalist shows Constants.NO_DATA and returns before the adapter
				// is touched, so any existing rows stay.
				if (response.datalist == null || response.datalist.size() == 0) {
					activity.showToast(Constants.NO_DATA);
					return;
				}
				// Records with other listtype values are dropped silently; if none match,
				// repayItems is left as it was and no toast appears.
				for (RepayListBean bean : response.datalist) {
					if (Constants.step01.equals(bean.listtype) || Constants.step02.equals(bean.listtype)
							|| Constants.step03.equals(bean.listtype) || Constants.step04.equals(bean.listtype)
							|| Constants.step05.equals(bean.listtype))
						activity.repayItems.add(bean);
				}
				activity.detailAdapter.setItems(activity.repayItems);
			} else if ("ERROR".equals(response.code)) {
				activity.showToast("服务器错误");
			} else {
				// Any code other than "000000" and "ERROR" shows the server's own message.
				activity.showToast(response.message);
			}
		} else {
			activity.showToast("网络异常");
		}
	}
}
