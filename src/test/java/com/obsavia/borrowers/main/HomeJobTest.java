/*
 * Checks the home screen, its side drawer and the avatar upload by driving MainActivity under
 * Robolectric. Each test logs in through the inherited login helper and passes the intent it
 * returns to start, so the home screen opens with that session. The static helpers here read view
 * text, run the main looper forward and pop recorded activity starts, and UserCenterJobTest reuses
 * several of them. Robolectric records started activities instead of opening them, so tests read
 * the recorded intent and, where the next screen matters, start it by hand. Drawer checks call
 * settle after each open or close, because the slide only advances while the window is drawn.
 */
package com.obsavia.borrowers.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.login.activity.LoginActivity;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.main.activity.UserCenterActivity;
import com.obsavia.borrowers.main.fragment.AboutFragment;
import com.obsavia.borrowers.main.fragment.ChangePasswordFragment;
import com.obsavia.borrowers.main.fragment.HelpFragment;
import com.obsavia.borrowers.main.fragment.ModifyAccountFragment;
import com.obsavia.borrowers.main.fragment.ModifyPhoneFragment;
import com.obsavia.borrowers.main_myloan.activity.AlreadyLoanAct;
import com.obsavia.borrowers.main_myloan.activity.TobePayAct;
import com.obsavia.borrowers.main_myloan.activity.TobeSignAct;
import com.obsavia.borrowers.main_myrepay.activity.AlreadyOverAct;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayAllAct;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayMonAct;
import com.obsavia.borrowers.msgpush.activity.MsgPushActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** M1-M3: the home page, the drawer and the avatar. */
public class HomeJobTest extends JobTestSupport {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The right-hand text of a drawer row (SettingView: title, content, arrow). */
    static String rowText(Activity a, int id) {
        // Index 1 is the middle child, so a change to the row's child order would make this read
        // the title or fail the cast.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs the delayed posts that fall due
        // in that window, such as the 500 ms steps in settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the drawer slide to its end (DrawerLayout moves it while drawing). */
    static void settle(Activity a) {
        // Three rounds of a 500 ms idle plus a full software draw of the decor view into a
        // throwaway bitmap, 1.5 seconds in all; the view must already be laid out, since
        // Bitmap.createBitmap throws on a zero width or height.
        View d = a.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            idle(500);
            d.draw(new android.graphics.Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static MainActivity home(String user, String password) throws Exception {
        // Throws whatever login throws, so a refused login fails the test before any screen
        // starts.
        return start(MainActivity.class, login(user, password));
    }

    /** Taps a drawer row and opens the user-centre screen it asks for. */
    static UserCenterActivity openRow(MainActivity main, int id) {
        click(main, id);
        // Starting the recorded intent by hand makes the returned screen show the fragment named
        // in that row's extras.
        return start(UserCenterActivity.class, shadowOf(main).getNextStartedActivity());
    }

    static String next(Activity a) {
        // Each call consumes one recorded start; null means nothing was started since the last
        // read, which the no-customer-id test relies on.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void homeShowsServerFiguresAndOpensLists() throws Exception {
        final MainActivity main = home(PHONE, PASSWORD);
        // The figures arrive asynchronously from the server, so reads wait until the first one is
        // filled in.
        waitFor(() -> text(main, R.id.tv_credit_total).length() > 0);
        assertEquals("50,000.00", text(main, R.id.tv_credit_total));
        assertEquals("9,500.00", text(main, R.id.tv_use_amt));
        // The remaining amount is derived: 50,000.00 limit minus 9,500.00 used leaves 40,500.00,
        // shown with the currency sign.
        assertEquals("￥40,500.00", text(main, R.id.tv_left_amt));
        assertEquals("3", text(main, R.id.tv_msg_count_sign));
        assertEquals("1", text(main, R.id.tv_msg_count_pay));
        assertEquals("3", text(main, R.id.tv_msg_count));

        ((TextView) main.findViewById(R.id.tv_credit_total)).setText("");
        // pull down: what the layout calls once the gesture ends
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // The credit total was cleared just before the refresh, so the wait below can only pass
        // once the refresh has filled it in again; idle first runs any delayed main-thread work.
        idle(2000);
        waitFor(() -> text(main, R.id.tv_credit_total).length() > 0);

        // Tiles and list screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] tiles = {R.id.ll_tobeSign, R.id.ll_tobePay, R.id.ll_alreadyLoan, R.id.ll_tobeRepayMonth, R.id.ll_tobeRepayAll, R.id.ll_alreadyOver};
        Class<?>[] lists = {TobeSignAct.class, TobePayAct.class, AlreadyLoanAct.class, TobeRepayMonAct.class, TobeRepayAllAct.class, AlreadyOverAct.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            // next consumes each intent, so a tile that starts nothing gives null and fails here.
            assertEquals(lists[i].getName(), next(main));
        }
        click(main, R.id.common_title_bar_right_rl);
        assertEquals(MsgPushActivity.class.getName(), next(main));
        click(main, R.id.common_title_bar_left);
        // The drawer is only checked after settle, because its slide advances while drawing.
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        main.drawerLayout.closeDrawers();
        settle(main);
        // The home screen's avatar opens the same drawer as the title bar's left button.
        click(main, R.id.headImg_civ);
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void withoutCustidHomeSendsToTheStore() throws Exception {
        // This account has no customer id, so the loan tiles refuse with a toast instead of
        // opening a list.
        MainActivity main = home("13611112222", "pass12345");
        assertEquals("您可至示例门店申请消费贷款！", text(main, R.id.tv_remind_start));
        click(main, R.id.ll_tobeRepayAll);
        assertEquals("请您到示例门店申请消费贷款", ShadowToast.getTextOfLatestToast());
        // Nothing may be started after the refusal toast.
        assertNull(next(main));
        // Without a customer id the repayment-account row is disabled.
        assertFalse(main.findViewById(R.id.sv_modifyAcc).isEnabled());
    }

    @Test
    public void drawerShowsTheAccountAndOpensItsScreens() throws Exception {
        MainActivity main = home(PHONE, PASSWORD);
        // The phone row keeps the first three and last four digits and masks the middle four.
        assertEquals("138****5678", rowText(main, R.id.sv_phone));
        assertEquals("3445", rowText(main, R.id.sv_modifyAcc));
        assertEquals("李明", text(main, R.id.realName));
        int[] rows = {R.id.sv_phone, R.id.sv_modifyAcc, R.id.sv_modifyPsw, R.id.sv_help, R.id.sv_about};
        Class<?>[] pages = {ModifyPhoneFragment.class, ModifyAccountFragment.class, ChangePasswordFragment.class, HelpFragment.class, AboutFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Intent in = shadowOf(main).getNextStartedActivity();
            // Every row opens the same UserCenterActivity; only the fragment class name in the
            // target_fragment extra differs.
            assertEquals(UserCenterActivity.class.getName(), in.getComponent().getClassName());
            assertEquals(pages[i].getName(), in.getStringExtra("target_fragment"));
        }
        click(main, R.id.logout);
        // Logging out returns to the login screen, finishes the home screen and clears the stored
        // user.
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
        assertNull(SoftApplication.instance.getUserInfo());
    }

    @Test
    public void pickedAvatarIsUploadedAndShown() throws Exception {
        MainActivity main = home(PHONE, PASSWORD);
        // The drawer is the fragment held in frame_menu; its view carries its own copy of the
        // avatar views.
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.frame_menu).getView();
        // the round photo inside the header row opens the picker as the row does
        drawer.findViewById(R.id.headImg_civ).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Dismissed so that the next latest dialog is the one the header row opens.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        drawer.findViewById(R.id.headImg_ll).performClick();
        // Item 1 is the gallery choice, as the ACTION_PICK check below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(main.getCacheDir(), "picked.png");
        // An 8×8 all-red PNG makes the shown avatar testable by one pixel.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's URI comes back as the pick result, as a gallery would deliver it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Color.RED, pixel((ImageView) drawer.findViewById(R.id.headImg_civ)));
        // Both the drawer copy and the home screen copy of the avatar must show the new picture.
        assertEquals(Color.RED, pixel((ImageView) main.findViewById(R.id.headImg_civ)));
        // A fresh login must bring back the uploaded picture as the user's stored avatar.
        login(PHONE, PASSWORD);
        assertEquals(Color.RED, SoftApplication.instance.getUserInfo().getLocalAvater().getPixel(0, 0));
    }

    @Test
    public void avatarPickedWhileTheHomeScreenWasRecreatedIsUploaded() throws Exception {
        // An ActivityController is kept so the screen can be recreated between starting the pick
        // and receiving its result.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, login(PHONE, PASSWORD)).setup();
        home.get().findViewById(R.id.headImg_ll).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home.get()).getNextStartedActivityForResult();
        // The result is delivered to the new instance, so the upload must not depend on state held
        // by the instance that started the pick.
        home.recreate();
        File picture = new File(home.get().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap is left blank; only the success toast is checked here.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    static int pixel(ImageView view) {
        // Assumes the view's drawable is a BitmapDrawable and reads its top-left pixel; any other
        // drawable fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
