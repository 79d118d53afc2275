/*
 * Screen for changing the login password: the user enters the old password, a new one and its
 * confirmation, and the fragment checks them before sending both passwords, encrypted, to the
 * server. onCreateView inflates the layout, fills the @ViewInject fields and sets the title, and
 * onActivityCreated then wires the clicks. onViewClick validates the input and sends the request
 * with a PasswordChangeCallback, which reads userCenterActivity back from this fragment.
 */
package com.obsavia.borrowers.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.main.activity.UserCenterActivity;
import com.obsavia.borrowers.util.CryptoUtils;
import com.obsavia.borrowers.util.PasswordToggleListener;
import com.obsavia.borrowers.util.PasswordValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

//修改密码
public class ChangePasswordFragment extends BaseFragment {

    /**
     * Package-visible so PasswordChangeCallback can finish this activity or pass it a failed
     * response; it is set in onCreateView and is null before that.
     */
    UserCenterActivity userCenterActivity;

    @ViewInject(R.id.et_old_psw)
    private EditText oldPswEdit;

    @ViewInject(R.id.btn_show_oldpsw)
    private Button showOldPswButton;

    @ViewInject(R.id.et_new_psw)
    private EditText newPswEdit;

    @ViewInject(R.id.et_confirm_newpsw)
    private EditText confirmPswEdit;

    @ViewInject(R.id.btn_complete)
    private Button completeButton;

    private boolean pswShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View converView = inflater.inflate(R.layout.frag_modify_psw, null);
        // Injection must happen before bindListeners runs, because the annotated fields stay null
        // until ViewUtils.inject fills them from converView.
        ViewUtils.inject(this, converView);// 注入view和事件
        userCenterActivity = (UserCenterActivity) getActivity();
        userCenterActivity.setMyTitle(userCenterActivity, "修改登录密码", true,
                R.drawable.back_blue, false, 0);// 设置标题栏
        return converView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
    }

    // 设置点击事件
    private void bindListeners() {
        // The fragment itself is the listener, and onViewClick below dispatches on the view id.
        completeButton.setOnClickListener(this);
        // Only the old password gets a show/hide toggle; the new and confirm fields have none.
        showOldPswButton.setOnClickListener(new PasswordToggleListener(oldPswEdit, pswShown));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete: {
                String userId = SoftApplication.instance.getUserInfo().userid;
                String oldPsw = oldPswEdit.getText().toString();
                String newPsw = newPswEdit.getText().toString();
                String confirmPsw = confirmPswEdit.getText().toString();
                String encryptedOldPsw = "", encryptedNewPsw = "";
                // Checks run in field order; the first failure focuses its field, shows a toast
                // and breaks out, so at most one message appears per tap.
                if (StringUtils.isEmpty(oldPsw)) {
                    oldPswEdit.requestFocus();
                    showToast(Constants.PASSWORD_EMPTY);
                    break;
                }
                if (!PasswordValidator.isValid(oldPsw)) {
                    oldPswEdit.requestFocus();
                    showToast(Constants.PASSWORD_FORMAT);
                    break;
                }
                if (StringUtils.isEmpty(newPsw)) {
                    newPswEdit.requestFocus();
                    showToast(Constants.PASSWORD_EMPTY);
                    break;
                }
                if (!PasswordValidator.isValid(newPsw)) {
                    newPswEdit.requestFocus();
                    showToast(Constants.PASSWORD_FORMAT);
                    break;
                }
                // The confirm field is not validated on its own: once newPsw has passed, an exact
                // match applies the same rule to it. E.g. a new password Abc12345 with confirm
                // Abc1234 stops here, and focus goes back to the new password field.
                if (!newPsw.equals(confirmPsw)) {
                    newPswEdit.requestFocus();
                    showToast("两次输入的新登录密码不相同");
                    break;
                }
                try {
                    // Both passwords go through CryptoUtils.encryptWithPrefix with the same userId
                    // that is sent with the request.
                    encryptedOldPsw = CryptoUtils.encryptWithPrefix(userId, oldPsw);
                    encryptedNewPsw = CryptoUtils.encryptWithPrefix(userId, newPsw);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // getNetWorkDate sends the request, and the callback either closes the screen or
                // reports the error when the reply arrives.
                getNetWorkDate(ApiClient.getInstance().requestChangePassword(userId, encryptedOldPsw, encryptedNewPsw),
                        new PasswordChangeCallback(this));
                break;
            }

            default:
                break;
        }
    }

}
