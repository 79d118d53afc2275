package com.obsavia.borrowers.msgpush.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.msgpush.bean.MsgBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Function:系统消息详情页
 */

public class SysMsgDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.tv_content)
	private TextView contentView;
	

	private MsgBean msg;




	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_sys_msg_detail);
		ViewUtils.inject(this);
		setMyTitle(SysMsgDetailActivity.this, "消息详情", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		msg = (MsgBean)getIntent().getSerializableExtra("serializableBean");
	}

	@Override
	public void initView() {
		if(msg!=null){
			titleView.setText(msg.msgtitle);
			contentView.setText(Html.fromHtml((msg.msgcontext == null ? "" : msg.msgcontext)));
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}
	


}
