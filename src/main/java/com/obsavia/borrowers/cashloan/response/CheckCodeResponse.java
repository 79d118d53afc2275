/*
 * Reply of the cash withdrawal SMS code and of the trial.
 */
package com.obsavia.borrowers.cashloan.response;

import com.obsavia.borrowers.cashloan.bean.CheckCodeBean;
import com.obsavia.borrowers.framework.bean.BaseResponse;

public class CheckCodeResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public CheckCodeBean resultdata;
}
