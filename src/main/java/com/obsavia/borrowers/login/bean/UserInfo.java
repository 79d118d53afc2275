/*
 * Holds the logged-in customer's profile and bank card fields, which Gson fills from the login
 * reply's resultdata. The avatar is kept as Base64 text in faceimage and turned into a Bitmap only
 * when it is asked for.
 */
package com.obsavia.borrowers.login.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obsavia.borrowers.util.StringUtils;

import java.io.Serializable;

public class UserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**个人基本数据*/
	public String custid;//主键ID
	public String userid;//用户凭证
	public String custname;//姓名
	public String faceimage;//头像
	public String faceimagename;//头像名称
	public String liceid;//身份证号                                                                                                                                                                 
	public String sexsign;//性别标识
	public String birtdate;//出生的日期
	public String othername;//别名
	public String mobile;//手机号

	/**银行卡信息*/
	public String subsacno;//银行卡号
	public String bankcode;//银行卡对应的银行
	public String bankname;//银行卡银行名称
	public String token;
	public String invite;//是否是邀请好友注册进来的
	
	/**  由头像字段数据解码得到头像图片*/
	public Bitmap getLocalAvater(){
        // Returns null when faceimage is null or empty, and also when BitmapFactory cannot decode
        // the bytes; otherwise the Base64 text is decoded to image bytes and then to an image.
        byte[] bs;
        Bitmap photo = null;
        if (StringUtils.isNotEmpty(faceimage)) {
        	bs = StringUtils.decodeBase64(faceimage.getBytes());
        	photo = BitmapFactory.decodeByteArray(bs, 0, bs.length);
		}
        return photo;
	}
	
	/**  修改头像后，更新缓存的人的信息*/
	public void changeAvater(String url){
		// Only this cached object changes; nothing here is sent anywhere.
		this.faceimage=url;
	} 
}
