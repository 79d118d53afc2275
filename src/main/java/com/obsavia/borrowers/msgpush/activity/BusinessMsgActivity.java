package com.obsavia.borrowers.msgpush.activity;

import android.content.Intent;
import android.view.View;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.msgpush.adapter.MsgListAdapter;
import com.obsavia.borrowers.msgpush.bean.MsgBean;
import com.obsavia.borrowers.util.DateUtils;
import com.obsavia.borrowers.widget.xlistview.XListView;
import com.obsavia.borrowers.widget.xlistview.XListViewListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class BusinessMsgActivity extends BaseActivity implements
		XListViewListener {
	@ViewInject(R.id.msgLv)
	XListView listView;

	MsgListAdapter adapter;

	ArrayList<MsgBean> messages;
	int clickedPosition;

	int pageNo = 1;
	private int requestCode=1;

	int pageSize = 15;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_msg_list);
		ViewUtils.inject(this);
		setMyTitle(BusinessMsgActivity.this, "业务消息", true, R.drawable.back_blue,
				false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		messages = new ArrayList<MsgBean>();
		adapter = new MsgListAdapter(mContext, messages);
		listView.setAdapter(adapter);

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		listView.setOnItemClickListener(new ItemClickListener(BusinessMsgActivity.this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		messages.removeAll(messages);
		pageNo = 1;
		loadMessages();
	}


	@Override
	public void onClickEvent(View v) {

	}
	
	private void loadMessages(){
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestBusinessMsgList(softApplication.getUserInfo().userid, Constants.SERVICE_ID_SECOND,
				pageNo + "", softApplication.getUserInfo().mobile),
				new BusinessMsgCallback(this));
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadMessages();
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		loadMessages();
	}

	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.formatTime(System
				.currentTimeMillis()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (this.requestCode==requestCode){
			MsgBean msg = messages.get(clickedPosition);
			msg.receflag=Constants.MSG_READ;
			messages.set(clickedPosition, msg);
			adapter.setMsgList(messages);
		}
	}
}
