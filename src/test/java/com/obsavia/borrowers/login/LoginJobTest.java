/*
 * Checks login from the login screen. A phone number or an ID card number with the right password
 * opens home and stores the user. Empty fields and a wrong password are refused with toasts. The
 * tests use the PHONE and PASSWORD account from JobTestSupport.
 */
package com.obsavia.borrowers.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.login.activity.LoginActivity;
import com.obsavia.borrowers.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends JobTestSupport {

    @Test
    public void loginByPhoneOrIdNumberOpensHome() throws Exception {
        Intent next = login(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C10001", SoftApplication.instance.getUserInfo().custid);
        // Clears the stored user between the two logins so the second one starts logged out.
        SoftApplication.instance.clearUser();
        next = login("110105198506153215", PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        final LoginActivity act = start(LoginActivity.class, null);
        type(act, R.id.cet_login_username, "");
        click(act, R.id.btn_login);
        assertEquals("身份证/手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(act, R.id.cet_login_username, PHONE);
        click(act, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_login_psw, "wrong-pass1");
        click(act, R.id.btn_login);
        // The wrong-password reply comes from the server, so the test waits for a toast other than
        // the empty-password one that is still the latest.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !"密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!SoftApplication.instance.isLoggedIn());
    }
}
