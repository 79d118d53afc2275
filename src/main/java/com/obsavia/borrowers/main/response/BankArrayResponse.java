/*
 * Reply for the bank list: BaseResponse status plus the CommonBankInfo list that BankArrayParser
 * fills from resultdata.datalist, which may be null.
 */
package com.obsavia.borrowers.main.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main.bean.CommonBankInfo;

import java.util.ArrayList;

/**
 * "获取银行列表"回调bean
 * 
 */
public class BankArrayResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<CommonBankInfo> mBankInfoList;
}
