/*
 * Screen for changing the login phone number. Asking for a code needs the current login password
 * and a new, valid number that differs from the stored one. The request carries the number and a
 * sign built from the number and the password by CryptoUtils.encryptWithPrefix. The countdown
 * starts only when ModifyPhoneSmsCallback sees success. Submit sends the number and code, and
 * ModifyPhoneSubmitCallback stores the number and closes the activity.
 */
package com.obsavia.borrowers.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main.activity.UserCenterActivity;
import com.obsavia.borrowers.util.CryptoUtils;
import com.obsavia.borrowers.util.PasswordValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ModifyPhoneFragment extends BaseFragment {
    @ViewInject(R.id.et_input_psw)
    private EditText passwordEdit;
    /**
     * Package-private so ModifyPhoneSmsCallback can move focus here once a code is sent.
     */
    @ViewInject(R.id.et_verify_num)
    EditText verifyCodeEdit;
    @ViewInject(R.id.et_new_phone)
    private EditText newPhoneEdit;
    @ViewInject(R.id.btn_getSmsCode)
    Button smsCodeButton;
    @ViewInject(R.id.btn_confirm)
    private Button confirmButton;

    UserCenterActivity activity;

    int smsCountdown = Constants.COUNTDOWN_SECONDS;
    String countdownPrefix = "重新获取(";
    /**
     * Read once, when the fragment is constructed.
     */
    String userId = SoftApplication.instance.getUserInfo().userid;
    /**
     * Tied to the Looper of the thread that constructs the fragment, because it uses the
     * no-argument Handler constructor.
     */
    public Handler countdownHandler = new ModifyPhoneHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.frag_phone, null);
        ViewUtils.inject(this, view);
        activity = (UserCenterActivity) this.getActivity();
        activity.setMyTitle(activity, "修改手机", true,
                R.drawable.back_blue, false, 0);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        smsCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getSmsCode:
                requestSmsCode();
                break;
            case R.id.btn_confirm:
                submit();
                break;
            default:
                break;
        }
    }

    private void requestSmsCode() {
        String pswd = passwordEdit.getText().toString();
        String phoneNum = newPhoneEdit.getText().toString().trim();
        String userMobile = SoftApplication.instance.getUserInfo().mobile;
        // The same-number check runs first, on the trimmed input, and is skipped when no mobile
        // number is stored.
        if (StringUtils.isNotEmpty(userMobile) && phoneNum.equals(userMobile)) {
            newPhoneEdit.requestFocus();
            showToast("不能修改为原手机号");
        } else if (StringUtils.isEmpty(pswd)) {
            passwordEdit.requestFocus();
            showToast("登录密码不能为空");
        } else if (!PasswordValidator.isValidPassword(pswd)) {
            passwordEdit.requestFocus();
            showToast("登录密码错误");
        } else if (StringUtils.isEmpty(phoneNum)) {
            newPhoneEdit.requestFocus();
            showToast(Constants.PHONE_EMPTY);
        } else if (!PasswordValidator.isValidPhone(phoneNum)) {
            newPhoneEdit.requestFocus();
            showToast(Constants.PHONE_INVALID);
        } else {
            // If encryption throws, the stack trace is printed and the request still goes out with
            // the empty sign.
            String sign = "";
            try {
                sign = CryptoUtils.encryptWithPrefix(phoneNum, pswd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the account screen, the countdown is not started here; it waits for a
            // successful reply.
            getNetWorkDate(ApiClient.getInstance().requestChangePhoneVerify(userId, phoneNum, sign), new ModifyPhoneSmsCallback(this));
        }
    }

    /**
     * The password and the same-number rule are not checked again at submit time.
     */
    private void submit() {
        String phoneNum = newPhoneEdit.getText().toString().trim();
        String captcha = verifyCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNum)) {
            newPhoneEdit.requestFocus();
            showToast(Constants.PHONE_EMPTY);
        } else if (!PasswordValidator.isValidPhone(phoneNum)) {
            newPhoneEdit.requestFocus();
            showToast(Constants.PHONE_INVALID);
        } else if (StringUtils.isEmpty(captcha)) {
            verifyCodeEdit.requestFocus();
            showToast(Constants.VERIFY_CODE_EMPTY);
        } else {
            // The trimmed number goes to the callback to be stored on success.
            getNetWorkDate(ApiClient.getInstance().requestChangePhone(userId, phoneNum, captcha),
                    new ModifyPhoneSubmitCallback(this, phoneNum));
        }
    }

}
