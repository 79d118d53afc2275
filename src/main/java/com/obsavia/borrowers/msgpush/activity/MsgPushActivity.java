package com.obsavia.borrowers.msgpush.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.NavigationUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Function:消息推送
 */
public class MsgPushActivity extends BaseActivity {

	@ViewInject(R.id.ll_msg_system) private LinearLayout systemLayout;
	@ViewInject(R.id.ll_msg_takegood) private LinearLayout goodsLayout;
	@ViewInject(R.id.busi_msg_num) private TextView badgeView;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_msgpush);
		ViewUtils.inject(this);
		setMyTitle(MsgPushActivity.this, "消息", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		systemLayout.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(sharedp.getUnReadMessageCount() != 0){
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(sharedp.getUnReadMessageCount()+"");
		} else{
			badgeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch(v.getId()){
			case R.id.ll_msg_system:
                NavigationUtils.startActivityWithBean(MsgPushActivity.this, SysMsgListActivity.class, null);
				break;
		case R.id.ll_msg_takegood:
			NavigationUtils.startActivityWithBean(MsgPushActivity.this, BusinessMsgActivity.class, null);
			break;
		}
	}


}
