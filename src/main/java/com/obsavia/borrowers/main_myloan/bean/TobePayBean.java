package com.obsavia.borrowers.main_myloan.bean;

import java.io.Serializable;

/**
 * Row of the to-be-paid list. Load callbacks cast the response's datalist to an ArrayList of
 * these.
 */
public class TobePayBean implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public String             loanid;
    public String             contno;
    public String             goodsname;
    public String             amt;
    public String             tterm;
    public String             begindate;
    public String             enddate;
    public String             apprstate;
    public String             goodsno;
    public String             tcapi;
    public String             custid;
    public String             verifycode;
    public String             verifycodevalid;
    /**
     * Business type of the pay code (AppConstants.BIZ_TYPE_PAY_CODE / BIZ_TYPE_RENEW), set by
     * FaceCheckAct before ShowPayCodeAct asks for the code.
     */
    public String             verifycodekind;
}
