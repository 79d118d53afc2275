/*
 * Adds display and approval fields to CheckTobeSignBean for one row to sign; TobeSignCalcCallback
 * overwrites amt, and TobeSignRemoveCallback removes instances from the activity's list.
 */
package com.obsavia.borrowers.main_myloan.bean;

public class TobeSignBean extends CheckTobeSignBean {
    private static final long serialVersionUID = 1L;
    
    public String             goodsname;
    public String             apprstate;
    public String             goodsno;
    public String             amt;
    public String             tterm;
    public String             oritcapi;
    public String             custid;
    public String             custtype;
    public String             apptcapi;
    public String             apptterm;
    
    // 是否选中
    public boolean            isChecked        = false;
    
}
