/*
 * Watches guide page changes and leaves the guide for LoginActivity when the final page comes into
 * view.
 */
package com.obsavia.borrowers.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.obsavia.borrowers.login.activity.LoginActivity;

class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

	final GuideUIActivity activity;
	
	MyOnPageChangeListener( GuideUIActivity activity ){
		
		this.activity = activity;
		
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// With three pages the last index is 2; selecting it clears the open-guide flag, starts
		// LoginActivity and then finishes the guide.
		if (position == activity.imageViewList.size() - 1) {
			activity.sharedp.setOpenGuide(false);
			activity.startActivity(new Intent(activity.mContext,LoginActivity.class));
			activity.finish();
		}

	}

}
