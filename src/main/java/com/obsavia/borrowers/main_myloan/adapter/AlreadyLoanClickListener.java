/*
 * Opens BargainDetailAct for one already-taken loan when its row button is clicked. The intent
 * carries type 103 under Constants.TYPE_KEY. Under beanlist it carries a one-element list of
 * CheckTobeSignBean holding the loan id, read from the adapter's items at click time.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.content.Intent;
import android.view.View;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.main_myloan.activity.BargainDetailAct;
import com.obsavia.borrowers.main_myloan.bean.CheckTobeSignBean;

import java.util.ArrayList;

class AlreadyLoanClickListener implements View.OnClickListener {
        private final int position;
        final AlreadyLoanAdapter adapter;

        AlreadyLoanClickListener(AlreadyLoanAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent bargainDetailIntent = new Intent(adapter.context, BargainDetailAct.class);// 跳转到交易详情页
            bargainDetailIntent.putExtra(Constants.TYPE_KEY, 103);// 通过标识来区分来自哪里的详情展示
            // Because the list is read at click time, position indexes whatever list the adapter
            // holds at that moment.
            String tempLoanid = adapter.items.get(position).loanid;
            ArrayList<CheckTobeSignBean> tempList = new ArrayList<CheckTobeSignBean>();
            // 填充bean
            tempList.add(new CheckTobeSignBean("0", "", tempLoanid));
            bargainDetailIntent.putExtra("beanlist", tempList);
            adapter.context.startActivity(bargainDetailIntent);
        }
    }
