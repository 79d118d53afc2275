/*
 * Serializable row of a loan's repayment detail list. RepayListCallback keeps only rows whose
 * listtype equals one of the five Constants step values. All fields are strings as received.
 */
package com.obsavia.borrowers.main_myrepay.bean;

import java.io.Serializable;

public class RepayListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String bal;
    public String overflag;//逾期标志
    public String busitype;//业务类型
    public String listid;
    public String loanacno;//借据号
    public String loanbooknum;// 贷款号
    public String listtype;
    public String actime;
    public String tcapi;
    public String overbal;
    public String rinte;
    public String rafine;
    public String sterm;
    public String rcapi;
    public String rdate;
    public String overinte;
    public String rbfine;
    /**
     * 提前还款标志
     */
    public String isornotflag;

}
