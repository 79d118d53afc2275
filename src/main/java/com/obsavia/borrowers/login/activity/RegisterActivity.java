/*
 * First registration step: validates the typed phone number and sends it to the server, handing it
 * to RegByMobileCallback along with this activity. An empty or badly formed number stops with a
 * toast and focuses the field before any dialog or request.
 */
package com.obsavia.borrowers.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.util.PasswordValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.et_set_phone)
	private EditText phoneEdit;
	@ViewInject(R.id.btn_next)
	private Button nextButton;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		setMyTitle(this, "用户注册", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		activityTag = Constants.BIND_PHONE_FINISH_TAG;
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		nextButton.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_next:
			// Trimmed so surrounding spaces do not fail isMobile.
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

			requestRegisterCode(mobile);
			break;
		}
	}

	/**
	 * 提交手机号，进行注册
	 */
	private void requestRegisterCode(String mobile) {
		// The progress dialog is shown only after validation has passed.
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestRegisterByMobile(mobile),
				new RegByMobileCallback(this, mobile));
	}
}
