/*
 * Serializable holder for one loan record, made only of public String fields with no methods or
 * validation; callers read and write the fields directly.
 */
package com.obsavia.borrowers.main_myloan.bean;

import java.io.Serializable;

public class AlreadyLoanBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable when fields are added,
     * as long as existing field types stay compatible.
     */
    private static final long serialVersionUID  = 1L;
    
    /**
     * No field has a default value, so any field the source does not fill stays null and readers
     * must check for that.
     */
    public String             sdate;
    public String             loanid;
    public String             contno;
    public String             goodsname;
    public String             amt;
    public String             begindate;
    public String             enddate;
    public String             cterm;
    public String             tterm;
    public String             tcapi;
    public String             bal;
    public String             interate;
    public String             inteadjukind;
    public String             basicinterate;
    public String             overbal;
    public String             fineadjukind;
    public String             finerate;
    public String             overinte;
    
    public String             retukind;
    
    public String             loanacno;
    public String             bankid;
    public String             goodsno;
    public String             custid;
    public String             custname;
    public String             operid;
    public String             duebillno;
    
    public String             prodid;
    public String             prodname;
    public String             acflag;
    public String             payoffdate;
    public String             sumoverterm;
    public String             serioverterm;
    public String             maxoverterm;
    public String             retukindname;
    
}
