/*
 * Hosts the home page and the side drawer's personal center page. It resumes JPush if push was
 * stopped when this screen starts, and stops push when the screen is destroyed. The back key sends
 * the app to the home screen instead of closing this activity.
 */
package com.obsavia.borrowers.main.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.main.fragment.HomeFragment;
import com.obsavia.borrowers.main.fragment.PersonalCenterFragment;
import com.obsavia.borrowers.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MainActivity extends BaseActivity {

	public HomeFragment getHomeFragment() {
		return homeFragment;
	}

	private FragmentManager fragmentManager;
	private HomeFragment homeFragment;		//首页

	@ViewInject(R.id.drawlayout)
	public DrawerLayout drawerLayout;		//侧滑栏

	private PersonalCenterFragment personalCenterFragment;	//个人中心页面

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {

		if (JPushInterface.isPushStopped(mContext)) {
			JPushInterface.resumePush(mContext);
			Logger.log("极光推送restart");
		}
	}

	@Override
	public void initView() {

		fragmentManager = getSupportFragmentManager();
		// homeFragment goes into frame_content, personalCenterFragment into the drawer (frame_menu).
		homeFragment = new HomeFragment();
		personalCenterFragment = new PersonalCenterFragment();
		// A weak reference lets the personal center reach the home page without keeping it alive.
		personalCenterFragment.homeRef = new java.lang.ref.WeakReference<HomeFragment>(homeFragment);
		fragmentManager.beginTransaction().replace(R.id.frame_content, homeFragment)
				.replace(R.id.frame_menu, personalCenterFragment).commit();
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log("极光推送stop");
		// Push stays stopped after this screen goes, until the next start resumes it in
		// dealLogicBeforeInitView.
		JPushInterface.stopPush(getApplicationContext());
	}

	/**
	 * 处理按下返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		// The default home launcher is looked up on every key press, though only the back key uses
		// the result.
		ResolveInfo resolveInfo = getPackageManager().resolveActivity(i, 0);
		boolean flag = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(new ComponentName(activityInfo.packageName,
						activityInfo.name));
				// Starting the launcher moves this app to the background, and returning true
				// consumes the back key so the activity is not finished.
				startActivity(intent);
				flag = true;
		}
		// Any other key returns false without calling super, so this method leaves it unhandled.
		return flag;
	}

}
