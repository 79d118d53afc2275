/*
 * Checks the loan calculator's input refusals, its trial result and repayment plan, and its links
 * to the first application step, then the product page's two web tabs. LoanCalcAct asks the server
 * for the trial and shows the result panel only when an answer arrives. With the server stopped it
 * shows the network-error toast and keeps the panel hidden. ProdDescAct loads each tab's HTML into
 * one WebView through loadDataWithBaseURL, which the tests read back.
 */
package com.obsavia.borrowers.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.main_apply_installment.activity.ApplyLimitAAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** M10 loan calculator, M11 product pages. */
public class CalcAndProductJobsTest extends JobTestSupport {

    static String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void calculatorRefusesBadAmountsThenShowsTrialPlanAndApply() throws Exception {
        final LoanCalcAct act = start(LoanCalcAct.class, null);
        // Each pair is the typed amount and the toast it must produce.
        String[][] refused = {{"", AppConstants.MSG_EMPTY_AMOUNT}, {"0500", AppConstants.MSG_AMOUNT_LEADING_ZERO},
                {"999", AppConstants.MSG_AMOUNT_TOO_SMALL}};
        for (String[] r : refused) {
            type(act, R.id.amt_et, r[0]);
            click(act, R.id.btn_calc);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        click(act, R.id.rb_student);
        click(act, R.id.rb_6month);
        type(act, R.id.amt_et, "6000");
        click(act, R.id.btn_calc);
        // The trial comes from the server, so the result panel shows only after the reply.
        waitFor(() -> act.findViewById(R.id.loanResult_ll).getVisibility() == View.VISIBLE);
        // student rates: 0.5% + 0.15% a month, 1% service fee once
        assertEquals("1039.00", text(act, R.id.monthRepayAmt));
        assertEquals("6000.00", text(act, R.id.tCapi));
        assertEquals("294.00", text(act, R.id.fee));
        // The first repayment date is one month from today, written as yyyyMMdd.
        assertEquals(LocalDate.now().plusMonths(1).format(DateTimeFormatter.BASIC_ISO_DATE), text(act, R.id.repayDate));

        click(act, R.id.detail_iv);
        LoanCalcDetailAct detail = start(LoanCalcDetailAct.class, shadowOf(act).getNextStartedActivity());
        ListView plan = detail.findViewById(R.id.repayPlanLv);
        assertEquals(6, plan.getAdapter().getCount());
        // The first plan row carries the one-time fee: 1039 + 60 = 1099.00.
        assertEquals("1099.00", ((TextView) plan.getAdapter().getView(0, null, plan).findViewById(R.id.stotal)).getText().toString());
        click(detail, R.id.applyLoan_btn);
        assertEquals(ApplyLimitAAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(act, R.id.tv_applyLoan);
        assertEquals(ApplyLimitAAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The calculator's own apply link also finishes the calculator.
        assertTrue(act.isFinishing());
    }

    @Test
    public void calculatorReportsNoReply() throws Exception {
        // The server is stopped before the screen starts, so the trial request gets no reply.
        server.stop();
        LoanCalcAct act = start(LoanCalcAct.class, null);
        type(act, R.id.amt_et, "5000");
        click(act, R.id.btn_calc);
        waitFor(() -> AppConstants.MSG_NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, act.findViewById(R.id.loanResult_ll).getVisibility());
    }

    @Test
    public void productPagesSwitchWithTheRadioButtons() throws Exception {
        ProdDescAct act = start(ProdDescAct.class, null);
        final WebView web = act.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The page opens on the about tab.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于我们"));
        click(act, R.id.rb_prodDesc);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("产品说明"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<td>学生分期</td><td>0.5%</td>"));
        click(act, R.id.rb_about);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于我们"));
        // A ColorDrawable colour of 0 is fully transparent.
        assertEquals(0, ((ColorDrawable) act.findViewById(R.id.iv_prod).getBackground()).getColor());
    }
}
