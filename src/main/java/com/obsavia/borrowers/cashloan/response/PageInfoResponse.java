/*
 * Reply of the cash withdrawal page info.
 */
package com.obsavia.borrowers.cashloan.response;

import com.obsavia.borrowers.cashloan.bean.PageInfoBean;
import com.obsavia.borrowers.framework.bean.BaseResponse;

public class PageInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public PageInfoBean resultdata;
}
