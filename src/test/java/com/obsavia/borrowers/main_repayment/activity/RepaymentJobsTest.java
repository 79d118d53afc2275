/*
 * Drives the repayment screens under Robolectric against the stub `server` inherited from
 * JobTestSupport: the repayable-loan list, one loan's periods, repayment with a card on file, and
 * repayment with a new card. Each test logs in and then reaches each later screen by starting it
 * from the intent the previous screen launched, so state passes between screens only through
 * intent extras. loans() and periods() wait until their screen's list has rows, because the lists
 * fill asynchronously. serverTotal asks the stub server directly, so the totals on screen are
 * compared with the server's own strings.
 */
package com.obsavia.borrowers.main_repayment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.main.activity.ArrayListAct;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayAllAct;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayMonAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** R5 repayable loans, R6 periods, R7 repay with a card on file, R8 repay with a new card. */
public class RepaymentJobsTest extends JobTestSupport {
    /**
     * Certificate number the screens show for the logged-in borrower (checked at tv_cerNo) and
     * also typed as the new card holder's number, so both repay tests need the same value.
     */
    static final String ID = "110105198506153215";

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * A null view and an id equal to the position are enough to fire the list's item-click
     * listener as a tap would, without needing a laid-out row view.
     */
    static void tapRow(Activity act, int listId, int position) {
        ListView list = act.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    /**
     * Each call consumes one recorded launch, so a second call returns the launch after it, or
     * null when none is left.
     */
    static Intent next(Activity act) {
        return shadowOf(act).getNextStartedActivity();
    }

    /** RepayAListAct with its loans loaded. */
    static RepayAListAct loans() throws Exception {
        final RepayAListAct act = start(RepayAListAct.class, null);
        // The list is empty until the loan-list response arrives.
        waitFor(() -> act.repayList.size() > 0);
        return act;
    }

    /** RepayBAct for the loan of the list with this loan number, periods loaded. */
    static RepayBAct periods(RepayAListAct list, String loanacno) throws Exception {
        // Taps every row with a matching loan number; if none matches, nothing is launched and
        // next(list) has no intent to give.
        for (int i = 0; i < list.repayList.size(); i++) {
            if (loanacno.equals(list.repayList.get(i).loanacno)) tapRow(list, R.id.lv_sRepay, i);
        }
        // Starting from the list's own launch intent passes the serializableBean extra the period
        // screen needs.
        final RepayBAct act = start(RepayBAct.class, next(list));
        waitFor(() -> act.repayList.size() > 0);
        return act;
    }

    /**
     * Valid only after login, because the token comes from the stored user info; the userid and
     * custid are fixed values of the stub data.
     */
    String serverTotal(String key) {
        String token = SoftApplication.instance.getUserInfo().token;
        JSONObject r = server.call("{\"metainfo\":{\"serviceid\":\"systemitf.server.cust.repay.loan.list\",\"userid\":\"U10001\",\"token\":\""
                + token + "\"},\"datainfo\":{\"custid\":\"C10001\"}}");
        return r.getJSONObject("resultdata").getString(key);
    }

    @Test
    public void repayableLoansWithTotalsOpenTheirPeriodsAndHistory() throws Exception {
        login(PHONE, PASSWORD);
        RepayAListAct act = loans();
        assertEquals(2, act.repayList.size()); // LA0003 is settled
        // Equality with the server's strings means the screen must show them without reformatting.
        assertEquals(serverTotal("totalamt"), text(act, R.id.tv_sRepayTotal));
        assertEquals(serverTotal("monthamt"), text(act, R.id.tv_sRepayMonth));
        // Row 1 is the second repayable loan; the check below proves its bean, not another row's,
        // is handed on.
        tapRow(act, R.id.lv_sRepay, 1);
        Intent b = next(act);
        assertEquals(RepayBAct.class.getName(), b.getComponent().getClassName());
        assertEquals(act.repayList.get(1).loanacno, ((AlreadyLoanBean) b.getSerializableExtra("serializableBean")).loanacno);
        click(act, R.id.tv_titleHistory);
        assertEquals(TobeRepayAllAct.class.getName(), next(act).getComponent().getClassName());
    }

    @Test
    public void periodsAreChosenInOrderAndSummedOverdueLoansWhole() throws Exception {
        login(PHONE, PASSWORD);
        RepayAListAct list = loans();
        RepayBAct act = periods(list, "LA0001");
        assertEquals(10, act.repayList.size());
        // Tapping row 1 selects periods 0 and 1 together (2 × 548.00 = 1096.00); tapping it again
        // leaves only period 0 (548.00); tapping row 2 then selects 0 to 2, which gives 1644.00
        // and three repay_list entries.
        assertEquals("5480.00", text(act, R.id.tv_aheadRepayAmo));
        tapRow(act, R.id.lv_b_repay, 1);
        assertEquals("1096.00", text(act, R.id.tv_repayAmo));
        tapRow(act, R.id.lv_b_repay, 1);
        assertEquals("548.00", text(act, R.id.tv_repayAmo));
        tapRow(act, R.id.lv_b_repay, 2);
        click(act, R.id.ll_next);
        Intent c = next(act);
        assertEquals(RepayCAct.class.getName(), c.getComponent().getClassName());
        assertEquals("LA0001", c.getStringExtra("loanacno"));
        assertEquals("1644.00", c.getStringExtra("repayAmo"));
        assertEquals(AppConstants.REPAY_LIST_AHEAD, c.getStringExtra("listtype"));
        assertEquals(3, JSON.parseArray(c.getStringExtra("repay_list")).size());

        // The first list activity is reused; its earlier launch was already consumed, so next()
        // returns the new one.
        RepayBAct overdue = periods(list, "LA0002");
        String whole = text(overdue, R.id.tv_repayOverAmo);
        // On an overdue loan a single tap selects the whole overdue amount, four periods in all,
        // and the list type switches to the overdue kind.
        tapRow(overdue, R.id.lv_b_repay, 0);
        assertEquals(whole, text(overdue, R.id.tv_repayAmo));
        click(overdue, R.id.ll_next);
        Intent settle = next(overdue);
        assertEquals(AppConstants.REPAY_LIST_OVERDUE, settle.getStringExtra("listtype"));
        assertEquals(4, JSON.parseArray(settle.getStringExtra("repay_list")).size());
    }

    @Test
    public void repayWithCardOnFileChecksEachFieldAndRecordsTheRepayment() throws Exception {
        login(PHONE, PASSWORD);
        RepayAListAct list = loans();
        RepayBAct b = periods(list, "LA0001");
        // Two periods are selected, so the success toast further down must report 1096.00.
        tapRow(b, R.id.lv_b_repay, 1);
        click(b, R.id.ll_next);
        Intent extras = next(b);
        // A copy is started so the original extras stay as they were for the second RepayCAct near
        // the end.
        final RepayCAct act = start(RepayCAct.class, new Intent(extras));
        waitFor(() -> act.bankCards.size() > 0);
        assertEquals("李明", text(act, R.id.tv_name));
        assertEquals(ID, text(act, R.id.tv_cerNo));
        // The checks run in a fixed order: verify code first on repay; phone entered, then card
        // chosen, then phone format when asking for the SMS code.
        click(act, R.id.btn_repay_now);
        assertEquals(AppConstants.VERIFY_CODE_EMPTY, ShadowToast.getTextOfLatestToast());
        click(act, R.id.btn_getSmsCode);
        assertEquals("请输入银行预留手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits is non-empty but too short, so after a card is chosen only the format check
        // can fail.
        type(act, R.id.et_phone, "1381234");
        click(act, R.id.btn_getSmsCode);
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        tapRow(act, R.id.lv_c_bankcard, 0);
        click(act, R.id.btn_getSmsCode);
        assertEquals(AppConstants.PHONE_FORMAT_ERROR, ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_phone, PHONE);
        click(act, R.id.btn_getSmsCode);
        // smsSerial is set only once the SMS request has been answered.
        waitFor(() -> act.smsSerial != null);
        assertEquals("60秒后重新获取", text(act, R.id.btn_getSmsCode));
        assertFalse(act.findViewById(R.id.btn_getSmsCode).isEnabled());
        // Picks a code that is sure to differ from the one the stub server sent.
        type(act, R.id.et_verifycode, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(act, R.id.btn_repay_now);
        // The repay button is enabled again when the failed request returns, so the error toast is
        // in place by then.
        waitFor(() -> act.findViewById(R.id.btn_repay_now).isEnabled());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_verifycode, server.lastSmsCode(PHONE));
        click(act, R.id.btn_repay_now);
        waitFor(act::isFinishing);
        assertEquals("还款成功，本次还款1096.00元", ShadowToast.getTextOfLatestToast());
        // Two of LA0001's ten periods are paid, so eight remain.
        assertEquals(8, periods(loans(), "LA0001").repayList.size());

        // this month's term is paid: an overdue row bound into LA0001's recycled row hides "no repayment"
        TobeRepayMonAct month = start(TobeRepayMonAct.class, null);
        ListView rows = month.findViewById(R.id.lv_tobeRepayMon);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Row 0 is bound into a freshly built view; handing that same view back as convertView for
        // row 1 shows the binding resets visibility instead of keeping it.
        View reused = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.noReimb_ll).getVisibility());
        rows.getAdapter().getView(1, reused, rows);
        assertEquals(View.GONE, reused.findViewById(R.id.noReimb_ll).getVisibility());

        // Reuses the untouched extras; tv_newBankCard must pass the loan number on to the add-card
        // screen.
        RepayCAct again = start(RepayCAct.class, extras);
        click(again, R.id.tv_newBankCard);
        Intent add = next(again);
        assertEquals(RepayAddBankCardAct.class.getName(), add.getComponent().getClassName());
        assertEquals("LA0001", add.getStringExtra("loanacno"));
    }

