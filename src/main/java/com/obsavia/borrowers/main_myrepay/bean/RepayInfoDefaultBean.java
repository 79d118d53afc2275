/*
 * Serializable entry of a loan's default details, held in RepayInfoBean.defaultList; every field
 * is an unparsed String.
 */
package com.obsavia.borrowers.main_myrepay.bean;

import java.io.Serializable;

public class RepayInfoDefaultBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String loanacno;
    public String scapi;
    public String sfee;
    public String fine;
    public String soverdue;
    public String sdate;
    public String sumcapi;

}
