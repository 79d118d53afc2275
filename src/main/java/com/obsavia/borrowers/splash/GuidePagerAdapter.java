/*
 * Feeds the guide pages to the ViewPager by handing out the ImageViews held in
 * GuideUIActivity.imageViewList, so that list must be filled before this adapter is set.
 */
package com.obsavia.borrowers.splash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class GuidePagerAdapter extends PagerAdapter{
	
	final GuideUIActivity activity;
	
	GuidePagerAdapter( GuideUIActivity activity ){
		
		this.activity = activity;

	}
	
	@Override
	public int getCount() {
		// 返回图片的个数
		return activity.imageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is the view itself, as returned from instantiateItem, so an identity
		// comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 从ViewPager中删除所指定的View对象
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// container:View对象的容器， 其实就是ViewPager
		// position：要创建页面的位置

		// 根据指定的位置，获取对应的View对象
		ImageView imageView = activity.imageViewList.get(position);

		// 将View对象添加到container中
		container.addView(imageView);

		// 将View对象返回给框架，必须重写
		return imageView;

	}
}
