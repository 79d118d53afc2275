/*
 * Receives JPush broadcasts and logs their extras. When the user opens a notification, it builds
 * an unread MsgBean from the alert text and title. It then opens the system or business message
 * page, chosen by msgtype in the extra JSON. The extra is parsed once, before the action is
 * checked, and every other action only logs.
 */
package com.obsavia.borrowers.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.login.parser.JPushPaser;
import com.obsavia.borrowers.login.response.JPushResponse;
import com.obsavia.borrowers.msgpush.activity.BusinessMsgDetailActivity;
import com.obsavia.borrowers.msgpush.activity.SysMsgDetailActivity;
import com.obsavia.borrowers.msgpush.bean.MsgBean;

/**
 * 自定义接收器
 * 
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle walks every extra, so the whole bundle is logged before any action is
        // handled.
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // The custom extra JSON is parsed for every action, though only the notification-opened
        // branch reads the result.
        JPushResponse response = new JPushPaser().parse(bundle.getString(JPushInterface.EXTRA_EXTRA));
        if(response != null){
        	String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);//extra，携带自定义的键值对
        	String message = bundle.getString(JPushInterface.EXTRA_ALERT);//消息
        	String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);//标题
            System.out.println("消息携带数据"+extras);
            System.out.println("消息内容："+message);
            System.out.println("消息标题"+title);
            
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");

                // Read with getInt because the notification ID is stored as an int, not a string.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
                // A notification without the extra JSON has no message to open.
                if (response.mJPushBean == null) {
                    return;
                }
                // Only msgid comes from the parsed extra; the text and title come from the
                // bundle's alert and title, and the bean always starts as unread.
                MsgBean msgBean = new MsgBean();
                msgBean.msgid = response.mJPushBean.msgid;
                msgBean.receflag = Constants.MSG_UNREAD;
                msgBean.msgcontext = message;
                msgBean.msgtitle = title;
            	// msgtype picks the page: MSG_TYPE_SYSTEM opens the system message page and
            	// MSG_TYPE_BUSINESS the business page. Any other type opens nothing.
            	if(Constants.MSG_TYPE_SYSTEM.equals(response.mJPushBean.msgtype)){
            		Intent sysintent = new Intent(context, SysMsgDetailActivity.class);
    				// Both pages get the bean under the same key "serializableBean"; only the
    				// boolean flag's name differs, sysMsg here and userMsg below.
    				sysintent.putExtra("serializableBean", msgBean);
    				sysintent.putExtra("sysMsg", true);
    				// A receiver's context is not an activity, so starting an activity from it
    				// needs FLAG_ACTIVITY_NEW_TASK.
    				sysintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				context.startActivity(sysintent);
            	}else if(Constants.MSG_TYPE_BUSINESS.equals(response.mJPushBean.msgtype)){
            		Intent sysintent = new Intent(context, BusinessMsgDetailActivity.class);
            		sysintent.putExtra("serializableBean", msgBean);
            		sysintent.putExtra("userMsg", true);
            		sysintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		context.startActivity(sysintent);
            	}

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each value is read with the getter matching its stored type: the notification ID as int,
        // the connection flag as boolean, and every other key as a string. Reading a non-string
        // value with getString gives null.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // Also prints the raw custom extra to standard output, apart from the returned text.
        String extras  = bundle.getString(JPushInterface.EXTRA_EXTRA);//extra，携带自定义的键值对
        System.out.println("extras:"+extras);
        return sb.toString();
    }
}
