/*
 * Serializable pair of mobile and loanid; the no-argument constructor leaves mobile as an empty
 * string rather than null, and loanid null.
 */
package com.obsavia.borrowers.main_myloan.bean;

import java.io.Serializable;

public class DeleteBean implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public String             mobile           = "";
    public String             loanid;
    
    public DeleteBean() {
        super();
    }
    
    public DeleteBean(String mobile, String loanid) {
        super();
        this.mobile = mobile;
        this.loanid = loanid;
    }
}
