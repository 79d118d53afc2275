/*
 * Shows a loan's repayment detail list inside RepayDetailAct. onCreateView inflates the layout and
 * injects repayListView. onActivityCreated then creates the empty repayList, binds it to the
 * adapter and requests the data. RepayListCallback later appends into that same list and refreshes
 * the adapter.
 */
package com.obsavia.borrowers.main_myrepay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.main_myrepay.adapter.RepayListDetailAdapter;
import com.obsavia.borrowers.main_myrepay.activity.RepayDetailAct;
import com.obsavia.borrowers.main_myrepay.bean.RepayListBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class RepayListFragment extends BaseFragment {
    ArrayList<RepayListBean> repayList;
    RepayListDetailAdapter adapter;
    @ViewInject(R.id.repayListLv)
    private ListView repayListView;
    private RepayDetailAct activity;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.frag_repaylist, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a RepayDetailAct; any other host throws
        // ClassCastException.
        activity = (RepayDetailAct) getActivity();
        // A fresh list is made on each onActivityCreated, so rows from an earlier load are not
        // carried over.
        repayList = new ArrayList<>();
        adapter = new RepayListDetailAdapter(activity, repayList);
        repayListView.setAdapter(adapter);
        loadRepayList();
    }

    @Override
    protected void initViews(View view) {
    }

    /**
     * 贷款还款明细列表获取接口
     */
    private void loadRepayList() {
        getNetWorkDate(ApiClient.getInstance().requestRepayment(activity.loanBean.loanacno, "", ""),
                new RepayListCallback(this));
    }
}
