package com.obsavia.borrowers.msgpush.activity;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.login.activity.LoginActivity;
import com.obsavia.borrowers.msgpush.bean.MsgBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Function:业务消息详情页
 */

public class BusinessMsgDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.tv_content)
	private TextView contentView;
	@ViewInject(R.id.ll_title_bar_left)
	private LinearLayout backLayout;
	
	private MsgBean msg;

	private boolean isUserMsg;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sys_msg_detail);
		ViewUtils.inject(this);
		setMyTitle(BusinessMsgDetailActivity.this, "消息详情", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		msg = (MsgBean)getIntent().getSerializableExtra("serializableBean");
		isUserMsg= getIntent().getBooleanExtra("userMsg", false);
		if(msg!=null){
			titleView.setText(msg.msgtitle);
			contentView.setText(Html.fromHtml((msg.msgcontext == null ? "" : msg.msgcontext)));
		}
	}

	@Override
	public void initView() {
		loadDetail();
	}

	@Override
	public void dealLogicAfterInitView() {
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch(v.getId()){
			case R.id.ll_title_bar_left:
				if(isUserMsg&&!softApplication.isLoggedIn()){
					startActivity(new Intent(mContext, LoginActivity.class));
				}

				finish();

				break;
		}
	}
	
	private void loadDetail(){
		getNetWorkDate(ApiClient.getInstance().requestBusinessMsgDetail(msg.msgid,msg.receflag),
				new BusinessMsgDetailCallback(this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode== KeyEvent.KEYCODE_BACK&&isUserMsg&&!softApplication.isLoggedIn()){
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


}
