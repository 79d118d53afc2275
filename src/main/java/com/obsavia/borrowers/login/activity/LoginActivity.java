/*
 * Signs a user in with a mobile number or an ID card number plus password. On creation the last
 * saved username is read from preferences and shown masked when it is a phone or ID number. On
 * login the typed name is swapped back for the saved one if it equals that masked form, then
 * classified as phone or ID, used to encrypt the password, and sent with LoginCallback. Two links
 * open the forgot-password and registration screens.
 */
package com.obsavia.borrowers.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.util.CryptoUtils;
import com.obsavia.borrowers.util.NavigationUtils;
import com.obsavia.borrowers.util.PasswordValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.widget.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.cet_login_username)
	private ClearEditText usernameEdit;
	@ViewInject(R.id.et_login_psw)
	private EditText pswEdit;
	@ViewInject(R.id.btn_login)
	private Button loginButton;
	@ViewInject(R.id.tv_forgetpsw)
	private TextView forgetPswText;
	@ViewInject(R.id.tv_register)
	private TextView registerText;
	/**
	 * Read once in setContentLayout; onClickEvent compares the typed text against its masked form
	 * so the user need not retype the full saved name.
	 */
	private String savedUsername; //sp中保存的用户名
	final TagAliasCallback aliasCallback = new LoginTagAliasCallback(this);

	@Override
	/**
	 * 设置登录界面并显示用户名
	 */
	public void setContentLayout() {
		setContentView(R.layout.activity_login);
		ViewUtils.inject(LoginActivity.this);
		this.savedUsername = PrefsManager.getInstance().getString(Constants.ECHO_USERNAME);
		// isMobile is tested first, so a saved value is masked as a phone whenever it passes that
		// check; onClickEvent maps the masked text back.
		if(PasswordValidator.isMobile(savedUsername)){
			usernameEdit.setText(StringUtils.maskPhone(savedUsername));
		}else if(PasswordValidator.isIdCard(savedUsername)){
			usernameEdit.setText(StringUtils.maskIdNumber(savedUsername));
		}else{
			usernameEdit.setText(savedUsername);
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		loginButton.setOnClickListener(this);
		forgetPswText.setOnClickListener(this);
		registerText.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {//清空密码输入框
		super.onResume();
		// Clearing on every resume means returning from another screen always asks for the
		// password again.
		pswEdit.setText("");
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			// Upper-casing turns a trailing lower-case x in an ID number into X; digits and the
			// mask's asterisks are unchanged.
			String username = usernameEdit.getText().toString().trim().toUpperCase();
			String password = pswEdit.getText().toString();
			
			String mobile = "";
			String idCard = "";
			
			if (StringUtils.isEmpty(username)) {
				usernameEdit.requestFocus();
				showToast("身份证/手机号不能为空");
				return;
			}
			// 用户名与本地取出用户名一致则使用
			if (username.contains("*") && StringUtils.isNotEmpty(savedUsername) 
			        && username.length() == 11 && username.equals(StringUtils.maskPhone(savedUsername))) {
				// The field still shows the untouched masked phone, 11 characters equal to
				// maskPhone(savedUsername), so the real saved number is used.
				username = savedUsername;
			}
			// Same swap for an 18-character masked ID number; the length checks keep the phone and
			// ID mask forms apart.
			if (username.contains("*") && StringUtils.isNotEmpty(savedUsername) 
			        && username.length() == 18 && username.equals(StringUtils.maskIdNumber(savedUsername))) {
				username = savedUsername;
			}
			// The resolved name goes into exactly one of mobile or idCard, and the other stays an
			// empty string.
			if (PasswordValidator.isMobile(username)) {
				mobile = username;
			} else {
				if (PasswordValidator.isIdCard(username)) {
					// The name was already upper-cased at the start, so this call changes nothing.
					idCard = username.toUpperCase();
				} else {
					showToast("身份证/手机号格式不正确");
					return;
				}
			}
			
			// The password is checked only after the username, so an invalid username is reported
			// first.
			if (StringUtils.isEmpty(password)) {
				pswEdit.requestFocus();
				showToast(Constants.PASSWORD_EMPTY);
				return;
			}
			
			String encryptedPsw = "";
			try {
				// Encrypts with the resolved username, which is the real saved value when the
				// masked text was restored.
				encryptedPsw = CryptoUtils.encryptWithPrefix(username, password);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 使用加密后密码登录
			login(mobile, idCard, encryptedPsw, username);
			break;
		case R.id.tv_forgetpsw:
			NavigationUtils.startActivityWithBean(this, ForgetPswActivity.class,
					null);
			break;
		case R.id.tv_register:
			NavigationUtils.startActivityWithBean(this, RegisterActivity.class,
					null);
			break;
		}
	}

	private void login(String mobile, String idCard, String encryptedPsw, String username) {
		// The progress dialog appears before the request; LoginCallback is given the resolved
		// username as well as this activity.
		showProgressDialog();	
		// 使用加密后密码登录
		getNetWorkDate(ApiClient.getInstance().requestLogin(mobile, idCard, encryptedPsw), new LoginCallback(this, username));	
	} 
}
