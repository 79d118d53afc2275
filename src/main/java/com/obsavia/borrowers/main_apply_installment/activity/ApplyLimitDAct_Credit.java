/*
 * Collects the card details for step 4 of the approval flow and submits them with the shared
 * CustomerInfo. Views are injected in setContentLayout. dealLogicBeforeInitView reads customerInfo
 * and an optional bankCardInfo from the intent, initView fills the fields from them, and
 * dealLogicAfterInitView wires clicks, length limits and watchers. Bank names come back from
 * ArrayListAct through onActivityResult, keyed by creditRequestCode or debitRequestCode.
 * sendValiCode and submitCredit check the same inputs in the same order before sending a request,
 * and codeSent and valiCodeRequired decide whether submitCredit demands a verification code.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.AppUtils;
import com.obsavia.borrowers.util.IdCardValidator;
import com.obsavia.borrowers.util.ImageUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main.activity.ArrayListAct;
import com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ApplyLimitDAct_Credit extends BaseActivity {

    @ViewInject(R.id.userName)
    private TextView userNameView;
    @ViewInject(R.id.idCardNo)
    private TextView idCardNoView;
    @ViewInject(R.id.addr)
    private TextView addrView;
    @ViewInject(R.id.phone_tv)
    private TextView phoneView;

    @ViewInject(R.id.sendValiCode)
    TextView sendValiCodeButton;
    @ViewInject(R.id.valiCode_et)
    private EditText valiCodeInput;

    @ViewInject(R.id.debitCard_rl)
    private RelativeLayout debitCardLayout;
    @ViewInject(R.id.debitCardName)
    private TextView debitCardNameView;
    @ViewInject(R.id.debitCardNo_et)
    EditText debitCardNoInput;
    @ViewInject(R.id.debitCard_iv)
    private ImageView debitCardIcon;

    @ViewInject(R.id.creditName)
    private TextView creditNameView;
    @ViewInject(R.id.creditNo_et)
    private EditText creditNoInput;

    @ViewInject(R.id.next)
    private TextView nextButton;

    @ViewInject(R.id.inValidCode_ll)
    private LinearLayout inValidCodeLayout;

    /**
     * Set only by updateValiCodeState; when true, submitCredit refuses an empty verification code.
     */
    private boolean valiCodeRequired;

    /**
     * Distinct request codes let onActivityResult tell the credit bank list result (1) from the
     * debit bank list result (2).
     */
    private int creditRequestCode = 1;
    private int debitRequestCode = 2;
    int countdownSeconds = AppConstants.COUNTDOWN_SECONDS;

    CustomerInfo customerInfo;
    private CustomerInfo bankCardInfo;

    String subsacNo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_loan_step4_credit);
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Every field written later in this class goes into the object returned here, so values
        // from earlier steps and the ones added in this step travel in the same instance.
        customerInfo = softApplication.getCustomerInfo();

        setMyTitle(mContext, "一键审批（步骤4/4）", true, R.drawable.back_blue, false, 0);
        dealBack(mContext);

        // May be null when the intent carries no "serializableBean"; initView then skips the
        // debit-card prefill.
        bankCardInfo = (CustomerInfo) getIntent().getSerializableExtra("serializableBean");
    }

    @Override
    public void initView() {
        // With no customerInfo nothing is prefilled, including the phone number.
        if (customerInfo != null) {
            userNameView.setText(StringUtils.isNotEmpty(customerInfo.custname) ? customerInfo.custname
                    : "");
            idCardNoView.setText(StringUtils.isNotEmpty(customerInfo.liceid) ? customerInfo.liceid : "");
            addrView.setText(StringUtils.isNotEmpty(customerInfo.paperadd) ? customerInfo.paperadd : "");
            creditNameView.setText(StringUtils.isNotEmpty(customerInfo.creditbankname) ? customerInfo.creditbankname : "");
            // card numbers are shown in groups of four digits
            creditNoInput.setText(StringUtils.isNotEmpty(customerInfo.creditacno) ? customerInfo.creditacno.replaceAll(".{4}(?!$)", "$0 ") : "");
            phoneView.setText(StringUtils.isNotEmpty(softApplication.getUserInfo().mobile) ? softApplication.getUserInfo().mobile : "");

            if (bankCardInfo != null) {
                subsacNo = bankCardInfo.subsacno;
                debitCardNameView.setText(StringUtils.isNotEmpty(bankCardInfo.bankname) ? bankCardInfo.bankname : "");
                // A 19-digit number such as 6222021234567890123 becomes 6222 0212 3456 7890 123;
                // the lookahead keeps a space from being added after the final group.
                debitCardNoInput.setText(StringUtils.isNotEmpty(bankCardInfo.subsacno) ? bankCardInfo.subsacno.replaceAll(".{4}(?!$)", "$0 ") : "");
                // Copying the bank name and code into customerInfo means they are sent with the
                // submit request even if the user never reopens the debit bank list.
                customerInfo.bankname = bankCardInfo.bankname;
                customerInfo.bankcode = bankCardInfo.bankcode;
                // Only reached when bankCardInfo is present, which resetValiCodeState relies on
                // because it reads bankCardInfo.custid.
                resetValiCodeState();
            }
        }
    }

    private void resetValiCodeState() {
        codeSent = false;
        // With an empty custid, the code row and send button keep their layout state. Otherwise
        // updateValiCodeState hides the row and disables the button, because codeSent was just
        // cleared.
        if (StringUtils.isNotEmpty(bankCardInfo.custid)) {
            updateValiCodeState();
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        sendValiCodeButton.setOnClickListener(this);
        debitCardLayout.setOnClickListener(this);
        debitCardIcon.setOnClickListener(this);
        debitCardNoInput.setOnClickListener(this);
        // A limit of 23 characters fits a 19-digit card plus its four grouping spaces; the same
        // limit is applied to the credit card field.
        debitCardNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        addSpacingWatcher(debitCardNoInput);
        creditNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        addSpacingWatcher(creditNoInput);
        creditNameView.setOnClickListener(this);
        // nextButton uses its own listener, so clicks on it never reach onClickEvent.
        nextButton.setOnClickListener(new NextClickListener(this));
        debitCardNoInput.addTextChangedListener(new DebitCardWatcher(this));
    }

    @Override
    public void onClickEvent(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.debitCard_rl:
                intent = new Intent(mContext, ArrayListAct.class);
                intent.putExtra("fromWhere", AppConstants.FROM_DEBIT_BANK_LIST);
                startActivityForResult(intent, debitRequestCode);
                break;
            case R.id.debitCard_iv:
                // This toast appears only once a debit bank has been chosen.
                if (!isBankNameEmpty())
                    showToast("调用Face++");
                break;
            case R.id.debitCardNo_et:
                // While no debit bank is chosen, the field stops taking focus and the user is told
                // to pick the bank first. onActivityResult restores focusability after a debit
                // bank is selected.
                if (isBankNameEmpty()) {
                    debitCardNoInput.setFocusable(false);
                    showToast("请先选择借记卡所在行");
                }
                break;
            case R.id.sendValiCode:
                sendValiCode();
                break;
            case R.id.creditName:
                intent = new Intent(mContext, ArrayListAct.class);
                intent.putExtra("fromWhere", AppConstants.FROM_CREDIT_BANK_LIST);
                startActivityForResult(intent, creditRequestCode);
                break;
            default:
                break;
        }
    }

    protected void addSpacingWatcher(EditText editText) {
        AppUtils.addCardSpacing(editText);
    }

    private boolean isBankNameEmpty() {
        // Returns true when the debit bank name view shows no text.
        return StringUtils.isEmpty(debitCardNameView.getText().toString());
    }

    private void sendValiCode() {
        String phoneNo = phoneView.getText().toString().trim();
        String bankName = debitCardNameView.getText().toString().trim();
        // The spaces added by the four-digit grouping are removed before the number is sent.
        String subsacNo = debitCardNoInput.getText().toString().trim().replaceAll(" ", "");
        // The checks run in order and only the first failure is reported as a toast; the request
        // is sent only when all of them pass.
        if (StringUtils.isEmpty(phoneNo))
            showToast(AppConstants.MSG_EMPTY_PHONE);
        else if (!IdCardValidator.isValidPhone(phoneNo))
            showToast("手机号格式错误");
        else if (StringUtils.isEmpty(bankName))
            showToast("借记卡银行名称为空");
        else if (StringUtils.isEmpty(subsacNo))
            showToast("借记卡号为空");
        else {
            showProgressDialog();
            getNetWorkDate(ApiClient.getInstance().buildBankCardCodeRequest(
                    phoneNo, subsacNo, customerInfo.liceid, customerInfo.custname, bankName), new SendCodeCallback(this));
        }
    }

    //提交信用卡图片和信息至后台
    final void submitCredit() {
        String phoneNo = phoneView.getText().toString().trim();
        String bankName = debitCardNameView.getText().toString().trim();
        String subsacNo = debitCardNoInput.getText().toString().trim().replaceAll(" ", "");
        String creditbankname = creditNameView.getText().toString().trim();
        String creditacno = creditNoInput.getText().toString().trim().replaceAll(" ", "");
        String verifycode = valiCodeInput.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNo))
            showToast(AppConstants.MSG_EMPTY_PHONE);
        else if (!IdCardValidator.isValidPhone(phoneNo))
            showToast("手机号格式错误");
        else if (StringUtils.isEmpty(bankName))
            showToast("借记卡银行名称为空");
        else if (StringUtils.isEmpty(subsacNo))
            showToast("借记卡号为空");
        else if (StringUtils.isEmpty(creditbankname))
            showToast("信用卡银行名称为空");
        else if (StringUtils.isEmpty(creditacno))
            showToast("信用卡卡号为空");
        else if (valiCodeRequired && StringUtils.isEmpty(verifycode))
            showToast(AppConstants.MSG_EMPTY_VERIFY_CODE);
        else {
            // The checked values overwrite customerInfo before it is cloned, so the request
            // carries them.
            customerInfo.mobile = phoneNo;
            customerInfo.subsacno = subsacNo;
            customerInfo.acnoimagetname = "";
            customerInfo.creditacno = creditacno;
            customerInfo.verifycode = verifycode;
            customerInfo.bankid = "";
            customerInfo.operid = "";
            // These fixed values are written on every submit, whatever the user entered.
            customerInfo.prodid = "1010010";
            customerInfo.assukind = "1";
            customerInfo.apprstate = "00";

            showProgressDialog();
            // The Base64 forms are assigned to the clone's image fields, so customerInfo's own
            // image fields are not reassigned here.
            CustomerInfo custInfo = (CustomerInfo) customerInfo.clone();
            custInfo.liceimaget = ImageUtils.toBase64(customerInfo.liceimaget);
            custInfo.liceimagef = ImageUtils.toBase64(customerInfo.liceimagef);
            custInfo.persimage = ImageUtils.toBase64(customerInfo.persimage);
            custInfo.licepersimage = ImageUtils.toBase64(customerInfo.licepersimage);
            custInfo.acnoimaget = ImageUtils.toBase64(customerInfo.acnoimaget);
            custInfo.acnoimagef = ImageUtils.toBase64(customerInfo.acnoimagef);
            custInfo.faceimage1 = ImageUtils.toBase64(customerInfo.faceimage1);
            custInfo.faceimage2 = ImageUtils.toBase64(customerInfo.faceimage2);
            custInfo.faceimage3 = ImageUtils.toBase64(customerInfo.faceimage3);
            getNetWorkDate(ApiClient.getInstance().buildCreditRequest(
                    custInfo), new SubmitCallback(this));
        }
    }


    public Handler countdownHandler = new CountdownHandler(this);
    String resendCodeText = "秒后重新获取";
    boolean codeSent = false;

    final void updateValiCodeState() {
        // When codeSent is true, the code row is shown and the send button is enabled with the
        // active background. Otherwise the row is hidden, the button is greyed out and disabled,
        // and no code is required.
        if (codeSent) {
            valiCodeRequired = true;
            inValidCodeLayout.setVisibility(View.VISIBLE);
            sendValiCodeButton.setBackgroundResource(R.drawable.btn_sms_bg_step);
            sendValiCodeButton.setEnabled(true);
        } else {
            valiCodeRequired = false;
            inValidCodeLayout.setVisibility(View.GONE);
            sendValiCodeButton.setBackgroundResource(R.drawable.btn_sms_bg_step_gray);
            sendValiCodeButton.setEnabled(false);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selectName = null, selectCode = null;
        // A cancelled pick leaves every field as it was. On RESULT_OK, data is read without a null
        // check.
        if (resultCode == RESULT_OK) {
            if (requestCode == creditRequestCode) {
                selectName = data.getStringExtra("selecName");
                selectCode = data.getStringExtra("selecCode");
                creditNameView.setText(selectName);
                customerInfo.creditbankname = selectName;
                customerInfo.creditbankcode = selectCode;
            } else if (requestCode == debitRequestCode) {
                // Undoes the setFocusable(false) applied when the card number was clicked with no
                // bank chosen, since a debit bank has now been picked.
                debitCardNoInput.setFocusable(true);
                debitCardNoInput.setFocusableInTouchMode(true);
                selectName = data.getStringExtra("selecName");
                selectCode = data.getStringExtra("selecCode");
                debitCardNameView.setText(selectName);
                customerInfo.bankname = selectName;
                customerInfo.bankcode = selectCode;
            }
        }

    }
}
