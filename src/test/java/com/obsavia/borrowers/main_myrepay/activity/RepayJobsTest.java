/*
 * Robolectric tests of the repayment screens: this month's repayments, all outstanding loans, a
 * loan's detail with plan and record tabs, and settled loans. Rows are bound by calling the
 * adapter's getView directly with no view to reuse, so each call makes a new view, and a row has
 * to be bound again to show changed state. tab returns the list of whichever fragment fills the
 * repayDetail container, but only when it has the expected type and a view; otherwise it returns
 * null, so waits can poll it across tab switches.
 */
package com.obsavia.borrowers.main_myrepay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myrepay.bean.RepayInfoBean;
import com.obsavia.borrowers.main_myrepay.fragment.RepayListFragment;
import com.obsavia.borrowers.main_myrepay.fragment.RepayPlanFragment;
import com.obsavia.borrowers.util.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Repayment jobs R1-R4 against the stand-in server's seed (LA0001 repaying, LA0002 overdue, LA0003 settled). */
public class RepayJobsTest extends JobTestSupport {

    /** Binds one row as the ListView does. */
    private static View row(ListView list, int position) {
        // A null convertView makes a new view each time, so the view is not attached to the list
        // and reflects only the data at this moment.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListView tab(RepayDetailAct act, Class<?> type, int listId) {
        Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.repayDetail);
        // The fragment may not be shown yet or may lack a view, and a null result lets callers
        // wait.
        return type.isInstance(f) && f.getView() != null ? (ListView) f.getView().findViewById(listId) : null;
    }

    @Test
    public void monthListTotalsExpandsOverdueRowAndWarns() throws Exception {
        login(PHONE, PASSWORD);
        final TobeRepayMonAct act = start(TobeRepayMonAct.class, null);
        // The root layout turns visible only after data arrives.
        waitFor(() -> act.rootLayout.getVisibility() == View.VISIBLE);
        final ListView list = act.findViewById(R.id.lv_tobeRepayMon);
        assertEquals(2, list.getAdapter().getCount());
        BigDecimal today = BigDecimal.ZERO, month = BigDecimal.ZERO;
        for (RepayInfoBean b : act.repayInfos) {
            // Today's total adds curramt and sumover for each row, and the month total adds
            // ssummonth and sumover; rows of 100 + 20 and 50 + 0 give 170 for today.
            today = today.add(new BigDecimal(b.curramt)).add(new BigDecimal(b.sumover));
            month = month.add(new BigDecimal(b.ssummonth)).add(new BigDecimal(b.sumover));
        }
        // Totals are shown with thousands separators and the 元 suffix.
        assertEquals(StringUtils.formatThousands(today.toPlainString()) + "元", text(act.rootLayout, R.id.todaySrepay));
        assertEquals(StringUtils.formatThousands(month.toPlainString()) + "元", text(act.rootLayout, R.id.monthSrepay));

        // the overdue row bound first, the normal one last: each tip answers for its own row
        View overdue = row(list, 1), normal = row(list, 0);
        // A normal row hides its expand control.
        assertEquals(View.GONE, normal.findViewById(R.id.ll_item_click).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        normal.findViewById(R.id.tip).performClick();
        // The tip on a normal row opens no dialog, so the latest dialog is still the earlier one.
        assertSame(before, ShadowDialog.getLatestDialog());
        overdue.findViewById(R.id.tip).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotSame(before, tip);
        assertTrue(text(tip.getWindow().getDecorView(), R.id.textView1).startsWith("如您未及时归还逾期贷款"));
        // textView4 dismisses the tip.
        tip.findViewById(R.id.textView4).performClick();
        assertFalse(tip.isShowing());

        overdue.findViewById(R.id.ll_item_click).performClick();
        // Expanding loads the overdue row's detail list asynchronously into its bean.
        waitFor(() -> act.repayInfos.get(1).defaultList != null);
        // Rebinding picks up the expanded state, which the earlier view does not show.
        View expanded = row(list, 1);
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.ll_item_show).getVisibility());
        ListView detail = expanded.findViewById(R.id.itemLv);
        assertEquals(1, detail.getAdapter().getCount());
        // The single detail row's total equals the row's overdue sum.
        assertEquals(act.repayInfos.get(1).sumover, text(row(detail, 0), R.id.stotal));
        expanded.findViewById(R.id.ll_item_click).performClick();
        // Clicking again collapses the row.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_item_show).getVisibility());

        // Clearing the user first lets a second account log in within the same test.
        SoftApplication.instance.clearUser();
        login("13611112222", "pass12345");
        final TobeRepayMonAct empty = start(TobeRepayMonAct.class, null);
        waitFor(() -> "未查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        // With no data, a toast is shown and the root layout stays hidden.
        assertEquals(View.GONE, empty.rootLayout.getVisibility());
    }

    @Test
    public void allToRepayLeavesSettledOutAndOpensDetail() throws Exception {
        login(PHONE, PASSWORD);
        final TobeRepayAllAct act = start(TobeRepayAllAct.class, null);
        final ListView list = act.findViewById(R.id.lv_tobeRepayAll);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The settled loan is left out, so only the repaying and overdue loans are listed.
        assertEquals(2, list.getAdapter().getCount());
        View normal = row(list, 0), overdue = row(list, 1);
        assertEquals(View.VISIBLE, normal.findViewById(R.id.shouldRepay_ll).getVisibility());
        // Due dates are shown in slashed format.
        assertEquals(StringUtils.formatDateSlashed(act.loanList.get(0).sdate), text(normal, R.id.shouldDate));
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.overdue_ll_all).getVisibility());
        // The overdue row shows the overdue block in place of the due-amount block.
        assertEquals(View.GONE, overdue.findViewById(R.id.shouldRepay_ll).getVisibility());
        // performItemClick takes the view, the position and the row id, here 1 for the overdue
        // loan.
        list.performItemClick(overdue, 1, 1);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(RepayDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals("LA0002", ((AlreadyLoanBean) next.getSerializableExtra("serializableBean")).loanacno);
    }

    @Test
    public void detailShowsPlanAndRecordsOfRepaymentTypes() throws Exception {
        login(PHONE, PASSWORD);
        AlreadyLoanBean loan = new AlreadyLoanBean();
        loan.loanacno = "LA0002";
        // Only the loan number is set, which is all the detail screen needs to load its tabs.
        final RepayDetailAct act = start(RepayDetailAct.class, new Intent().putExtra("serializableBean", loan));
        waitFor(() -> tab(act, RepayPlanFragment.class, R.id.repayPlanLv).getAdapter().getCount() > 0);
        ListView plan = tab(act, RepayPlanFragment.class, R.id.repayPlanLv);
        // The plan lists all six terms.
        assertEquals(6, plan.getAdapter().getCount());
        // terms 1 and 2 are paid, term 3 is overdue
        assertEquals(act.getResources().getColor(R.color.font_gray), ((TextView) row(plan, 0).findViewById(R.id.sdate)).getCurrentTextColor());
        // Paid terms are drawn in gray and overdue terms in red.
        assertEquals(act.getResources().getColor(R.color.red), ((TextView) row(plan, 2).findViewById(R.id.sdate)).getCurrentTextColor());

        click(act, R.id.rb_repaylist);
        // Switching tabs replaces the fragment, so this waits for the records fragment and its
        // rows.
        waitFor(() -> tab(act, RepayListFragment.class, R.id.repayListLv) != null
                && tab(act, RepayListFragment.class, R.id.repayListLv).getAdapter().getCount() > 0);
        // the seed's third entry of LA0002 has listtype "06", not a repayment
        assertEquals(2, tab(act, RepayListFragment.class, R.id.repayListLv).getAdapter().getCount());
        click(act, R.id.rb_repayPlan);
        // Switching back shows the plan fragment again.
        assertTrue(tab(act, RepayPlanFragment.class, R.id.repayPlanLv) != null);
    }

    @Test
    public void settledListOpensItsRecords() throws Exception {
        login(PHONE, PASSWORD);
        final AlreadyOverAct act = start(AlreadyOverAct.class, null);
        final ListView list = act.findViewById(R.id.lv_alreadyover);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View settled = row(list, 0);
        // The settled row shows its loan amount.
        assertEquals("1800.00", text(settled, R.id.loanAmt));
        list.performItemClick(settled, 0, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(AlreadyOverDetailAct.class.getName(), next.getComponent().getClassName());
        // The intent the list started opens the detail screen, carrying its extras.
        final AlreadyOverDetailAct detail = start(AlreadyOverDetailAct.class, next);
        final ListView records = detail.findViewById(R.id.lv_overdetail);
        waitFor(() -> records.getAdapter().getCount() > 0);
        // The settled loan lists six repayment records.
        assertEquals(6, records.getAdapter().getCount());
    }
}
