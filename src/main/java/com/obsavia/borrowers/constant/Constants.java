/*
 * Collects the app's shared values: prompt texts for login and registration checks, status and
 * type codes kept as strings, storage paths and a countdown length. All fields are public static
 * and not final, so any code can reassign them at run time. IMAGE_TEMP_PATH is computed once, from
 * the external storage directory, when the class is first loaded.
 */
package com.obsavia.borrowers.constant;

import android.os.Environment;

/**
 * Only static fields; the class holds no instance state.
 */
public class Constants {
	//登录注册模块
	public static String PHONE_EMPTY="请输入手机号";//手机号不能为空提示语

	public static String PHONE_INVALID="请输入正确的手机号";//  手机号不正确的提示语

	public static String USERNAME_EMPTY="请输入用户名";//用户名不能为空

	public static String VERIFY_CODE_EMPTY="请输入验证码";//验证码不能为空

	public static String PASSWORD_EMPTY="密码不能为空";//密码不能为空

	public static String PASSWORD_FORMAT="密码由8-18位字母数字或特殊字符组成";//密码格式不符的提示信息

	public static String PASSWORD_MISMATCH="两次输入密码不同";//注册时，两次输入密码不同

	public static String USERNAME_FORMAT="用户名由字母开头，6-20位 字母、数字和下划线组成 ";
	public static String OLD_PASSWORD_EMPTY="旧密码不能为空";//旧密码不能为空
	public static String NEW_PASSWORD_EMPTY="新密码不能为空";//新密码不能为空
	public static String RESET_PASSWORD_EMPTY="请输入重置密码";//重置密码不能为空
	public static String VERIFY_CODE_SENT="验证码已发送";//验证码已发送
	public static String SERVER_ERROR="连接服务器异常，请稍后再试";//连接服务器异常
	public static String REAL_NAME_REQUIRED="请先进行实名认证";//请先进行实名认证
	public static String REGISTER_SUCCESS="注册成功";//注册成功
	public static String TYPE_KEY="type";//H5跳转时，标明签约页面的类型参数

	//没有返回数据
	public static String NO_DATA="未查询到数据";

	//注册成功后给登录页面确定用户名标识
	public static String ECHO_USERNAME="回显用户名";

	//颜色定义
	public static String COLOR_WHITE="#FFFFFF";

	//头像拍照临时路径
	public static String IMAGE_TEMP_PATH=Environment.getExternalStorageDirectory().getPath()+"/GomeBorrower/imageTemp/";

	//渠道id
	public static String CHANNEL_ID="o";

	//倒计时时间
	public static int COUNTDOWN_SECONDS=60;

	//申请金额
	public static String DEFAULT_AMOUNT="0.00";

	//服务id
	public static String SERVICE_ID_FIRST="001";

	/**
	 * Service ids are three-digit strings, so compare them with equals: "002" does not equal "2".
	 */
	public static String SERVICE_ID_SECOND="002";

	//是否注册（1-已注册 2-未注册）
	public static String UNREGISTERED="2";

	//用户还款状态（1-正常 2-逾期）
	public static String REPAY_STATUS_NORMAL="1";

	//当前是否已批额(0-未批  1-已批)
	public static String QUOTA_APPROVED="1";

    //购物车跳转我要借款页面  当前状态应该赋值与已批
    public static String FROM_CART_STATUS = "0";

	//个人借款跳转我要借款页面  当前状态应该赋值与已批
	public static String FROM_PERSONAL_LOAN_STATUS = "1";

    //未设置消息
    public static String MESSAGE_NOT_SET = "0";

	//还款信息支付方式（01--还款扣款   02---建行一点通  03---中信一点通  04---微信支付  05---支付宝支付）
	public static String PAY_TYPE_DEDUCT = "01";

	public static String PAY_TYPE_CCB = "02";

	public static String PAY_TYPE_CITIC = "03";

	public static String PAY_TYPE_WECHAT = "04";

	public static String PAY_TYPE_ALIPAY = "05";

	//绑定手机成功销毁act的tag
	public static String BIND_PHONE_FINISH_TAG = "绑定手机成功销毁act的tag";

	//不同意销毁BargainActivity
	public static String DISAGREE_FINISH_BARGAIN_TAG = "不同意销毁BargainActivity";
	//消息已读标识（0-未读 1-已读）
	public static String MSG_UNREAD = "0";
	public static String MSG_READ = "1";
	//还款计划是否已还（0-已还）
	public static String PLAN_REPAID = "0";
	//推送消息类型（1-业务通知 2-系统消息）
	public static String MSG_TYPE_BUSINESS = "1";
	public static String MSG_TYPE_SYSTEM = "2";
	//还款明细类型
	public static String step01 = "01";
	public static String step02 = "02";
	public static String step03 = "03";
	public static String step04 = "04";
	/**
	 * These are the same strings as PAY_TYPE_DEDUCT to PAY_TYPE_ALIPAY, so a code alone doesn't
	 * show which set it belongs to.
	 */
	public static String step05 = "05";
	//借款已结清标识
	public static String LOAN_SETTLED = "o";
}
