package com.obsavia.borrowers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Base of the job tests: a fresh stand-in server on the port AppConfig.json names, and the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {
    public static final String PHONE = "13812345678";
    public static final String PASSWORD = "abc12345";
    /** The stand-in server's port: AppConfig.json's 8089 unless -Dstub.port names another. */
    public static final int PORT = Integer.getInteger("stub.port", 8089);
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(PORT, "stubs/stubserver/data.json");
        if (PORT != 8089) {
            // the address ModifyIpAct would save
            PrefsManager.getInstance().setTestIp("http://127.0.0.1:" + PORT + "/iloan");
        }
    }

    @After
    public void stopServer() {
        server.stop();
        SoftApplication.instance.clearUser();
    }

    /** Runs the main looper until the condition holds (replies arrive on a background thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity as the user does; returns the intent of the screen it opened. */
    public static Intent login(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.cet_login_username, user);
        type(login, R.id.et_login_psw, password);
        click(login, R.id.btn_login);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
