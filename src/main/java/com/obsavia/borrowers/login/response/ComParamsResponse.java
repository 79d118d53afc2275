/*
 * Base response extended with the parsed common parameters, which stay null when the server sends
 * no result data.
 */
package com.obsavia.borrowers.login.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.login.bean.CommonParamsBean;

public class ComParamsResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public CommonParamsBean mParamsBean;

	
}
