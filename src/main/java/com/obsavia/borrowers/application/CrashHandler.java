/*
 * Handles any uncaught exception once installed as the default handler. It gathers the app
 * version, every declared android.os.Build field and the stack trace, and writes them with a
 * timestamp to a log file on external storage. It then relaunches LoginActivity in a new task and
 * ends the process. init must run before a crash, because the version lookup, the date format and
 * the relaunch all use the stored context.
 */
package com.obsavia.borrowers.application;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.obsavia.borrowers.login.activity.LoginActivity;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;

	/**
	 * Lazily created single instance; getInstance is synchronized so concurrent first calls still
	 * share one object.
	 */
	private static CrashHandler instance;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public synchronized static CrashHandler getInstance() {
		if (null != instance) {
			return instance;
		} else {
			instance = new CrashHandler();
			return instance;
		}

	}

	public void init(Context context) {
		this.context = context;

	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		System.out.println("程序挂掉了 ");

		String appVersion = getAppVersion();
		String deviceInfo = getDeviceInfo();
		String stackTrace = getStackTraceString(throwable);
		try {

			// PrintStream(String) creates or truncates the file, so each crash replaces the
			// previous log; if opening or writing fails, the catch below prints the error and the
			// relaunch still runs.
			PrintStream err = new PrintStream(
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/obsavia_borrower_error.log");
			Class<?> build = Class.forName("android.os.Build");
			Field fields[] = build.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				err.println(field.getName() + " : " + field.get(null));
			}

			err.println("TIME:"
					+ DateFormat.getDateFormat(context).format(
							System.currentTimeMillis()));
			err.println(appVersion + deviceInfo + stackTrace);
			err.println("==================华丽丽的分隔线================");

		} catch (Exception e) {
			e.printStackTrace();

		}
		
		// SoftApplication passes the application context to init, so FLAG_ACTIVITY_NEW_TASK is
		// needed to start an activity from it.
		Intent i =new Intent(context,LoginActivity.class);  
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		context.startActivity(i);
		
		// Ends the process right after queuing the login screen, so the platform's default crash
		// handling never runs.
		System.exit(0);
	}

	/**
	 * 获取错误的信息
	 * 
	 * @param throwable
	 * @return
	 */
	private String getStackTraceString(Throwable throwable) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);// 记录程序崩溃时的信息
		throwable.printStackTrace(printWriter);
		printWriter.close();
		return writer.toString();
	}

	/**
	 * 获取手机的硬件信息
	 * 
	 * @return
	 */
	private String getDeviceInfo() {
		// Builds one "name=value" line per static Build field, read with a null receiver; an
		// exception stops the loop but keeps the lines already appended.
		StringBuffer sb = new StringBuffer();
		try {
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				String value = field.get(null).toString();
				sb.append(name + "=" + value);
				sb.append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sb.toString();
	}

	/**
	 * 获取app的版本号
	 */
	private String getAppVersion() {
		String version = "版本号未知";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
}
