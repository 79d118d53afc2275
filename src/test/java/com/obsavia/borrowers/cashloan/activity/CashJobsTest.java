/*
 * Drives the cash-withdrawal flow through three screens. DrawCashAAct takes the amount, the term
 * and the SMS code. DrawCashBAct shows the repayment plan and takes the agreement. DrawCashCAct
 * shows the result the server returns. The helpers chain in that order: cashScreen logs in and
 * opens the first screen, trial fills it and returns the intent it starts, and confirm agrees and
 * submits on the second screen. The tests read SMS codes and the loan ledger back from the server
 * object inherited from JobTestSupport.
 */
package com.obsavia.borrowers.cashloan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.cashloan.bean.CheckCodeBean;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.main_myloan.activity.BargainDetailAct;
import com.obsavia.borrowers.main_myloan.bean.CheckTobeSignBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class CashJobsTest extends JobTestSupport {

    /**
     * Reads the shown text of a view by id; the cast fails if the id belongs to a view that is not
     * a TextView.
     */
    static String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Logs in and opens the cash screen with a remaining limit of 20000. */
    DrawCashAAct cashScreen() throws Exception {
        login(PHONE, PASSWORD);
        final DrawCashAAct act = start(DrawCashAAct.class, new Intent().putExtra("leftamt", 20000f));
        // The minimum amount label is filled in after the screen loads, so waiting on it means the
        // screen is ready for input.
        waitFor(() -> "500元".equals(text(act, R.id.cash_tv_minamt)));
        return act;
    }

    /** 3000 over 6 terms with the SMS code: returns the intent of the plan screen. */
    Intent trial(final DrawCashAAct act) throws Exception {
        type(act, R.id.cash_et_money, "3000");
        ((RadioButton) act.findViewById(R.id.drawCashterm_rb_2)).setChecked(true);
        click(act, R.id.cash_sendValiCode);
        // Waits on the activity's codeSent flag so that a code has been issued before it is looked
        // up on the server.
        waitFor(() -> act.codeSent);
        type(act, R.id.et_cash_keycode, server.lastSmsCode(PHONE));
        click(act, R.id.bt_cash_next);
        // A one-element array lets the lambda keep the started intent, since a lambda can only
        // capture effectively final locals. getNextStartedActivity takes the intent off the queue,
        // so the intent is stored the first time it appears.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Agrees and confirms on the plan screen; returns the screen it opened. */
    static String confirm(final DrawCashBAct b) throws Exception {
        ((CheckBox) b.findViewById(R.id.cb_read_protocol)).setChecked(true);
        click(b, R.id.bt_cash_now);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(b).getNextStartedActivity()) != null);
        // Returns only the class name of the started screen, which is all the tests compare.
        return next[0].getComponent().getClassName();
    }

    @Test
    public void amountTermAndCodeGiveTheTrial() throws Exception {
        DrawCashAAct act = cashScreen();
        assertEquals("中国工商银行(3445)", text(act, R.id.cash_cardNum));
        assertEquals("20000元", text(act, R.id.cash_tv_leftamt));
        assertEquals("12期", text(act, R.id.drawCashterm_rb_3));
        // The error line updates as the amount is typed, both below the 500 minimum and above the
        // 20000 limit, and Next is refused with a toast while the amount is invalid.
        type(act, R.id.cash_et_money, "400");
        assertEquals("申请金额小于500，请重新输入！", text(act, R.id.tv_cash_erRemind));
        type(act, R.id.cash_et_money, "30000");
        assertEquals("申请金额超过您的最大取现额度，请重新输入", text(act, R.id.tv_cash_erRemind));
        click(act, R.id.bt_cash_next);
        assertEquals("请重新输入金额！", ShadowToast.getTextOfLatestToast());
        type(act, R.id.cash_et_money, "3000");
        // A valid amount alone is not enough: Next is refused until a code has been requested.
        click(act, R.id.bt_cash_next);
        assertEquals("请获取验证码！", ShadowToast.getTextOfLatestToast());
        Intent plan = trial(act);
        // The send button is disabled once the code has been sent.
        assertFalse(act.sendCodeButton.isEnabled());
        assertEquals(DrawCashBAct.class.getName(), plan.getComponent().getClassName());
        CheckCodeBean bean = (CheckCodeBean) plan.getSerializableExtra("serializableBean");
        assertEquals("531.50", bean.amt); // one term: 3000 / 6 + 3000 x (0.8% + 0.25%)
        assertEquals("6", bean.apptterm);
        assertEquals(act.loanId, bean.loanidnum);
        assertEquals("3000", plan.getStringExtra("cashMoney"));
    }

    @Test
    public void agreementAndConfirmRecordTheLoan() throws Exception {
        // Runs the trial and opens the plan screen with the intent the first screen started.
        DrawCashBAct b = start(DrawCashBAct.class, trial(cashScreen()));
        // The plan shows the per-term amount in whole yuan: the trial's 531.50 is shown as 532.
        assertEquals("532元X6期", text(b, R.id.cash_rmPlan));
        click(b, R.id.read_agreement);
        Intent agreement = shadowOf(b).getNextStartedActivity();
        assertEquals(BargainDetailAct.class.getName(), agreement.getComponent().getClassName());
        // The first bean handed to the agreement screen carries iscashloan 1, and the contract
        // page built from it must contain the cash-installment wording.
        ArrayList<CheckTobeSignBean> beans = (ArrayList<CheckTobeSignBean>) agreement.getSerializableExtra("beanlist");
        assertEquals("1", beans.get(0).iscashloan);
        final BargainDetailAct contract = start(BargainDetailAct.class, agreement);
        final WebView page = contract.findViewById(R.id.webview);
        // The contract HTML is loaded after the screen starts, so the test waits for
        // loadDataWithBaseURL before reading the page.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("现金分期"));

        CheckBox agree = b.findViewById(R.id.cb_read_protocol);
        agree.setChecked(true);
        assertTrue(b.nowButton.isEnabled());
        // Unchecking the box disables the confirm button and shows a reminder dialog, whose
        // textView3 is clicked before the real confirmation.
        agree.setChecked(false);
        assertFalse(b.nowButton.isEnabled());
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("请确认同意贷款协议！", ((TextView) remind.findViewById(R.id.textView1)).getText().toString());
        remind.findViewById(R.id.textView3).performClick();
        assertEquals(DrawCashCAct.class.getName(), confirm(b));
        // Queries the loan ledger list for the logged-in user to show the confirmation was
        // recorded: a row with principal 3000.00 and the loan account LA followed by the
        // contract's loan id.
        JSONObject loans = server.call("{\"metainfo\":{\"serviceid\":\"systemitf.server.cust.loanledger.list\",\"userid\":\"U10001\",\"token\":\""
                + SoftApplication.instance.getUserInfo().token + "\"},\"datainfo\":{}}");
        assertTrue(loans.toJSONString().contains("\"tcapi\":\"3000.00\",\"loanacno\":\"LA" + beans.get(0).loanid));
    }

    @Test
    public void resultComesFromTheServerThenHome() throws Exception {
        DrawCashBAct b = start(DrawCashBAct.class, trial(cashScreen()));
        // Opening the result screen before any withdrawal exists must end in the no-record toast.
        final DrawCashCAct early = start(DrawCashCAct.class, null);
        waitFor(() -> "没有取现记录".equals(ShadowToast.getTextOfLatestToast()));
        confirm(b);
        final DrawCashCAct c = start(DrawCashCAct.class, null);
        // statusText is set once the server reply arrives; it names the 3000.00 amount and the
        // card ending 3445 seen on the first screen.
        waitFor(() -> c.statusText != null);
        assertEquals("取现成功，3000.00元将转入尾号3445的银行卡", c.statusText);
        click(c, R.id.bt_cash_back);
        // The back button starts the home screen and finishes the result screen.
        assertEquals(MainActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.isFinishing());
    }
}
