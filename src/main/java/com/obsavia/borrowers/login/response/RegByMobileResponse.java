/*
 * Holds the registration reply; regByMobileBean starts empty until RegByMobileParser replaces it
 * with Gson's mapping of resultdata, which may be null.
 */
package com.obsavia.borrowers.login.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.login.bean.RegByMobileBean;

public class RegByMobileResponse extends BaseResponse {

	private static final long serialVersionUID = 6427520921152564148L;
 
	public RegByMobileBean regByMobileBean;
	
	public RegByMobileResponse()
	{
		regByMobileBean = new RegByMobileBean();
	}
}
