/*
 * Holds the personal center pages as fragments, taking the first page's class name and arguments
 * from the starting intent. Each new page is added on top and hides the previous one, and back
 * removes the top page and shows the one under it. The fragments list mirrors that stack only for
 * pages added with isAddToBackStack.
 */
package com.obsavia.borrowers.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心的容器Activity
 */
public class UserCenterActivity extends BaseActivity {
    //已显示的Fragment列表
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.act_usercenter);
        ViewUtils.inject(this);
        dealBack(mContext);
        showInitialFragment();
    }

    /**
     * 显示初始的Fragment
     */
    private void showInitialFragment() {
        //根据带来的extra显示不同的页面
        String currentFragment = getIntent().getStringExtra("target_fragment");
        // The whole extras bundle of the intent, including target_fragment itself, becomes the
        // first page's arguments.
        showFragment(currentFragment, true, getIntent().getExtras());
    }

    /**
     * 显示Fragment
     */
    public void showFragment(String currentFragment, boolean isAddToBackStack, Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // currentFragment must be a full fragment class name, since instantiate builds the
        // fragment from it by reflection.
        Fragment f = Fragment.instantiate(this, currentFragment);    //新的Fragment
        // Only the last listed page is hidden; pages shown with isAddToBackStack false never enter
        // the list.
        if (fragments.size() > 0)
            fragmentTransaction.hide(fragments.get(fragments.size() - 1));//原来的Fragment
        fragmentTransaction.add(R.id.rl_usercenter, f);//添加新的Fragment
        // Arguments are set before commit, while the new fragment is not yet attached.
        if (bundle != null)
            f.setArguments(bundle);                        //传值
        if (isAddToBackStack)                         //是否加入列表
            fragments.add(f);
        fragmentTransaction.commit();
    }

    /**
     * 重写返回事件:解决Fragment管理
     */
    @Override
    public void onBackPressed() {
        // Example: with pages [A, B], back removes B and shows A, leaving [A]; the next back
        // finishes the activity.
        if (fragments.size() < 2) {
            super.onBackPressed();
            mContext.finish();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            fragmentTransaction.remove(fragments.get(fragments.size() - 1));//移除现在的Fragment
            fragments.remove(fragments.size() - 1);
            fragmentTransaction.show(fragments.get(fragments.size() - 1));//显示原来的Fragment
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {

    }
}
