/*
 * Opens BargainDetailAct for one loan awaiting payment when its row button is tapped. It sends
 * type 102 under Constants.TYPE_KEY, which is its only difference from AlreadyLoanClickListener.
 * It also sends a one-element beanlist of CheckTobeSignBean that wraps the loan id, taken from the
 * adapter's items at click time.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.content.Intent;
import android.view.View;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.main_myloan.activity.BargainDetailAct;
import com.obsavia.borrowers.main_myloan.bean.CheckTobeSignBean;

import java.util.ArrayList;

class BargainTobePayClickListener implements View.OnClickListener {
        private final int position;
        final BargainTobePayAdapter adapter;

        BargainTobePayClickListener(BargainTobePayAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent bargainDetailIntent = new Intent(adapter.context, BargainDetailAct.class);// 跳转到交易详情页
            bargainDetailIntent.putExtra(Constants.TYPE_KEY, 102);// 通过标识来区分来自哪里的详情展示
            //填充bean
            String tempLoanid = adapter.items.get(position).loanid;
            ArrayList<CheckTobeSignBean> tempList = new ArrayList<CheckTobeSignBean>();
            tempList.add(new CheckTobeSignBean("0", "", tempLoanid));
            bargainDetailIntent.putExtra("beanlist", tempList);
            adapter.context.startActivity(bargainDetailIntent);
        }
    }
