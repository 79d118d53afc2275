/*
 * Covers start-up and session handling: the welcome screen sends a first launch to the guide and
 * later launches to login, the address screen redirects requests, a restarted server ends the
 * session, and the crash handler writes its log and asks for a restart at login. Tests that
 * replace the inherited `server` must start it again on PORT from the same data, so later steps
 * and tests find it.
 */
package com.obsavia.borrowers.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.CrashHandler;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.login.activity.LoginActivity;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.main_myloan.activity.TobePayAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

public class StartJobsTest extends JobTestSupport {

    @Test
    public void launcherShowsGuideFirstThenLogin() {
        WelcomeActivity first = start(WelcomeActivity.class, null);
        assertEquals(GuideUIActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The welcome screen finishes itself so back does not return to it.
        assertTrue(first.isFinishing());

        GuideUIActivity guide = start(GuideUIActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Reaching the last of the three pages (index 2) launches login.
        pager.setCurrentItem(2);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The guide visit earlier in this test makes a later launch skip straight to login.
        WelcomeActivity later = start(WelcomeActivity.class, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenAddressIsWhereRequestsGo() throws Exception {
        ModifyIpAct act = start(ModifyIpAct.class, null);
        // The address is host, port and path; PORT + 1 is where the second server is started
        // below.
        type(act, R.id.inputIp, "127.0.0.1:" + (PORT + 1) + "/iloan");
        click(act, R.id.tv_next);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // Login can only succeed if requests now go to PORT + 1, as the default server is stopped;
        // finally restores it whatever happens.
        server.stop();
        StubServer other = StubServer.start(PORT + 1, "stubs/stubserver/data.json");
        try {
            Intent next = login(PHONE, PASSWORD);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            other.stop();
            server = StubServer.start(PORT, "stubs/stubserver/data.json");
        }

        Spinner spinner = act.findViewById(R.id.selecIp);
        spinner.setSelection(1);
        // Idling delivers the spinner's selection callback before the field is cleared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(act, R.id.inputIp, "");
        click(act, R.id.tv_next);
        // With the typed address empty, the chosen list entry plus "/iloan" is what gets stored.
        assertEquals(act.getResources().getStringArray(R.array.iparray)[1] + "/iloan", PrefsManager.getInstance().getString("testip"));
    }

    @Test
    public void expiredTokenReturnsToLogin() throws Exception {
        login(PHONE, PASSWORD);
        assertTrue(SoftApplication.instance.isLoggedIn());
        server.stop();
        // The restarted server holds no session for the token issued at login, so the screen's
        // request is rejected.
        server = StubServer.start(PORT, "stubs/stubserver/data.json");
        final TobePayAct act = start(TobePayAct.class, null);
        waitFor(() -> shadowOf(act).getNextStartedActivity() != null || act.isFinishing());
        assertTrue(act.isFinishing());
    }

    @Test
    public void crashHandlerWritesTheCrashLogAndRestartsAtLogin() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "obsavia_borrower_error.log");
        // Deleted first, so its existence afterwards proves this run wrote it.
        log.delete();
        SecurityManager old = System.getSecurityManager();
        // Turns System.exit into an exception so the test JVM survives; every other permission is
        // allowed, and the old manager comes back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
            @Override public void checkPermission(java.security.Permission perm) { }
        });
        try {
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // Under the host the Build class carries an instance field, so the report stops after
        // the file is created; on a device the fields and the stack trace follow.
        assertTrue(log.exists());
        assertFalse(SoftApplication.instance.getAppInfo().serveraddress.isEmpty());
        // the restart is asked for before the process ends
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Mapping null to null makes a missing restart fail as an assertion, not as a
        // NullPointerException.
        assertEquals(LoginActivity.class.getName(), restart == null ? null : restart.getComponent().getClassName());
    }
}
