/*
 * Static helpers used across screens: finishing open activities that carry a given tag, locating
 * the avatar cache folder on external storage, naming image files, and attaching card-number
 * spacing to an input field. finishActivitiesByTag works on the shared SoftApplication.activities
 * list.
 */
package com.obsavia.borrowers.util;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.activity.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class AppUtils {
	public static boolean isEmpty(Collection<?> coll) {  
        return coll == null || coll.size() == 0;  
    }
	
	/**
	 * @method 根据tag清除某些Activity
	 */
	public static void finishActivitiesByTag(String tag){
		// Returns at once if the application hasn't started or no activity is registered.
		if(SoftApplication.instance == null || isNullOrEmpty(SoftApplication.activities)){
			return;
		}
		// Matches are gathered first and finished only after the scan of the shared list has
		// ended.
		List<Activity> tempActivities = new ArrayList<Activity>();
		boolean isFinish = false;
		for(Activity item : SoftApplication.activities){
			// Only BaseActivity instances whose activityTag equals tag match; tag must not be
			// null.
			if(item instanceof BaseActivity && tag.equals(((BaseActivity) item).activityTag)){
				tempActivities.add(item);
				isFinish = true;
			}
		}
		if(isFinish){
			for(Activity item : tempActivities){
				item.finish();
			}
		}
	}
	
	private static boolean isNullOrEmpty(Collection<?> coll) {  
        return coll == null || coll.size() == 0;  
    }  
	
	/**
	 * 获得头像本地缓存目录
	 * @return
	 */
	public static File getAvatarCacheDir() {
		File dirFile = null;
		String status = Environment.getExternalStorageState();
		// When external storage isn't mounted a toast is shown and null is returned, so callers
		// must handle null.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			dirFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "//" + SoftApplication.instance.getString(R.string.app_name)+"//avatarCache");
			if (!dirFile.isDirectory()) {
				dirFile.mkdirs();
			}
		} else {
			Toast toast = Toast.makeText(SoftApplication.instance,
					R.string.accountinfo, Toast.LENGTH_LONG);
			toast.show();
		}
		return dirFile;
	}
	
	/**
	 * 构建图片文件名
	 * 
	 * @param name 自定义文件名
	 * @param timestamp 是否需要时间戳
	 * @param withExt 是否需要后缀名
	 * @return
	 */
	public static String buildImageName(String name, boolean timestamp, boolean withExt) {
		Date date = new Date(System.currentTimeMillis());  
		SimpleDateFormat dateFormat=new   SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");  
		String imgName = null;
		// With name "head": both flags give "<yyyy_MM_dd_HH_mm_ss>_head.jpg", timestamp alone
		// gives the same without ".jpg", withExt alone gives "head.jpg", and neither gives "head".
		if(timestamp) {
			if(withExt) {
				imgName = dateFormat.format(date) + "_" + name + ".jpg";
			}else {
				imgName = dateFormat.format(date) + "_" + name;
			}
		}else {
			if(withExt) {
				imgName = name + ".jpg";
			}else {
				imgName = name;
			}
		}
		
		return imgName;
	}

	/**
	 * 给银行卡号输入框添加空格
	 * @param editText
	 */
	public static void addCardSpacing(EditText editText) {
		// Each call adds another watcher, so call it once per field.
		editText.addTextChangedListener(new CardNumberWatcher(editText));
	}
}
