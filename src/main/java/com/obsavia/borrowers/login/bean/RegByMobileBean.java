/*
 * Carries the customer ID that the mobile-number registration reply returns in resultdata, filled
 * in by Gson.
 */
package com.obsavia.borrowers.login.bean;

import java.io.Serializable;

public class RegByMobileBean implements Serializable{
    private static final long serialVersionUID = 1L;
    /**个人基本数据*/
    public String custid;//主键ID  
}
