/*
 * Shows a swipeable guide of three image pages. dealLogicAfterInitView builds the ImageViews,
 * attaches GuidePagerAdapter and sets MyOnPageChangeListener, which opens LoginActivity once the
 * last page is selected; a click handled by onClickEvent instead clears the guide flag and closes
 * the screen.
 */
package com.obsavia.borrowers.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class GuideUIActivity extends BaseActivity {

    /**
     * 存放图片的集合
     */
    ArrayList<ImageView> imageViewList;
    @ViewInject(R.id.vp_guide)
    private ViewPager mViewPager;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_guide_ui);
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {

        // initData must run first because the adapter's getCount reads imageViewList, which is
        // null until then.
        initData();

        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));

    }

    /**
     * 准备数据
     */
    private void initData() {
        // 图片id的数组
        int[] ids = new int[]{R.drawable.p1, R.drawable.p2,
                R.drawable.p3};
        imageViewList = new ArrayList<ImageView>();
        // Each image is set as the view's background, which stretches it to the page's size.
        for (int i = 0; i < ids.length; i++) {
            // 创建ImageView的对象
            ImageView image = new ImageView(this);
            // 给ImageView设置背景
            image.setBackgroundResource(ids[i]);

            // 将imageView对象添加到集合中
            imageViewList.add(image);
        }

    }

    @Override
    public void onClickEvent(View view) {

        // The guide flag is cleared for any click, whichever view was tapped, before the screen
        // closes.
        sharedp.setOpenGuide(false);
        switch (view.getId()) {

        }
        finish();

    }

}
