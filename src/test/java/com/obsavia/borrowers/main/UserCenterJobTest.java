/*
 * Checks the user-centre screens that drawer rows open (phone, repayment account, password, help,
 * about) and the list picker, each against the test server. Screens are reached through
 * HomeJobTest's openRow, so the drawer row decides which fragment shows. The form tests use
 * refusal, which clears toasts before each click so an earlier message can't pass for the current
 * one. Flows that need an SMS code read the code the server issued through server.lastSmsCode.
 * Success cases wait for the screen to finish, then check the home row or log in again with the
 * changed data.
 */
package com.obsavia.borrowers.main;

import static com.obsavia.borrowers.main.HomeJobTest.home;
import static com.obsavia.borrowers.main.HomeJobTest.openRow;
import static com.obsavia.borrowers.main.HomeJobTest.rowText;
import static com.obsavia.borrowers.main.HomeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.main.activity.ArrayListAct;
import com.obsavia.borrowers.main.activity.BindBargainAct;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.main.activity.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** M4-M9: the user-centre screens the drawer opens, and the list picker. */
public class UserCenterJobTest extends JobTestSupport {

    static String toast() {
        // Gives null when no toast was shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and returns the toast it shows at once. */
    static String refusal(Activity a, int id) {
        // Clearing first makes a click that shows no toast return null instead of an earlier
        // message.
        ShadowToast.reset();
        click(a, id);
        return toast();
    }

    static String page(Activity a) throws Exception {
        final WebView web = a.findViewById(R.id.webview);
        // Only pages loaded through loadDataWithBaseURL satisfy this wait; the HTML string passed
        // in is returned.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void phoneIsChangedBySmsCode() throws Exception {
        MainActivity main = home(PHONE, PASSWORD);
        final UserCenterActivity uc = openRow(main, R.id.sv_phone);
        // Password and new number come first, because the code request is refused without them.
        type(uc, R.id.et_input_psw, PASSWORD);
        type(uc, R.id.et_new_phone, "13900001111");
        click(uc, R.id.btn_getSmsCode);
        waitFor(() -> Constants.VERIFY_CODE_SENT.equals(toast()));
        // The code is read from the server for the new number, not the current one.
        type(uc, R.id.et_verify_num, server.lastSmsCode("13900001111"));
        click(uc, R.id.btn_confirm);
        waitFor(uc::isFinishing);
        // The home row shows the new number masked the same way, first three and last four digits.
        assertEquals("139****1111", rowText(main, R.id.sv_phone));
        // Logging in with the new number must reach the home screen.
        assertEquals(MainActivity.class.getName(), login("13900001111", PASSWORD).getComponent().getClassName());
    }

    @Test
    public void phoneFormRefusesBadInput() throws Exception {
        UserCenterActivity uc = openRow(home(PHONE, PASSWORD), R.id.sv_phone);
        type(uc, R.id.et_new_phone, PHONE);
        // The order of refusals shows the form's check order: same-as-current number before the
        // password, empty password before the number's format (1390000 has only seven digits),
        // then the code on confirm.
        assertEquals("不能修改为原手机号", refusal(uc, R.id.btn_getSmsCode));
        type(uc, R.id.et_new_phone, "1390000");
        assertEquals("登录密码不能为空", refusal(uc, R.id.btn_getSmsCode));
        type(uc, R.id.et_input_psw, PASSWORD);
        assertEquals(Constants.PHONE_INVALID, refusal(uc, R.id.btn_getSmsCode));
        type(uc, R.id.et_new_phone, "13900001111");
        assertEquals(Constants.VERIFY_CODE_EMPTY, refusal(uc, R.id.btn_confirm));
    }

    @Test
    public void repaymentAccountIsChanged() throws Exception {
        MainActivity main = home(PHONE, PASSWORD);
        final UserCenterActivity uc = openRow(main, R.id.sv_modifyAcc);
        click(uc, R.id.tv_bargain);
        // The agreement page opened from the account form must already carry the user's real name.
        assertTrue(page(start(BindBargainAct.class, shadowOf(uc).getNextStartedActivity())).contains("李明"));

        click(uc, R.id.ll_bankSele);
        // The bank list is started for a result; the test starts it by hand and passes its result
        // back itself.
        ShadowActivity.IntentForResult pick = shadowOf(uc).getNextStartedActivityForResult();
        ArrayListAct list = start(ArrayListAct.class, pick.intent);
        // Position 1 in the list is the bank the next assertion expects.
        shadowOf((ListView) list.findViewById(R.id.selecLv)).performItemClick(1);
        shadowOf(uc).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("中国建设银行", text(uc, R.id.tv_bankSele));

        type(uc, R.id.et_phone_num, PHONE);
        click(uc, R.id.btn_getSmsCode);
        // The sent-code toast masks the phone the same way the drawer row does.
        waitFor(() -> "验证码已发送至138****5678".equals(toast()));
        type(uc, R.id.et_verify_num, server.lastSmsCode(PHONE));
        type(uc, R.id.et_cardnum, "6217000010009988776");
        // The 19 typed digits are grouped in fours as they go in: 4+4+4+4+3.
        assertEquals("6217 0000 1000 9988 776", text(uc, R.id.et_cardnum));
        ((CheckBox) uc.findViewById(R.id.cb_read_protocol)).setChecked(true);
        click(uc, R.id.btn_confirm);
        waitFor(uc::isFinishing);
        // The drawer row shows the last four digits of the new card.
        assertEquals("8776", rowText(main, R.id.sv_modifyAcc));
        // Opened again with no intent, the agreement must be built from the newly bound card and
        // bank.
        String agreement = page(start(BindBargainAct.class, null));
        assertTrue(agreement.contains("8776") && agreement.contains("中国建设银行"));
    }

    @Test
    public void accountFormRefusesBadInput() throws Exception {
        UserCenterActivity uc = openRow(home(PHONE, PASSWORD), R.id.sv_modifyAcc);
        // Tapping the card field before a bank is chosen is refused.
        assertEquals("请先选择发卡银行", refusal(uc, R.id.et_cardnum));
        // The remaining refusals follow the form's check order: agreement, phone, code, card
        // number, then the bank selection.
        assertEquals("请您阅读并同意协议", refusal(uc, R.id.btn_confirm));
        ((CheckBox) uc.findViewById(R.id.cb_read_protocol)).setChecked(true);
        assertEquals(Constants.PHONE_EMPTY, refusal(uc, R.id.btn_confirm));
        type(uc, R.id.et_phone_num, PHONE);
        assertEquals(Constants.VERIFY_CODE_EMPTY, refusal(uc, R.id.btn_confirm));
        type(uc, R.id.et_verify_num, "123456");
        assertEquals("银行卡号不能为空", refusal(uc, R.id.btn_confirm));
        type(uc, R.id.et_cardnum, "6217000010009988776");
        // Every field is typed but no bank was picked from the list, so the form still refuses.
        assertEquals("请选择银行卡类型", refusal(uc, R.id.btn_confirm));
    }

    @Test
    public void passwordIsChangedAndLoginTakesTheNewOne() throws Exception {
        final UserCenterActivity uc = openRow(home(PHONE, PASSWORD), R.id.sv_modifyPsw);
        EditText old = uc.findViewById(R.id.et_old_psw);
        type(uc, R.id.et_old_psw, PASSWORD);
        click(uc, R.id.btn_show_oldpsw);
        // The show button switches the old-password field to plain text input.
        assertEquals(InputType.TYPE_CLASS_TEXT, old.getInputType());
        type(uc, R.id.et_new_psw, "newpass88");
        type(uc, R.id.et_confirm_newpsw, "newpass88");
        click(uc, R.id.btn_complete);
        waitFor(uc::isFinishing);
        // The success toast is read after the screen has finished.
        assertEquals("恭喜您,密码修改成功!", toast());
        // Only the new password is tried, and it must reach the home screen.
        assertEquals(MainActivity.class.getName(), login(PHONE, "newpass88").getComponent().getClassName());
    }

    @Test
    public void passwordFormRefusesBadInput() throws Exception {
        UserCenterActivity uc = openRow(home(PHONE, PASSWORD), R.id.sv_modifyPsw);
        // Local checks run in order: empty, then format, then the two new entries must match.
        assertEquals(Constants.PASSWORD_EMPTY, refusal(uc, R.id.btn_complete));
        type(uc, R.id.et_old_psw, "abc");
        assertEquals(Constants.PASSWORD_FORMAT, refusal(uc, R.id.btn_complete));
        // A wrong old password passes the local checks; the refusal comes back from the server.
        type(uc, R.id.et_old_psw, "wrongpass1");
        type(uc, R.id.et_new_psw, "newpass88");
        type(uc, R.id.et_confirm_newpsw, "newpass89");
        assertEquals("两次输入的新登录密码不相同", refusal(uc, R.id.btn_complete));
        type(uc, R.id.et_confirm_newpsw, "newpass88");
        click(uc, R.id.btn_complete);
        waitFor(() -> "原密码错误".equals(toast()));
    }

    @Test
    public void helpShowsTheServicePage() throws Exception {
        assertTrue(page(openRow(home(PHONE, PASSWORD), R.id.sv_help)).contains("客服热线"));
    }

    @Test
    public void aboutFindsTheUpdateDownloadsAndInstallsIt() throws Exception {
        MainActivity main = home(PHONE, PASSWORD);
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        PackageInfo installed = pm.getInternalMutablePackageInfo(main.getPackageName());
        // With versionName at 2.0.0 the check reports up to date, and at 1.0.0 it offers an
        // update, so the server's version must count as newer than 1.0.0 but not newer than 2.0.0.
        installed.versionName = "2.0.0";
        UserCenterActivity uc = openRow(main, R.id.sv_about);
        click(uc, R.id.ll_check_update);
        waitFor(() -> "您已是最新版本".equals(toast()));

        installed.versionName = "1.0.0";
        uc = openRow(main, R.id.sv_about);
        // The label puts two spaces between the app name and versionName.
        assertEquals("示例应用  1.0.0", text(uc, R.id.tv_version));
        // The host cannot read the stand-in download as a package: it stands for one signed like the app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "exampleapp.apk");
        // Any signature works, as long as the installed package and the archive share the same
        // one.
        Signature key = new Signature("0a0b0c");
        installed.signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = new Signature[]{key};
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        click(uc, R.id.ll_check_update);
        // Waits until the update dialog is showing with its confirm view, textView3.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textView3) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.textView3).performClick();
        // One-element array and final copy let the lambda store the intent, since uc is reassigned
        // above and can't be captured.
        final Intent[] install = new Intent[1];
        final UserCenterActivity about = uc;
        waitFor(() -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
        // The install request is an ACTION_VIEW of the package-archive MIME type pointing at the
        // downloaded file, which must not be empty.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void listPickerShowsEachListAndReturnsTheChoice() {
        // Each row holds the fromWhere value, the expected title, and the name and code of the
        // item at position 2.
        String[][] lists = {{"1", "所属银行", "中国农业银行", "103"}, {"2", "支持银行", "中国农业银行", "103"}, {"3", "专业", "机械工程", "080201"}};
        for (String[] l : lists) {
            ArrayListAct act = start(ArrayListAct.class, new Intent().putExtra("fromWhere", l[0]));
            assertEquals(l[1], text(act, R.id.common_title_bar_title));
            shadowOf((ListView) act.findViewById(R.id.selecLv)).performItemClick(2);
            // Choosing an item sets RESULT_OK with the item's name and code as extras.
            assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
            assertEquals(l[2], shadowOf(act).getResultIntent().getStringExtra("selecName"));
            assertEquals(l[3], shadowOf(act).getResultIntent().getStringExtra("selecCode"));
        }
    }
}
