package com.obsavia.borrowers.msgpush.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.msgpush.activity.BusinessMsgActivity;
import com.obsavia.borrowers.msgpush.bean.MsgBean;

import java.util.ArrayList;

/**
 * Function:消息列表适配器
 */
@SuppressLint("ResourceAsColor")
public class MsgListAdapter extends BaseAdapter {
	private LayoutInflater inflater; 
	private ArrayList<MsgBean> messages;
	private Context context;
	private int unreadCount;

	public MsgListAdapter(Context context, ArrayList<MsgBean> messages){
		this.inflater = LayoutInflater.from(context);
		this.messages=messages;
		this.context = context;
	}
	
	public void setMsgList( ArrayList<MsgBean> msgList){
		unreadCount=0;
		if(msgList==null){
			this.messages=new ArrayList<MsgBean>();
		}else{
			this.messages = msgList;
			for(MsgBean m : messages){
				if(StringUtils.isNotEmpty(m.receflag)){
					if(Constants.MSG_UNREAD.equals(m.receflag))
					++unreadCount;
				}
			}
			// 消息中心的角标只计业务消息未读数，与首页一致
			if(context instanceof BusinessMsgActivity)
			PrefsManager.getInstance().setUnReadMessageCount(unreadCount);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return  messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.msg_list_item, null);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.ll_msgbg);
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
			holder.briefView = (TextView)convertView.findViewById(R.id.tv_briefly);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		MsgBean msg = messages.get(position);
		if(Constants.MSG_READ.equals(msg.receflag)){
			holder.titleView.setTextColor(context.getResources().getColor(R.color.font_gray));
		} else if(Constants.MSG_UNREAD.equals(msg.receflag)){
			holder.titleView.setTextColor(context.getResources().getColor(R.color.black1));
		}
		holder.titleView.setText(StringUtils.isNotEmpty(msg.msgtitle)?msg.msgtitle:"");
		holder.briefView.setText(Html.fromHtml(StringUtils.isNotEmpty(msg.msgcontext)?msg.msgcontext:""));
		
		return convertView;
	}


}
