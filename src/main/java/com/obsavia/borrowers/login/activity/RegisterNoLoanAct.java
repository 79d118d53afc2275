/*
 * Registration screen for a mobile number passed in the launching Intent. The user requests an SMS
 * code, types it with a password twice, accepts the protocol and submits. setContentLayout injects
 * the annotated views and reads the mobile extra, and initView relies on those views when it
 * routes the three clickable views to this activity. sendSmsCode starts countdownHandler and asks
 * for the code. submitRegister validates the input, encrypts the password and posts the register
 * request to RegisterNoLoanCallback. login posts a login request whose reply goes to
 * RegisterNoLoanLoginCallback.
 */
package com.obsavia.borrowers.login.activity;

import android.content.Intent;
import android.os.Handler;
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
import com.obsavia.borrowers.framework.http.Request;
import com.obsavia.borrowers.util.PasswordValidator;
import com.obsavia.borrowers.util.CryptoUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 用户注册页面
 */
public class RegisterNoLoanAct extends BaseActivity {

    @ViewInject(R.id.et_verify_num)
    private EditText verifyNumEdit;
    /**
     * 获取短信验证码按钮
     */
    @ViewInject(R.id.btn_getSmsCode)
    Button getSmsCodeButton;
    /**
     * 设置密码
     */
    @ViewInject(R.id.et_set_psw)
    private EditText setPswEdit;
    /**
     * 确认密码
     */
    @ViewInject(R.id.et_confirm_psw)
    private EditText confirmPswEdit;
    /**
     * 完成按钮
     */
    @ViewInject(R.id.btn_complete)
    private Button completeButton;
    /**
     * 是否阅读协议的复选框
     */
    @ViewInject(R.id.cb_read_protocol)
    private CheckBox protocolCheckBox;
    /**
     * 注册协议的标签
     */
    @ViewInject(R.id.tv_bargain)
    private TextView bargainText;
    /**
     * 手机号码，在获取验证码和注册时使用
     */
    String mobile;
    /**
     * 手机号码，用于加密密码
     */
    private String savedMobile;
    /**
     * 短信验证码倒计时时间
     */
    int countdownSeconds = Constants.COUNTDOWN_SECONDS;
    /**
     * 重新获取
     */
    String countdownPrefix = "重新获取(";
    /**
     * Set in submitRegister. If encryptWithPrefix throws, the previous value is sent unchanged,
     * which is empty on the first attempt.
     */
    String encryptedPsw = "";
    /**
     * 短信验证码倒计时
     */
    public Handler countdownHandler = new RegisterNoLoanCountdownHandler(this);
    /**
     * Built with this activity so the callback can reach its fields.
     */
    final TagAliasCallback tagAliasCallback = new RegisterNoLoanTagAliasCallback(this);


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_register_noloan);
        // Must follow setContentView, since it binds the @ViewInject fields from the inflated
        // layout and every later use of those fields depends on it.
        ViewUtils.inject(this);
        setMyTitle(this,"用户注册", true, R.drawable.back_blue, false,0);
        dealBack(mContext);

        activityTag = Constants.BIND_PHONE_FINISH_TAG;
        // mobile and savedMobile start from the same extra: mobile goes into the SMS and register
        // requests, savedMobile only into password encryption. If the extra is absent, both are
        // null.
        mobile = getIntent().getStringExtra("mobile");
        savedMobile = getIntent().getStringExtra("mobile");
    }




    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        completeButton.setOnClickListener(this);
        getSmsCodeButton.setOnClickListener(this);
        bargainText.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    /**
     * 本Activity点击事件处理
     * @param v
     */
    @Override
    public void onClickEvent(View v) {
        // Only these three ids are given listeners in initView, and any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.btn_getSmsCode:
                sendSmsCode();
                break;
            case R.id.btn_complete:
                submitRegister();
                break;
            case R.id.tv_bargain:
                startActivity(new Intent(mContext, RegistProtocolAct.class));
                break;
        }
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // The code is trimmed and upper-cased, so " ab12 " is sent as "AB12". The two passwords
        // are compared and encrypted exactly as typed.
        String verifyNum = verifyNumEdit.getText().toString().trim().toUpperCase();
        String password1 = setPswEdit.getText().toString();
        String password2 = confirmPswEdit.getText().toString();

        // 校验输入
        if(!protocolCheckBox.isChecked()) {
            // The checks run in a fixed order and stop at the first failure: protocol, mobile,
            // code, empty password, password format, then match. Only the code and password checks
            // move focus to the field at fault.
            showToast("请您阅读并同意协议");
        } else if(StringUtils.isEmpty(mobile)) {
            showToast("手机号不能为空");
        } else if(StringUtils.isEmpty(verifyNum)) {
            verifyNumEdit.requestFocus();
            showToast("验证码不能为空");
        } else if(StringUtils.isEmpty(password1)) {
            setPswEdit.requestFocus();
            showToast(Constants.PASSWORD_EMPTY);
        } else if(!PasswordValidator.isValid(password1)) {
            setPswEdit.requestFocus();
            showToast(Constants.PASSWORD_FORMAT);
        } else if(!password1.equals(password2)) {
            confirmPswEdit.requestFocus();
            showToast("两次密码输入不同");
        } else {
            // 加密密码
            try {
                // savedMobile is the mobile input to the encryption. On an exception the stack
                // trace is printed and the request below still goes out.
                encryptedPsw = CryptoUtils.encryptWithPrefix(savedMobile, password1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 提交注册
            showProgressDialog();
            // Sends mobile, the normalized code and the encrypted password, never the plain text.
            getNetWorkDate(ApiClient.getInstance().requestRegisterNoLoan(mobile, verifyNum, encryptedPsw), new RegisterNoLoanCallback(this));
        }

    }

    /**
     * 获取短信验证码
     */
    private void sendSmsCode() {
        // Resetting here makes a second press restart from the full Constants.COUNTDOWN_SECONDS.
        countdownSeconds = Constants.COUNTDOWN_SECONDS;
        getSmsCodeButton.setEnabled(false);
        countdownHandler.sendEmptyMessage(0);
        // The button is disabled and the countdown starts even when mobile is empty. In that case
        // no request is sent.
        if(!StringUtils.isEmpty(mobile)) {
            Request req = ApiClient.getInstance().requestRegisterSmsCode(mobile, "05");
            showProgressDialog();
            getNetWorkDate(req, new SendSmsCallback(this));
        }
    }

    /**
     * 登录
     *
     * @param mobile
     * @param idCard
     */
    final void login(String mobile, String idCard, String encryptedPsw) {

        // The response goes to RegisterNoLoanLoginCallback.
        getNetWorkDate(ApiClient.getInstance().requestLogin(mobile, idCard, encryptedPsw), new RegisterNoLoanLoginCallback(this));

    }
}
