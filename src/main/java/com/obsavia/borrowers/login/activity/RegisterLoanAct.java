/*
 * Final registration step: the user takes a liveness face photo, sets a password and accepts the
 * agreement, and the account is registered under the customer number passed in by the launching
 * intent. Tapping the avatar starts VivoDetectionAct for a result. onActivityResult reads its JSON
 * callback, keeps the remote image URL, its file-name key, the delta value and the local image
 * bytes, and shows the photo. submitRegister validates all of this, encrypts the password with the
 * mobile number, base64-encodes the bytes, writes them to a temp file and sends the request; login
 * sends a separate login request through RegisterLoanLoginCallback.
 */
package com.obsavia.borrowers.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.util.CryptoUtils;
import com.obsavia.borrowers.util.FileNameUtils;
import com.obsavia.borrowers.util.FileUtils;
import com.obsavia.borrowers.util.NavigationUtils;
import com.obsavia.borrowers.util.PasswordValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.widget.CircleImageViewLeft;
import com.obsavia.borrowers.widget.face.FaceDetectConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterLoanAct extends BaseActivity {
	@ViewInject(R.id.bigPic)
	private CircleImageViewLeft avatarImage;
	@ViewInject(R.id.et_set_psw)
	private EditText pswEdit;
	@ViewInject(R.id.et_confirm_psw)
	private EditText confirmPswEdit;
	@ViewInject(R.id.btn_complete)
	private Button completeButton;
	@ViewInject(R.id.cb_read_protocol)
	private CheckBox agreeCheckBox;
	@ViewInject(R.id.tv_bargain)
	private TextView bargainText;
	/**
	 * Customer number from the launching intent, sent unchanged in the register request; null if
	 * the extra was absent.
	 */
	private String custId;
	String mobile;
	private String imageKey;
	/**
	 * First set to the remote image URL only, so the photo check in submitRegister passes;
	 * replaced at submit with base64 of the local bytes.
	 */
	String imageBase64;
	private String delta; // 活体检测返回的delta
	String imageUrl; // 远程图片地址
	// 本地采集头像
	private byte[] bestImageBytes;
	// 活体检测的请求码
	private int requestCode = 0;
	String encryptedPsw = "";
	final TagAliasCallback aliasCallback = new RegisterLoanTagAliasCallback(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_register_loan);
		ViewUtils.inject(this);
		setMyTitle(this, "用户注册", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		activityTag = Constants.BIND_PHONE_FINISH_TAG;

		custId = getIntent().getStringExtra("custid"); // 保存注册进来时的客户编号
		mobile = getIntent().getStringExtra("mobile"); // 保存注册进来时的手机号码
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Deletes the face-detection save directory before the screen is built, so each visit
		// starts without earlier captures.
		FileUtils.deleteRecursive(FaceDetectConfig.savePath);
	}

	@Override
	public void initView() {
		completeButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		bargainText.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_complete:
			// 提交请求进行注册
			submitRegister();
			break;
		case R.id.bigPic:
			// 开始进行人脸识别
			NavigationUtils.startActivityForResultWithBean(mContext,
					VivoDetectionAct.class, requestCode, null);
			break;
		case R.id.tv_bargain:
			startActivity(new Intent(mContext, RegistProtocolAct.class));
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	/**
	 * 接收VivoDetectionAct传来的活体检测结果和图片
	 * requestCode请求位标记
	 * resultCode是否接收成功
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches request code 0, the value used to launch VivoDetectionAct; a cancelled or other
		// result is ignored and earlier values are kept.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			try {
				String callbackInfo = data.getStringExtra("callback");
				JSONObject jo = new JSONObject(callbackInfo);
				String result = jo.getString("result");
				// Only a result equal to the verify_success string resource fills the fields; any
				// other result leaves them as they were, so submit still blocks on a missing
				// photo.
				if (getResources().getString(R.string.verify_success)
						.equals(result)) {
					// The first entry of imgs is the remote image URL, whose file name becomes
					// imageKey.
					this.imageUrl = jo.getJSONArray("imgs").getString(0); // 拿到远程图片地址
					this.imageBase64 = this.imageUrl;
					bestImageBytes = data.getByteArrayExtra("image_best"); // 本地采集的图片数据
					this.imageKey = FileNameUtils.getFileName(this.imageUrl);
				 	// Displays the decoded local bytes, not the remote image.
				 	avatarImage.setImageBitmap(BitmapFactory.decodeByteArray(bestImageBytes, 0, bestImageBytes.length)); // 把图片显示到手机界面
					this.delta = jo.getString("delta");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void submitRegister() {
		String newPsw = pswEdit.getText().toString();
		String confirmNewPsw = confirmPswEdit.getText().toString();
		// Checks run in order: agreement, empty password, format, confirmation, photo fields,
		// delta; the first failure shows a toast and stops.
		if (!agreeCheckBox.isChecked()) {
			showToast("请您阅读并同意协议");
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
			showToast("两次密码输入不同");
			return;
		}
		// Both photo checks show the same prompt, since imageBase64, imageKey and delta all come
		// from one successful detection.
		if (StringUtils.isEmpty(imageBase64) || StringUtils.isEmpty(imageKey)) {
			showToast("请拍摄大头照");
			return;
		}
		if (StringUtils.isEmpty(delta)) {
			showToast("请拍摄大头照");
			return;
		}

		try {
			// Encrypts with the mobile number from the intent as the first argument.
			this.encryptedPsw = CryptoUtils.encryptWithPrefix(this.mobile, newPsw);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Replaces the URL placeholder with base64 of the local image; this is the value the
		// request sends.
		this.imageBase64 = StringUtils.encodeBase64(this.bestImageBytes);	
		// 图片写入本地文件
		FileOutputStream fos = null;
		try {
			// Writes to IMAGE_TEMP_PATH/1.jpg, replacing any earlier file; a write error is
			// printed and registration still goes ahead.
			fos = new FileOutputStream(new File(Constants.IMAGE_TEMP_PATH + "/1.jpg"));
			fos.write(this.bestImageBytes);
			fos.flush();
			fos.close();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		showProgressDialog();
		// Identifies the customer by custId rather than by mobile.
		getNetWorkDate(ApiClient.getInstance().requestRegisterLoan(custId, imageBase64, imageKey, this.encryptedPsw, delta),
				new RegisterLoanCallback(this));	
	}
	
	/**
	 * Sends a login request without showing a progress dialog, and hands the reply to
	 * RegisterLoanLoginCallback instead of the register callback.
	 */
	final void login(String mobile, String idCard, String encryptedPsw) {
		// 使用加密后密码发起登录请求
		getNetWorkDate(ApiClient.getInstance().requestLogin(mobile, idCard, encryptedPsw),
				new RegisterLoanLoginCallback(this));
	}
}