    @Test
    public void repayWithNewCardFromBankListAndKeepsItOnFile() throws Exception {
        login(PHONE, PASSWORD);
        // No period is tapped on the overdue loan before going on; the next step still launches.
        RepayBAct b = periods(loans(), "LA0002");
        click(b, R.id.ll_next);
        Intent extras = next(b);
        final RepayAddBankCardAct act = start(RepayAddBankCardAct.class, new Intent(extras));
        click(act, R.id.ll_selectBankName);
        // The bank name comes from a screen started for a result, with fromWhere "2".
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("2", pick.intent.getStringExtra("fromWhere"));
        ArrayListAct banks = start(ArrayListAct.class, pick.intent);
        tapRow(banks, R.id.selecLv, 1);
        // Delivers the bank list's result to the add-card screen as if it had returned itself,
        // which fills tv_bankName.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        String bank = text(act, R.id.tv_bankName);
        assertFalse(bank.isEmpty());
        type(act, R.id.et_name, "王五");
        type(act, R.id.et_cerNo, ID);
        type(act, R.id.et_bankNo, "6228480012345678901");
        type(act, R.id.et_phone, "13900001111");
        click(act, R.id.btn_getSmsCode);
        // The mismatch toast comes after an asynchronous request, so the test waits for it rather
        // than reading the latest toast straight away.
        waitFor(() -> "持卡人姓名与借款人不一致".equals(ShadowToast.getTextOfLatestToast()));
        type(act, R.id.et_name, "李明");
        click(act, R.id.btn_getSmsCode);
        waitFor(() -> act.smsSerial != null);
        // the new card's number reaches no log
        for (ShadowLog.LogItem log : ShadowLog.getLogs())
            assertFalse(log.msg, log.msg.contains("6228480012345678901"));
        type(act, R.id.et_verifycode, server.lastSmsCode("13900001111"));
        click(act, R.id.btn_repay_now);
        waitFor(act::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("还款成功"));

        // Starting with the original extras loads the cards again; the new card must be second,
        // after the one on file.
        final RepayCAct c = start(RepayCAct.class, extras);
        waitFor(() -> c.bankCards.size() == 2);
        assertEquals(bank, c.bankCards.get(1).bankname);
        assertEquals("6228480012345678901", c.bankCards.get(1).card_id);
    }
}
