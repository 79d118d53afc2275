// Stand-in for the xUtils library (com.lidroid.xutils), which is not served here.
package com.lidroid.xutils;

import android.content.Context;

/**
 * The database helper SoftApplication creates at start-up (field {@code dbUtils}, also a field type
 * in PersonalCenterFragment). The app calls none of its members, so it only keeps the context.
 */
public class DbUtils {

    private final Context context;

    public DbUtils(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
