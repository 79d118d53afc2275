/*
 * Feeds each response parser a reply string in the server's JSON shape and checks the fields it
 * fills. Two builders make the replies: ok wraps result data in the success envelope with code
 * 000000, and list puts rows in a datalist object inside that envelope. One test sends an error
 * envelope with no resultdata to many parsers at once. The last test maps replies straight onto
 * response classes with fastjson, with no parser involved.
 */
package com.obsavia.borrowers.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.framework.parser.BaseParser;
import com.obsavia.borrowers.framework.parser.SubBaseParser;
import com.obsavia.borrowers.login.bean.UserInfo;
import com.obsavia.borrowers.login.parser.ComParamsParser;
import com.obsavia.borrowers.login.parser.GetLoginParser;
import com.obsavia.borrowers.login.parser.JPushPaser;
import com.obsavia.borrowers.login.parser.RegByMobileParser;
import com.obsavia.borrowers.main.parser.BankArrayParser;
import com.obsavia.borrowers.main.parser.ContentDataParser;
import com.obsavia.borrowers.main.parser.LoanCalcParser;
import com.obsavia.borrowers.main.response.BankArrayResponse;
import com.obsavia.borrowers.main.response.LoanCalcResponse;
import com.obsavia.borrowers.main_apply_installment.parser.UpCustomInfoParser;
import com.obsavia.borrowers.main_myloan.response.CallBargainResponse;
import com.obsavia.borrowers.main_myloan.response.TobeSignResponse;
import com.obsavia.borrowers.main_myrepay.bean.RepayPlanBean;
import com.obsavia.borrowers.main_myrepay.parser.MonthShouldParser;
import com.obsavia.borrowers.main_myrepay.parser.MonthToStayParser;
import com.obsavia.borrowers.main_myrepay.parser.RepayOverTermParser;
import com.obsavia.borrowers.main_myrepay.parser.RepayPlanParser;
import com.obsavia.borrowers.main_myrepay.parser.RepaymentParser;
import com.obsavia.borrowers.msgpush.parser.MsgDetailParser;
import com.obsavia.borrowers.msgpush.parser.MsgParser;
import com.obsavia.borrowers.msgpush.response.MsgDetailResponse;

import org.junit.Test;

/** Each parser against a reply of its operation, as the server sends it. */
public class ParsersTest {

    /**
     * resultdata is inserted as raw JSON, so callers pass an object literal, not a quoted string.
     */
    private static String ok(String resultdata) {
        return "{\"code\":\"000000\",\"message\":\"ok\",\"resultdata\":" + resultdata + "}";
    }

    /**
     * Joins the given row objects into an array, so list("{a},{b}") gives resultdata
     * {"datalist":[{a},{b}]}.
     */
    private static String list(String rows) {
        return ok("{\"datalist\":[" + rows + "]}");
    }

    @Test
    public void subBaseParserReadsCodeAndMessage() {
        // The base parser reads only the envelope, so a reply with no resultdata still yields its
        // code and message.
        BaseResponse r = new SubBaseParser().parse("{\"code\":\"100002\",\"message\":\"wrong code\"}");
        assertEquals("100002", r.code);
        assertEquals("wrong code", r.message);
    }

    @Test
    public void loginParserReadsUserInfo() {
        UserInfo u = new GetLoginParser().parse(
                ok("{\"custid\":\"C1\",\"mobile\":\"13800000000\",\"token\":\"t9\"}")).userInfo;
        assertEquals("C1", u.custid);
        assertEquals("13800000000", u.mobile);
        assertEquals("t9", u.token);
    }

    @Test
    public void regByMobileParserReadsCustid() {
        assertEquals("C2", new RegByMobileParser().parse(ok("{\"custid\":\"C2\"}")).regByMobileBean.custid);
    }

    @Test
    public void comParamsParserReadsParams() {
        assertEquals("0.8", new ComParamsParser().parse(ok("{\"browerfacepara\":\"0.8\"}"))
                .mParamsBean.browerfacepara);
    }

    @Test
    public void jPushPaserReadsExtra() {
        // This parser takes the push extra JSON itself, with no server envelope around it.
        assertEquals("M7", new JPushPaser().parse("{\"msgtype\":\"1\",\"msgid\":\"M7\"}").mJPushBean.msgid);
    }

    @Test
    public void bankArrayParserReadsDatalist() {
        BankArrayResponse r = new BankArrayParser().parse(
                list("{\"bankcode\":\"0102\",\"bankname\":\"ICBC\"},{\"bankcode\":\"0105\"}"));
        // Rows that lack a field still parse: the second bank row has only a bankcode.
        assertEquals(2, r.mBankInfoList.size());
        assertEquals("ICBC", r.mBankInfoList.get(0).bankname);
        assertEquals("0105", r.mBankInfoList.get(1).bankcode);
    }

