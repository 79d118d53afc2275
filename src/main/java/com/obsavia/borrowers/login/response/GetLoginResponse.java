/*
 * Holds the login reply; userInfo starts as an empty UserInfo until GetLoginParser replaces it
 * with the mapped resultdata.
 */
package com.obsavia.borrowers.login.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.login.bean.UserInfo;

public class GetLoginResponse extends BaseResponse {

	private static final long serialVersionUID = 6427520921152564148L;
 
	public UserInfo userInfo;
	
	public GetLoginResponse()
	{
		userInfo = new UserInfo();
	}
}
