/*
 * Serializable holder of flag, tcapi, loanid and iscashloan, extended by TobeSignBean.
 */
package com.obsavia.borrowers.main_myloan.bean;

import java.io.Serializable;

public class CheckTobeSignBean implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * The no-argument constructor keeps flag at "1"; the three-argument one overwrites it.
     */
    public String             flag             = "1";
    public String             tcapi;
    public String             loanid;
    public String             iscashloan;// "1" 取现贷款
    
    public CheckTobeSignBean() {
        super();
    }
    
    public CheckTobeSignBean(String flag, String tcapi, String loanid) {
        super();
        this.flag = flag;
        this.tcapi = tcapi;
        this.loanid = loanid;
    }
}
