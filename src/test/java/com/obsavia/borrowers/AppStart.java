/*
 * Opens the app's launch intent as WelcomeActivity under Robolectric, then follows the chain of
 * activities each screen starts, building each one through setup and printing the visible text of
 * its view tree. It runs against the server JobTestSupport starts before each test, and ends when
 * a screen starts no further activity.
 */
package com.obsavia.borrowers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavia.borrowers.splash.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host does: the stand-in server, then the manifest's launcher, then the
 * screen it opens; prints what each screen shows. Run by the README's start command.
 */
public class AppStart extends JobTestSupport {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        System.out.println("launcher: " + launcher.getClass().getSimpleName());
        // getNextStartedActivity takes one recorded intent off the list, so a single started
        // screen is followed from each one.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        while (next != null) {
            Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView(), "  ");
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class comes from the intent's explicit component; a name not on the test
            // classpath fails the test as an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view ends the walk for its whole subtree, since its children are
        // never reached.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output stays flat under each screen.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
