/*
 * Resets a forgotten password from one screen in two steps. The SMS button validates the phone
 * number, disables itself, starts a countdown through CountdownHandler and requests a code. The
 * complete button checks phone, code and a matching new password, encrypts the password together
 * with the phone number, and sends the reset request. Server replies go to ForgetPswSmsCallback
 * and ForgetPswCallback, each constructed with this activity.
 */
package com.obsavia.borrowers.login.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.util.CryptoUtils;
import com.obsavia.borrowers.util.PasswordValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Description:忘记密码
 */
public class ForgetPswActivity extends BaseActivity {
	@ViewInject(R.id.et_phone_num)
	private EditText phoneEdit;
	@ViewInject(R.id.et_verify_num)
	EditText verifyEdit;
	@ViewInject(R.id.btn_getSmsCode)
	Button smsButton;
	@ViewInject(R.id.et_set_psw)
	private EditText pswEdit;
	@ViewInject(R.id.et_confirm_psw)
	private EditText confirmPswEdit;
	@ViewInject(R.id.btn_complete)
	private Button completeButton;
	private boolean isCountDownClicked = false;
	private String encryptedPsw;

	/**
	 * Reset to COUNTDOWN_SECONDS each time an SMS code is requested.
	 */
	int loopTimes = Constants.COUNTDOWN_SECONDS;//倒计时剩余秒数
	String cutDownStr = "重新获取(";
	
	/**
	 * Receives the empty message that requestSmsCode sends to start the countdown.
	 */
	public Handler timerHandler = new CountdownHandler(this);
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_forgetpsw);
		ViewUtils.inject(this);
		setMyTitle(this, "忘记密码", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		activityTag = Constants.BIND_PHONE_FINISH_TAG;
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		completeButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_getSmsCode:
			requestSmsCode();
			break;
		case R.id.btn_complete:
			submitReset();
			break;
		}
	}

	private void submitReset() {
		String mobile = phoneEdit.getText().toString().trim();//手机号码
		// Upper-casing makes a code typed as "ab12" send the same value as "AB12".
		String randomCode = verifyEdit.getText().toString().trim().toUpperCase();
		// Passwords are not trimmed, so leading or trailing spaces count in validation and in the
		// match check.
		String newPsw = pswEdit.getText().toString();
		String confirmNewPsw = confirmPswEdit.getText().toString();
		
		// Checks run in field order and stop at the first failure, focusing the field that failed.
		if (StringUtils.isEmpty(mobile)) {
			phoneEdit.requestFocus();
			showToast("手机号不能为空");
			return;
		} 
		if (!PasswordValidator.isMobile(mobile)) {
			phoneEdit.requestFocus();
			showToast("手机号格式错误");
			return;
		}
		
		if (StringUtils.isEmpty(randomCode)) {
			verifyEdit.requestFocus();
			showToast("验证码不能为空");
			return;
		}
        
		if (StringUtils.isEmpty(newPsw)) {
			pswEdit.requestFocus();
			showToast(Constants.PASSWORD_EMPTY);
			return;
		}
		if (!PasswordValidator.isValidPassword(newPsw)) {
			pswEdit.requestFocus();
			showToast(Constants.PASSWORD_FORMAT);
			return;
		}
		if (!newPsw.equals(confirmNewPsw)) {
			confirmPswEdit.requestFocus();
			showToast("两次输入的新密码不相同");
			return;
		}
		
		try {
			// The phone number is the first argument, as in the registration screen's call to
			// encryptWithPrefix.
			encryptedPsw = CryptoUtils.encryptWithPrefix(mobile, newPsw);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//提交修改
		getNetWorkDate(ApiClient.getInstance().requestResetPassword(mobile, randomCode, encryptedPsw), new ForgetPswCallback(this));
	}

	private void requestSmsCode() {
		String mobile = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(mobile)) {
			phoneEdit.requestFocus();
			showToast("手机号不能为空");
			return;
		}
		if (!PasswordValidator.isMobile(mobile)) {
			phoneEdit.requestFocus();
			showToast("手机号格式错误");
			return;
		}

		// Resetting before the handler starts makes a second request count down from the full
		// value.
		loopTimes = Constants.COUNTDOWN_SECONDS;
		// Disabling the button first stops repeated taps from starting overlapping countdowns.
		smsButton.setEnabled(false);
		//开始倒计时
		timerHandler.sendEmptyMessage(0);	
		showProgressDialog();
		// Reuses the registration SMS-code request, passing "09" as its second argument.
		getNetWorkDate(ApiClient.getInstance().requestRegisterSmsCode(mobile, "09"), new ForgetPswSmsCallback(this));
	}
}
