/*
 * Shows a loan's repayment plan inside RepayDetailAct. onCreateView inflates the layout and
 * injects repayPlanListView. onActivityCreated binds a RepayPlanAdapter and requests the plan for
 * the host's loanacno. RepayPlanCallback later fills termList and hands it to the adapter.
 */
package com.obsavia.borrowers.main_myrepay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.main_myrepay.adapter.RepayPlanAdapter;
import com.obsavia.borrowers.main_myrepay.activity.RepayDetailAct;
import com.obsavia.borrowers.main_myrepay.bean.RepayPlanBean.RepayPlanTerm;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class RepayPlanFragment extends BaseFragment {
    RepayDetailAct activity;
    ArrayList<RepayPlanTerm> termList;
    RepayPlanAdapter adapter;
    @ViewInject(R.id.repayPlanLv)
    private ListView repayPlanListView;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.frag_repayplan, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取所在的Activity
        activity = (RepayDetailAct) getActivity();
        // termList is still null when the adapter is built; rows appear only once
        // RepayPlanCallback calls setItems with the loaded list.
        adapter = new RepayPlanAdapter(context, termList);
        repayPlanListView.setAdapter(adapter);
        loadRepayPlan();
        initListeners();
    }

    private void initListeners() {
    }

    @Override
    protected void initViews(View view) {
    }

    /**
     * 还款计划获取接口
     */
    private void loadRepayPlan() {
        // Must run after activity is assigned in onActivityCreated, because the loan number is
        // read from the host's loanBean.
        getNetWorkDate(ApiClient.getInstance().requestRepaymentPlan(activity.loanBean.loanacno, ""),
                new RepayPlanCallback(this));
    }
}
