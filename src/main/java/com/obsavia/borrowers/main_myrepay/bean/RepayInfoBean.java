/*
 * Serializable row model for the month bill list. defaultList stays null until MonthShouldCallback
 * fills it from a per-row request. All amounts and dates are kept as strings.
 */
package com.obsavia.borrowers.main_myrepay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RepayInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String loanacno;    // 借据号
    public String cterm;    // 当前期数
    public String tterm; // 总期数
    public String tcapi;    // 总应还金额
    public String begindate; // 开始日期
    public String enddate;    // 结束日期
    public String curramt;    // 当期应还金额
    public String sumover;    // 逾期金额
    public String sdate;    // 应还日期
    public String ssummonth;    // 逾期期数
    public ArrayList<RepayInfoDefaultBean> defaultList;    // 逾期利息罚息
    public boolean showRepay = false;
}
