/*
 * Concrete response type with only the inherited code and message.
 */
package com.obsavia.borrowers.framework.bean;

public class SubBaseResponse extends BaseResponse {
	private static final long serialVersionUID = 889126779020963781L;
}
