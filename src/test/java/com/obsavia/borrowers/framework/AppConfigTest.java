/*
 * Checks that AppConfig reads the app's config into AppInfo, giving the server address, channel id
 * and operating system name.
 */
package com.obsavia.borrowers.framework;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obsavia.borrowers.framework.config.AppConfig;
import com.obsavia.borrowers.framework.config.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs under a plain Application in place of the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {

    @Test
    public void readsEveryKeyOfAssetsAppConfig() {
        AppInfo info = AppConfig.getAppConfigInfo(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:8089/iloan", info.serveraddress);
        assertEquals("o", info.chanid);
        assertEquals("android", info.opersysterm);
    }
}
