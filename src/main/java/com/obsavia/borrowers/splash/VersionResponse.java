/*
 * Reply carrying a nested resultdata object whose only field is downloadurl, alongside the
 * inherited BaseResponse fields.
 */
package com.obsavia.borrowers.splash;

import com.obsavia.borrowers.framework.bean.BaseResponse;

public class VersionResponse extends BaseResponse {
	
	
	private static final long serialVersionUID = 6427520921152564148L;

	
	public ResultData resultdata;

	public static class ResultData {
	    public String downloadurl;

	}
	
}
