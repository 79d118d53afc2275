/*
 * Robolectric tests that drive the loan screens end to end: the to-be-signed list, the contract
 * detail, the signing result, and the to-be-paid and already-loaned lists. Each test logs in and
 * starts an activity. It then waits in loaded until the ListView holds an exact number of data
 * rows, clicks views, reads TextViews with text and follows each started intent with next. row
 * idles the main looper before every read so adapter changes have been laid out. Dialogs are
 * reached as ShadowDialog's latest dialog, so each dialog check has to come straight after the
 * click that opens it.
 */
package com.obsavia.borrowers.main_myloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.main_myloan.activity.AlreadyLoanAct;
import com.obsavia.borrowers.main_myloan.activity.BargainDetailAct;
import com.obsavia.borrowers.main_myloan.activity.BargainResultAct;
import com.obsavia.borrowers.main_myloan.activity.TobePayAct;
import com.obsavia.borrowers.main_myloan.activity.TobeSignAct;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The tall screen leaves room under the last row, which the drag test asserts before it drags in
 * that empty space.
 */
@Config(qualifiers = "h2000dp")
public class MyLoanJobTest extends JobTestSupport {

    /** The row view the list shows for an adapter position, after a layout pass. */
    static View row(ListView list, int pos) {
        // Idling 100 ms lets queued layout and adapter updates run first; without it getChildAt
        // can return a stale row or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Children are counted from the first visible position and include header views, so with
        // one header and nothing scrolled, adapter position 0 is child 1.
        return list.getChildAt(pos + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    static String text(Object root, int id) {
        // Activities and dialogs are searched from their window's decor view; any other root is
        // cast to View, so another type throws ClassCastException.
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView()
                : root instanceof Dialog ? ((Dialog) root).getWindow().getDecorView() : (View) root;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ListView loaded(Activity act, int listId, int rows) throws Exception {
        ListView list = act.findViewById(listId);
        // Header and footer views are subtracted and the count must match rows exactly, so a list
        // holding more or fewer data rows keeps the wait going.
        waitFor(() -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
        return list;
    }

    /** Opens the screen the app started, with the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded start, so a later call sees only starts made
        // after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The same intent starts the target, so the extras the app sent reach it unchanged.
        return start(type, intent);
    }

    static String contract(BargainDetailAct act) throws Exception {
        WebView web = act.findViewById(R.id.webview);
        // The contract HTML is loaded asynchronously, so this waits until the WebView has recorded
        // a loadDataWithBaseURL call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tobeSignTicksRowsWarnsAboveCreditAndOpensContract() throws Exception {
        // This account's list has two contracts against 8,000.00 of credit.
        login("13700000041", PASSWORD);
        TobeSignAct act = start(TobeSignAct.class, null);
        ListView list = loaded(act, R.id.lv_tobeSign, 2);
        assertEquals("8,000.00", text(act, R.id.tv_totalCredit));
        // With no row ticked, signing shows only a toast and starts nothing.
        click(act, R.id.doSignBargain);
        assertEquals("请您先勾选合同", ShadowToast.getTextOfLatestToast());

        row(list, 0).findViewById(R.id.rl_control_check).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_isChecked).getVisibility());
        // Ticking row 0 uses 5,000.00, leaving 8,000.00 - 5,000.00 = 3,000.00.
        assertEquals("5,000.00", text(act, R.id.tv_usedCredit));
        assertEquals("3,000.00", text(act, R.id.tv_leftCredit));

        row(list, 1).findViewById(R.id.rl_control_check).performClick();
        // Row 1's amount is above the 3,000.00 left, so ticking it opens a dialog that offers the
        // remaining amount instead.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("3000.00元", text(warning, R.id.txt_value));
        // Accepting lowers row 1 to the offered 3000.00, which uses up the credit.
        warning.findViewById(R.id.txt_ok).performClick();
        // 3000 over 6 terms: fees 108 + 36 + service 45 = 3189.00 (the loan trial)
        waitFor(() -> "3189.00".equals(text(row(list, 1), R.id.tv_amt)));
        assertEquals("3000.00", text(row(list, 1), R.id.tv_apptcapi));
        assertEquals("0.00", text(act, R.id.tv_leftCredit));

        click(act, R.id.doSignBargain);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(BargainDetailAct.class.getName(), detail.getComponent().getClassName());
        // With every row ticked, the detail intent carries isSignAll true and both row beans.
        assertTrue(detail.getBooleanExtra("isSignAll", false));
        assertEquals(2, ((List<?>) detail.getSerializableExtra("beanlist")).size());
    }

    @Test
    public void tobeSignChangesAmountAndDeletesSwipedRow() throws Exception {
        // The default account's list has three contracts.
        login(PHONE, PASSWORD);
        TobeSignAct act = start(TobeSignAct.class, null);
        ListView list = loaded(act, R.id.lv_tobeSign, 3);
        row(list, 1).findViewById(R.id.btn_change).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.et_change_money)).setText("3600");
        change.findViewById(R.id.txt_ok).performClick();
        // 3600 is refused because it falls outside the range in the toast, above row 1's approved
        // amount, and the dialog stays open for another try.
        assertEquals("使用金额须大于等于1000元，并小于等于审批金额", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_change_money)).setText("3500");
        change.findViewById(R.id.txt_ok).performClick();
        // 3500 over 6 terms: 126 + 42 + 52.50
        waitFor(() -> "3720.50".equals(text(row(list, 1), R.id.tv_amt)));
        assertEquals("3500.00", text(row(list, 1), R.id.tv_apptcapi));

        // The row view is held before the swipe so it can still be checked after it slides.
        View gone = row(list, 2);
        // The gesture starts 5 px inside the right edge and 10 px into the row.
        float x = list.getWidth() - 5, y = gone.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            // Each pair is an action and a leftward offset: down, 20 px left, then 200 px left and
            // up there. The moves also drop 6 px, and every event shares time t.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x - e[1], y + (e[1] > 0 ? 6 : 0), 0));
        }
        View delete = gone.findViewById(R.id.ll_delete);
        // Idling a second lets the slide finish before the pane's position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the row slid left by the delete pane, which now shows at the right edge
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        assertEquals(list.getWidth() - delete.getWidth(), delete.getLeft() - gone.getScrollX());
        delete.performClick();
        // The delete confirmation dialog must be accepted before the row is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        waitFor(() -> list.getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // A fresh screen loads two rows, so the delete reached the data source and not just the
        // adapter.
        loaded(start(TobeSignAct.class, null), R.id.lv_tobeSign, 2);
    }

    @Test
    public void contractIsSignedThenResultListsIt() throws Exception {
        login(PHONE, PASSWORD);
        TobeSignAct sign = start(TobeSignAct.class, null);
        // Only row 0 is ticked, so this is a partial signing.
        row(loaded(sign, R.id.lv_tobeSign, 3), 0).findViewById(R.id.rl_control_check).performClick();
        click(sign, R.id.doSignBargain);
        BargainDetailAct act = next(sign, BargainDetailAct.class);
        assertTrue(contract(act).contains("L2001"));
        click(act, R.id.tv_agree_bargain);
        // Signing asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.repay_confirm).performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        // A successful signing finishes both the list screen and the contract screen.
        assertTrue(sign.isFinishing() && act.isFinishing());
        BargainResultAct result = next(act, BargainResultAct.class);
        loaded(result, R.id.lv_bargainResult, 2);
        // Only part of the list was signed, so the result hides its check-all button.
        assertEquals(View.GONE, result.findViewById(R.id.btn_check_all).getVisibility());
        click(result, R.id.btn_go_on);
        // Continuing reopens the to-be-signed list with the two unsigned contracts.
        loaded(next(result, TobeSignAct.class), R.id.lv_tobeSign, 2);
    }

    @Test
    public void givingUpCancelsContractsAndDropsThemFromTheList() throws Exception {
        login(PHONE, PASSWORD);
        TobeSignAct sign = start(TobeSignAct.class, null);
        ListView list = loaded(sign, R.id.lv_tobeSign, 3);
        row(list, 2).findViewById(R.id.rl_control_check).performClick();
        click(sign, R.id.doSignBargain);
        BargainDetailAct act = next(sign, BargainDetailAct.class);
        click(act, R.id.tv_disagree_bargain);
        // textView4 is the button that confirms giving up.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
        waitFor(act::isFinishing);
        // Called only to idle the looper so the sign list's refresh runs before its count is read.
        row(list, 0);
        assertEquals(2, list.getCount());
        loaded(start(TobeSignAct.class, null), R.id.lv_tobeSign, 2);
    }

    @Test
    public void resultCheckAllOpensTobePay() throws Exception {
        login(PHONE, PASSWORD);
        // isSignAll true marks the result as following a full signing.
        BargainResultAct act = start(BargainResultAct.class, new Intent().putExtra("isSignAll", true));
        ListView list = loaded(act, R.id.lv_bargainResult, 1);
        assertEquals("G4901", text(row(list, 0), R.id.tv_goodsno));
        // Result rows hide their contract-detail button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_bargain_detail).getVisibility());
        click(act, R.id.btn_check_all);
        // Check-all opens the to-be-paid list, where the signed contract waits.
        loaded(next(act, TobePayAct.class), R.id.lv_tobePay, 1);
    }

    @Test
    public void tobePayRowOpensItsContractReadOnly() throws Exception {
        login(PHONE, PASSWORD);
        TobePayAct act = start(TobePayAct.class, null);
        ListView list = loaded(act, R.id.lv_tobePay, 1);
        // Each to-be-paid row shows its verification code.
        assertEquals("482913", text(row(list, 0), R.id.tv_verifycode));
        row(list, 0).findViewById(R.id.btn_bargain_detail).performClick();
        BargainDetailAct detail = next(act, BargainDetailAct.class);
        assertTrue(contract(detail).contains("L1901"));
        // A contract opened from this list hides the agree button, so it cannot be signed again.
        assertFalse(detail.findViewById(R.id.tv_agree_bargain).isShown());
    }

    @Test
    public void alreadyLoanMarksSettledAndOpensContract() throws Exception {
        login(PHONE, PASSWORD);
        AlreadyLoanAct act = start(AlreadyLoanAct.class, null);
        ListView list = loaded(act, R.id.lv_alreadyLoan, 3);
        for (int i = 0; i < 3; i++) {
            // Only G3003 is settled; it shows tv_over and hides tv_repaying, and every other row
            // does the opposite.
            boolean settled = "G3003".equals(text(row(list, i), R.id.tv_goodsno));
            assertEquals(settled ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.tv_over).getVisibility());
            assertEquals(settled ? View.GONE : View.VISIBLE, row(list, i).findViewById(R.id.tv_repaying).getVisibility());
        }
        row(list, 0).findViewById(R.id.btn_bargain_detail).performClick();
        BargainDetailAct detail = next(act, BargainDetailAct.class);
        // Any contract number beginning with L100 passes.
        assertTrue(contract(detail).contains("L100"));
        assertFalse(detail.findViewById(R.id.tv_disagree_bargain).isShown());
    }

    /** A plain gesture: down at (x, y), moves left by 20 and by dx on the same line, up there. */
    static void drag(ListView list, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        // Math.min(20, dx) keeps the first move from overshooting dx, so dx 0 gives a tap with no
        // movement; y never changes, so the gesture is level.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, Math.min(20, dx)}, {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x - e[1], y, 0));
        }
        // Idling a second lets any slide or close animation finish before scroll offsets are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeListTakesPlainGesturesOnRowsAndBelowThem() throws Exception {
        login(PHONE, PASSWORD);
        TobeSignAct act = start(TobeSignAct.class, null);
        ListView list = loaded(act, R.id.lv_tobeSign, 3);
        View last = row(list, 2);
        // below is 20 px under the last row, inside the list but on no row.
        float x = list.getWidth() - 5, below = last.getBottom() + 20;
        assertTrue(below < list.getHeight());
        // a first drag on the empty space below the rows moves no row
        drag(list, x, below, 200);
        // Every row keeps a scroll of 0.
        for (int i = 0; i < 3; i++) assertEquals(0, row(list, i).getScrollX());
        // a level drag on a row opens its delete pane
        drag(list, x, last.getTop() + 10, 200);
        assertTrue(last.getScrollX() > 0);
        // An open row is scrolled by exactly the delete pane's width.
        assertEquals(last.findViewById(R.id.ll_delete).getWidth(), last.getScrollX());
        // a tap below the rows closes it
        drag(list, x, below, 0);
        assertEquals(0, last.getScrollX());
        // A tap that closes the pane removes no row.
        assertEquals(3, list.getAdapter().getCount());
    }
}
