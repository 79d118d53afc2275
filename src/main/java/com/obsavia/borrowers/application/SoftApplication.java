/*
 * Holds process-wide state for the app: the application instance, the request header data in
 * AppInfo, database and image helpers, the list of open activities, and the login state with its
 * user and customer info. onCreate fills these in and installs CrashHandler for every thread.
 * buildRequestParams turns AppInfo plus the current login into the JSON string sent with requests,
 * and executeTask runs a Request on a fresh RequestTask. Login state lives in static fields, so
 * every caller sees the same user until clearUser or finishAllActivities resets it.
 */
package com.obsavia.borrowers.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.http.RequestTask;
import com.obsavia.borrowers.framework.http.Request;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.framework.config.AppConfig;
import com.obsavia.borrowers.framework.config.AppInfo;
import com.obsavia.borrowers.login.bean.UserInfo;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.util.DeviceInfo;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class SoftApplication extends Application {
	public static BitmapUtils bitmapUtils;
	public com.lidroid.xutils.DbUtils dbUtils;
	public static SoftApplication instance;
	public boolean isLoading=false;// 判读是否调起初始化安全键盘的方法
	public boolean isInitialized=false;// 判断安全键盘是否被调起

	/**
	 * Shared list read by AppUtils.finishActivitiesByTag; finishAllActivities finishes every
	 * non-null entry and then empties it.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();
	private static AppInfo appInfo;
	
	private static String pendingToken = "";
	
	/**
	 * buildRequestParams reads userInfo only when this is true, so setUserInfo with a non-null
	 * user must come before setLoggedIn(true).
	 */
	private static boolean loggedIn = false;
	private static UserInfo userInfo;
	
	
	@Override
	public void onCreate() {
		// Set before anything else because buildAppInfo passes instance to AppConfig and
		// DeviceInfo.
		instance = this;
		super.onCreate();
		
		//获取配置信息
		appInfo = buildAppInfo();
		
		//数据库操作
		dbUtils=new com.lidroid.xutils.DbUtils(this);
		
		// 图片加载器
		bitmapUtils = new BitmapUtils();
		bitmapUtils.a(
				getResources().getDrawable(R.drawable.default_headimage));
		bitmapUtils.b(
				getResources().getDrawable(R.drawable.default_headimage));
		
		// 捕获异常
	    CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // From here every uncaught exception on any thread goes to CrashHandler, which relaunches
        // the login screen and exits.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        
        //极光推送初始化
        JPushInterface.init(this);
	}
	
	
	/**
	 * 获取配置信息
	 * @return
	 */
	private AppInfo buildAppInfo(){
		AppInfo appInfo = AppConfig.getAppConfigInfo(instance);

		//获取手机信息
		DeviceInfo deviceInfo = new DeviceInfo(instance);
		// Startup time only; buildRequestParams stamps each request with its own current time
		// instead.
		appInfo.apptime = DateUtils.getCurrentTime();
		// Model, OS version and device id become an empty string when StringUtils.isNotEmpty
		// rejects the value from DeviceInfo.
		appInfo.mobiletype = StringUtils.isNotEmpty(deviceInfo.getModel())?deviceInfo.getModel():"";
		appInfo.sys = StringUtils.isNotEmpty(deviceInfo.getOsVersion())?deviceInfo.getOsVersion():"";
		appInfo.deviceid = StringUtils.isNotEmpty(deviceInfo.getDeviceId())?deviceInfo.getDeviceId():"";
		appInfo.opersysterm = "android";
		appInfo.version = getVersionName();
		
		return appInfo;
	}

	/**
	 * 获取版本号
	 * @return
	 */
	public String getVersionName() {
		// Returns an empty string if the package lookup throws NameNotFoundException.
		PackageManager manager = getPackageManager();
		String versionName = "";
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}
	
	/**
	 * @method 构建http请求参数
	 * @param serviceid
	 */
	public String buildRequestParams(String serviceid){
		// Stays null, and is returned as null, if building the JSON throws.
		String requestParams = null;
		try {
			String apptime = DateUtils.getCurrentTime();
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("apptime", apptime);
			jsonObject.put("chanbankid", appInfo.chanbankid);
			jsonObject.put("chanid", appInfo.chanid);
			jsonObject.put("chanpassword", appInfo.chanpassword);
			jsonObject.put("chanuserid", appInfo.chanuserid);
			jsonObject.put("mobiletype", appInfo.mobiletype);
			jsonObject.put("serviceid", serviceid);
			jsonObject.put("sys", appInfo.sys);
			jsonObject.put("version", appInfo.version);
			jsonObject.put("opersysterm", appInfo.opersysterm);
			
			// The userid and token keys are always present; they hold empty strings when no user
			// is logged in.
			if(loggedIn) {
				jsonObject.put("userid", userInfo.userid);
				jsonObject.put("token", userInfo.token);
			} else {
				jsonObject.put("userid", "");
				jsonObject.put("token", "");
			}
			
			requestParams = jsonObject.toJSONString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return requestParams;
	}
	
	/**
	 * @method 结束所有的页面
	 */
	public void finishAllActivities(){
		for(Activity a : activities){
			if(a!=null){
				a.finish();
			}
		}
		activities.clear();
		
		// Closing every page also logs the user out, so the next request goes out with empty
		// userid and token.
		clearUser();
	}
	
	public void clearUser(){
		userInfo = null;
		loggedIn = false;
	}

	/**
	 * 执行任务
	 */
	public void executeTask(Request request,ResponseCallback callback){
		// Each call builds a new RequestTask, so requests don't share a task object.
		RequestTask task = new RequestTask();
		task.setCallback(callback);
		task.execute(request);
	}


	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isLoggedIn(){
		return loggedIn;
	}

	public UserInfo getUserInfo(){
		return userInfo;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * 额度申请流程（ApplyLimitAAct 至 ApplyLimitDAct_Credit）各步骤共用的客户信息，可为null
	 */
	private com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo customerInfo;

	public void setCustomerInfo(com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

	public com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo getCustomerInfo() {
		return customerInfo;
	}
}
