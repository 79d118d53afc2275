/*
 * Decides the first screen after launch. Once the base activity has run its setup hooks,
 * dealLogicAfterInitView opens the guide screen when getOpenGuide is set and the login screen
 * otherwise. The empty layout hooks mean nothing is drawn.
 */
package com.obsavia.borrowers.splash;

import android.view.View;

import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.login.activity.LoginActivity;
import com.obsavia.borrowers.util.NavigationUtils;

/**
 * 启动页：首次启动进入引导页，之后进入登录页
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		if (sharedp.getOpenGuide()) {
			NavigationUtils.startActivityWithBean(mContext, GuideUIActivity.class, null);
		} else {
			NavigationUtils.startActivityWithBean(mContext, LoginActivity.class, null);
		}
		// The screen closes itself right after starting the next one, so Back never returns to it.
		finish();
	}

	@Override
	public void onClickEvent(View v) {
	}
}