    @Test
    public void contentDataParserReadsFigures() {
        assertEquals("5000", new ContentDataParser().parse(ok("{\"leftamt\":\"5000\",\"contsignnum\":\"2\"}"))
                .contentDataBean.leftamt);
    }

    @Test
    public void loanCalcParserReadsTotalsAndPeriods() {
        // The per-period datalist rows sit beside the totals in the same resultdata object.
        LoanCalcResponse r = new LoanCalcParser().parse(ok("{\"totalamt\":\"1200\",\"fee\":\"30\","
                + "\"datalist\":[{\"sdate\":\"20260101\",\"tcapi\":\"100\"},{\"sdate\":\"20260201\"}]}"));
        assertEquals("1200", r.totalamt);
        assertEquals("30", r.fee);
        assertEquals(2, r.datalist.size());
        assertEquals("100", r.datalist.get(0).tcapi);
    }

    @Test
    public void upCustomInfoParserReadsCustomerInfo() {
        assertEquals("K1", new UpCustomInfoParser().parse(ok("{\"retkeyno\":\"K1\"}")).customerInfo.retkeyno);
    }

    @Test
    public void repayListParsersReadDatalist() {
        // The four repayment list parsers share one input; MonthShouldParser puts the rows in
        // defaultlist, the other three in datalist.
        String rows = "{\"loanacno\":\"L1\",\"sdate\":\"20260105\"},{\"loanacno\":\"L2\"}";
        assertEquals("L2", new MonthShouldParser().parse(list(rows)).defaultlist.get(1).loanacno);
        assertEquals("L2", new MonthToStayParser().parse(list(rows)).datalist.get(1).loanacno);
        assertEquals("L2", new RepayOverTermParser().parse(list(rows)).datalist.get(1).loanacno);
        assertEquals("L2", new RepaymentParser().parse(list(rows)).datalist.get(1).loanacno);
    }

    @Test
    public void repayPlanParserReadsPlanWithTerms() {
        // The plan is a single object whose own datalist holds the terms; the second term carries
        // samt 105.
        RepayPlanBean plan = new RepayPlanParser().parse(ok("{\"loanacno\":\"L3\",\"datalist\":"
                + "[{\"sterm\":\"1\"},{\"sterm\":\"2\",\"samt\":\"105\"}]}")).mRepayPlanBean;
        assertEquals("L3", plan.loanacno);
        assertEquals("105", plan.datalist.get(1).samt);
    }

    @Test
    public void msgParsersReadListAndDetail() {
        assertEquals("T2", new MsgParser().parse(list("{\"msgid\":\"1\"},{\"msgtitle\":\"T2\"}"))
                .datalist.get(1).msgtitle);
        // The detail is read from the static MsgDetailResponse.mMsgBean, so the value parse
        // returns is not used here.
        new MsgDetailParser().parse(ok("{\"msgid\":\"9\",\"msgcontext\":\"hello\"}"));
        assertEquals("hello", MsgDetailResponse.mMsgBean.msgcontext);
    }

    @Test
    public void errorReplyKeepsCodeAndMessageWithoutData() {
        // An error envelope has no resultdata at all.
        String err = "{\"code\":\"999999\",\"message\":\"fail\"}";
        // A wildcard array type lets one loop call parse on parsers of different response types.
        BaseParser<?>[] parsers = {new ComParamsParser(), new BankArrayParser(), new LoanCalcParser(),
                new UpCustomInfoParser(), new MonthShouldParser(), new MonthToStayParser(),
                new RepayOverTermParser(), new RepayPlanParser(), new RepaymentParser(), new MsgParser()};
        for (BaseParser<?> p : parsers) {
            BaseResponse r = p.parse(err);
            // The parser's class name is the assertion message, so a failure names the parser that
            // lost the code.
            assertEquals(p.getClass().getSimpleName(), "999999", r.code);
            assertEquals("fail", r.message);
        }
        // Parsers with data fields leave them null on an error reply, so callers must check the
        // code before reading the data.
        assertNull(new BankArrayParser().parse(err).mBankInfoList);
        assertNull(new LoanCalcParser().parse(err).datalist);
        assertNull(new RepayPlanParser().parse(err).mRepayPlanBean);
    }

    @Test
    public void fastjsonMapsRepliesOntoResponseClasses() {
        // fastjson fills fields by name: code on the envelope, and leftamt and the datalist rows
        // under resultdata.
        TobeSignResponse sign = JSON.parseObject(ok("{\"leftamt\":\"800\",\"datalist\":"
                + "[{\"loanid\":\"N1\",\"goodsname\":\"phone\"}]}"), TobeSignResponse.class);
        assertEquals("000000", sign.code);
        assertEquals("800", sign.resultdata.leftamt);
        assertEquals("N1", sign.resultdata.datalist.get(0).loanid);
        assertEquals("phone", sign.resultdata.datalist.get(0).goodsname);
        assertEquals("text", JSON.parseObject(ok("{\"conttext\":\"text\"}"), CallBargainResponse.class)
                .resultdata.conttext);
    }
}
