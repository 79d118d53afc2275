/*
 * Screen for changing the repayment bank account. The user picks a bank in ArrayListAct, enters
 * phone, SMS code and card number, and must accept the agreement before submitting. The SMS button
 * starts the countdown that ModifyAccountHandler runs at once, before the server replies, and
 * ModifyAccountSmsCallback handles the reply. Submit checks the fields in a fixed order and
 * reports only the first failure. It then sends the change request, and
 * ModifyAccountSubmitCallback stores the new account and closes the activity. The countdown
 * fields, the button and the activity are package-private so the handler and the callbacks can
 * reach them.
 */
package com.obsavia.borrowers.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main.activity.ArrayListAct;
import com.obsavia.borrowers.main.activity.BindBargainAct;
import com.obsavia.borrowers.main.activity.UserCenterActivity;
import com.obsavia.borrowers.util.AppUtils;
import com.obsavia.borrowers.util.PasswordValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ModifyAccountFragment extends BaseFragment {
    @ViewInject(R.id.ll_bankSele)
    private LinearLayout bankSelectLayout;
    @ViewInject(R.id.tv_bankSele)
    private TextView bankNameText;
    @ViewInject(R.id.iv_take_bank_photo)
    private ImageView bankPhotoView;
    @ViewInject(R.id.et_phone_num)
    private EditText phoneEdit;
    @ViewInject(R.id.et_verify_num)
    private EditText verifyCodeEdit;
    /**
     * Package-private so ModifyAccountHandler can change its label and enabled state.
     */
    @ViewInject(R.id.btn_getSmsCode)
    Button smsCodeButton;
    @ViewInject(R.id.et_cardnum)
    private EditText cardNumEdit;
    @ViewInject(R.id.cb_read_protocol)
    private CheckBox protocolCheckBox;
    @ViewInject(R.id.btn_confirm)
    private Button confirmButton;
    @ViewInject(R.id.tv_bargain)
    private TextView bargainText;
    /**
     * Set in onCreateView; the callbacks use it for repetLogin and finish.
     */
    UserCenterActivity activity;
    //选择银行的RequestCode
    private int selectBankRequestCode = 2;
    /**
     * Set from the bank picker's result and read again from the label in submit. warnIfNoBank uses
     * it to tell whether a bank was chosen.
     */
    private String bankName;
    private String bankCode;
    private boolean busy = false;

    /**
     * Seconds left in the SMS countdown. It is reset to Constants.COUNTDOWN_SECONDS for each
     * request and decremented once per tick by ModifyAccountHandler.
     */
    int smsCountdown = Constants.COUNTDOWN_SECONDS;
    String countdownPrefix = "重新获取(";
    /**
     * Both ids are read once, when the fragment is constructed, so later changes to the user info
     * are not seen by this screen.
     */
    String userId = SoftApplication.instance.getUserInfo().userid;
    String custId = SoftApplication.instance.getUserInfo().custid;
    /**
     * The no-argument Handler constructor ties the handler to the Looper of the thread that
     * constructs the fragment.
     */
    public Handler countdownHandler = new ModifyAccountHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.frag_modify_acc, null);
        ViewUtils.inject(this, view);
        activity = (UserCenterActivity) this.getActivity();
        activity.setMyTitle(activity, "修改还款账户", true,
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
        bankSelectLayout.setOnClickListener(this);
        bankPhotoView.setOnClickListener(this);
        smsCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cardNumEdit.setOnClickListener(this);
        // The length limit counts the spaces that addCardSpacing puts in; submit strips them out
        // again.
        cardNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        AppUtils.addCardSpacing(cardNumEdit);
        bargainText.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getSmsCode:
                requestSmsCode();
                break;
            case R.id.tv_bargain:
                startActivity(new Intent(getActivity(), BindBargainAct.class));
                break;
            case R.id.ll_bankSele:
                // The chosen bank returns through onActivityResult under selectBankRequestCode.
                Intent intent = new Intent(getActivity(), ArrayListAct.class);
                intent.putExtra("fromWhere", AppConstants.FROM_DEBIT_BANK_LIST);//银行列表数据
                startActivityForResult(intent, selectBankRequestCode);
                break;
            case R.id.et_cardnum:
                // Tapping the card field before a bank is chosen shows a toast and hides the
                // keyboard. Once a bank is chosen, nothing more happens here.
                if (warnIfNoBank())
                    hideSoftKeyboard();
                break;
            case R.id.btn_confirm:
                submit();
                break;
            default:
                break;
        }
    }

    private void requestSmsCode() {
        String phoneNum = phoneEdit.getText().toString().trim();
        // Only an empty or malformed phone number stops the request, and each case moves focus to
        // the phone field.
        if (StringUtils.isEmpty(phoneNum)) {
            phoneEdit.requestFocus();
            showToast("手机号不能为空");
        } else if (!PasswordValidator.isValidPhone(phoneNum)) {
            phoneEdit.requestFocus();
            showToast("手机号格式错误");
        } else {
            // The countdown and the disabled button start before the reply, so the button stays
            // disabled for the full countdown even if the request fails.
            smsCountdown = Constants.COUNTDOWN_SECONDS;
            smsCodeButton.setEnabled(false);
            countdownHandler.sendEmptyMessage(0);
            getNetWorkDate(ApiClient.getInstance().requestAccountVerify(userId, phoneNum), new ModifyAccountSmsCallback(this));
        }
    }

    private void submit() {
        if (!protocolCheckBox.isChecked()) {
            showToast("请您阅读并同意协议");
        } else {
            String phone = phoneEdit.getText().toString().trim();
            // The code is upper-cased before sending, so a code typed in lower case is sent the
            // same way.
            String sms = verifyCodeEdit.getText().toString().trim().toUpperCase();
            // Spaces are removed; for example "6222 0212 3456" becomes "622202123456".
            String card = cardNumEdit.getText().toString().trim().replaceAll(" ", "");
            bankName = bankNameText.getText().toString().trim();
            // The checks run in this order: phone empty, phone format, code, card, bank. Only the
            // first failure is reported.
            if (StringUtils.isEmpty(phone)) {
                phoneEdit.requestFocus();
                showToast(Constants.PHONE_EMPTY);
            } else if (!PasswordValidator.isValidPhone(phone)) {
                phoneEdit.requestFocus();
                showToast(Constants.PHONE_INVALID);
            } else if (StringUtils.isEmpty(sms)) {
                verifyCodeEdit.requestFocus();
                showToast(Constants.VERIFY_CODE_EMPTY);
            } else if (StringUtils.isEmpty(card)) {
                cardNumEdit.requestFocus();
                showToast("银行卡号不能为空");
            } else if (StringUtils.isEmpty(bankName)) {
                showToast("请选择银行卡类型");
            } else {
                // bankCode comes from the last picker result, and the four trailing empty strings
                // are sent as they are. The stripped card number goes to the callback so it can be
                // stored on success.
                getNetWorkDate(ApiClient.getInstance().requestChangeAccount(custId, phone, sms, card,
                        bankName, bankCode, "", "", "", ""), new ModifyAccountSubmitCallback(this, card));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the previous choice. Only the bank request code updates the
        // label, name and code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == selectBankRequestCode) {
                String selecName = data.getStringExtra("selecName");
                String selecCode = data.getStringExtra("selecCode");
                bankNameText.setText(selecName);
                bankName = selecName;
                bankCode = selecCode;
            }
        }
    }

    /**
     * Returns true, after showing the toast, when no bank has been chosen yet.
     */
    private boolean warnIfNoBank() {
        boolean flag = false;
        if (StringUtils.isEmpty(bankName)) {
            showToast("请先选择发卡银行");
            flag = true;
        }
        return flag;
    }
}
