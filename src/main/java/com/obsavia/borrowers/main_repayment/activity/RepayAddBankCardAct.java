/*
 * Lets the user repay with a bank card not yet on file. It reads the loan number, total amount,
 * chosen repayment periods (as JSON) and list type from the intent, and collects the cardholder,
 * ID, phone, bank and card number. These are sent, with per-field totals over the periods, to
 * request an SMS code. The entered code is then submitted with smsSerial and smsToken, which must
 * already be set. The send-code button stays locked while a Handler-posted countdown task runs,
 * and stopCountdown releases it.
 */
package com.obsavia.borrowers.main_repayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.AmountUtils;
import com.obsavia.borrowers.util.AnalyticsTracker;
import com.obsavia.borrowers.util.IdCardValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.Request;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main.activity.ArrayListAct;
import com.obsavia.borrowers.main_repayment.bean.RepayBBean;
import com.obsavia.borrowers.main_repayment.bean.RepayVerifyCode;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;

// 还款-添加银行卡
public class RepayAddBankCardAct extends BaseActivity {

    private Bundle extras; // 跳转传参
    private String loanAcNo; // 借据号
    private ArrayList<RepayBBean> repayList; // 还款期次
    private String listType; // 还款列表类型
    private String repayAmount; // 总还款金额

    @ViewInject(R.id.tv_sTotalAmo)
    private TextView totalAmountText; // 合计
    @ViewInject(R.id.et_name)
    private EditText nameEdit; // 姓名
    @ViewInject(R.id.et_cerNo)
    private EditText idCardEdit; // 证件号码
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit; // 预留手机号

    @ViewInject(R.id.ll_selectBankName)
    private LinearLayout bankLayout; // 选择银行布局
    @ViewInject(R.id.tv_bankName)
    private TextView bankNameText; // 选择银行文本

    @ViewInject(R.id.et_bankNo)
    private EditText bankNoEdit; // 银行卡号
    @ViewInject(R.id.btn_getSmsCode)
    Button sendCodeButton; // 获取短信验证码
    @ViewInject(R.id.et_verifycode)
    private EditText verifyCodeEdit; // 验证码
    @ViewInject(R.id.btn_repay_now)
    private Button repayButton;

    private String bankCode;
    private String bankName;
    /**
     * Request code for the bank picker; onActivityResult only accepts results that come back with
     * this same value.
     */
    private int bankRequestCode = 0;

    /**
     * Serial and token of the SMS request; confirmVerifyCode refuses to send a code while either
     * is empty.
     */
    String smsSerial;
    String smsToken;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_bank);
        ViewUtils.inject(this);
        setMyTitle(mContext, "我要还款", true, R.drawable.back_gray, false, 0);
        dealBack(RepayAddBankCardAct.this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        extras = getIntent().getExtras();
        // These keys match the ones RepayBAct and RepayCAct put in their bundles; the extras
        // bundle must be present, since getString is called on it directly.
        loanAcNo = extras.getString("loanacno");
        repayAmount = extras.getString("repayAmo");
        String repayListStr = extras.getString("repay_list");
        Type type = new RepayAddListTypeToken(this).getType();
        // The periods travel as a JSON string and are rebuilt here as a list of RepayBBean, using
        // the type from RepayAddListTypeToken.
        repayList = new Gson().fromJson(repayListStr, type);
        listType = extras.getString("listtype");
        // An empty or missing amount shows a blank total.
        totalAmountText.setText(StringUtils.isNotEmpty(repayAmount) ? repayAmount : "");
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {

        sendCodeButton.setOnClickListener(new RepayAddSendCodeListener(this));
        repayButton.setOnClickListener(new RepayAddRepayListener(this));
        bankLayout.setOnClickListener(this);

        // 绑定银行卡号编辑框
        bankNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        AnalyticsTracker.formatCardNumber(bankNoEdit);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_selectBankName:

                Intent intent = new Intent(mContext,
                        ArrayListAct.class);
                intent.putExtra("fromWhere", AppConstants.REPAYMENT_ADDCARD_BANKNAME);
                // The picker is told which screen is calling through the fromWhere extra; its
                // chosen bank comes back in onActivityResult.
                startActivityForResult(intent, bankRequestCode);

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or foreign results are ignored and the previous bank choice is kept. On
        // success both the display name and the code are stored, and submitRepay needs the code as
        // well as the shown name.
        if (resultCode == RESULT_OK && requestCode == bankRequestCode) {
            final String name = data.getStringExtra("selecName");
            final String code = data.getStringExtra("selecCode");
            bankNameText.setText(name);
            bankName = name;
            bankCode = code;

        }
    }

    @SuppressWarnings("deprecation")
    final void submitRepay() {

        String name = nameEdit.getText().toString().trim();
        String idCardNo = idCardEdit.getText().toString().trim();
        // All spaces are removed, including those inside the number, so "1234 5678" becomes
        // "12345678".
        String bankCardNo = bankNoEdit.getText().toString().trim().replaceAll(" ",
                "");
        String phoneNum = phoneEdit.getText().toString().trim();

        String bankNameString = bankNameText.getText().toString().trim();

        // Checks run in order and only the first failure is shown. Blank bank, name, ID, card
        // number and phone are checked before the ID and phone formats, so a blank phone is
        // reported as missing, not as malformed.
        if (StringUtils.isEmpty(bankNameString) || StringUtils.isEmpty(bankCode)) {
            showToast("请选择银行卡");
        } else if (StringUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (StringUtils.isEmpty(idCardNo)) {
            showToast("请输入证件号码");
        } else if (StringUtils.isEmpty(bankCardNo)) {
            showToast("请输入银行卡号");
        } else if (StringUtils.isEmpty(phoneNum)) {
            showToast("请输入银行预留手机号");
        } else if (!IdCardValidator.isValidIdCard(idCardNo)) {
            // 证件号码验证
            showToast(AppConstants.IDCARD_FORMAT_ERROR);
        } else if (!IdCardValidator.isValidPhone(phoneNum)) {
            // 手机验证
            showToast(AppConstants.PHONE_FORMAT_ERROR);
        } else {
            // A null or empty period list cannot build the request, because the last period's date
            // is read below.
            if (repayList != null && repayList.size() != 0) {
                RepayVerifyCode repayVerifyCode = new RepayVerifyCode();
                repayVerifyCode.setMedia_id(phoneNum);
                repayVerifyCode.setBusinesskey(loanAcNo);
                repayVerifyCode.setCustid(softApplication.getUserInfo().custid);
                repayVerifyCode.setListtype(listType);
                repayVerifyCode.setBankcode(bankCode);
                repayVerifyCode.setBankname(bankName);
                repayVerifyCode.setAmount(repayAmount);
                repayVerifyCode.setCard_id(bankCardNo);
                repayVerifyCode.setIdentity_code(idCardNo);
                repayVerifyCode.setCard_holder(name);
                // The request date is the sdate of the last period in the list and the term is the
                // number of periods, so three selected periods give rrterm "3".
                repayVerifyCode.setRrdate(repayList
                        .get(repayList.size() - 1).getSdate());
                repayVerifyCode.setRrterm(repayList.size() + "");

                // Each total starts from "0", and every period's matching field is folded into it
                // through AmountUtils.add; with two periods the capital total is add(add("0",
                // first), second).
                String amt_scapi = "0";
                String amt_sinte = "0";
                String amt_safine1 = "0";
                String amt_sbfine1 = "0";
                String amt_sinte1 = "0";
                String sumsfee = "0";
                for (RepayBBean repayBBean : repayList) {
                    amt_scapi = AmountUtils.add(amt_scapi,
                            repayBBean.getScapi());
                    amt_sinte = AmountUtils.add(amt_sinte,
                            repayBBean.getSinte());
                    amt_safine1 = AmountUtils.add(amt_safine1,
                            repayBBean.getSafine1());
                    amt_sbfine1 = AmountUtils.add(amt_sbfine1,
                            repayBBean.getSbfine1());
                    amt_sinte1 = AmountUtils.add(amt_sinte1,
                            repayBBean.getSinte1());
                    sumsfee = AmountUtils.add(sumsfee,
                            repayBBean.getSfee());
                }
                repayVerifyCode.setAmt_scapi(amt_scapi);
                repayVerifyCode.setAmt_sinte(amt_sinte);
                repayVerifyCode.setAmt_safine1(amt_safine1);
                repayVerifyCode.setAmt_sbfine1(amt_sbfine1);
                repayVerifyCode.setAmt_sinte1(amt_sinte1);
                repayVerifyCode.setSumsfee(sumsfee);

                // The full period list is sent along with the totals.
                repayVerifyCode.setDatalist(repayList);

                Request addRepayRequest = ApiClient.getInstance().getRepaySmsCodeRequest(repayVerifyCode);
                getNetWorkDate(addRepayRequest, new RepayAddRepayCallback(this));
            } else {
                showToast("请重新选择还款期数");
            }
        }
    }

    final void confirmVerifyCode() {
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        // The code must be non-blank, and an SMS request must already have produced the serial and
        // token; otherwise a toast is shown and nothing is sent.
        if (StringUtils.isEmpty(verifyCode)) {
            showToast(AppConstants.VERIFY_CODE_EMPTY);
        } else if (StringUtils.isEmpty(smsSerial) || StringUtils.isEmpty(smsToken)) {
            showToast("请重新获取验证码");
        } else {// 提交验证码
            Request smsVerify = ApiClient.getInstance().getRepaySmsVerifyRequest(smsSerial, verifyCode, smsToken);
            showProgressDialog();
            getNetWorkDate(smsVerify, new RepayAddVerifyCallback(this));
        }
    }

    // '获取验证码'倒计时
    public RepayAddCountdownTask countdownTask;
    /**
     * Created with the activity, so it posts to the looper of the thread that builds it, which is
     * the main thread for an activity.
     */
    Handler handler = new Handler();
    /**
     * Seconds left on the countdown, starting at SMS_COUNTDOWN_SECONDS; stopCountdown sets it back
     * so the next countdown starts full.
     */
    int retryCountdown = AppConstants.SMS_COUNTDOWN_SECONDS;
    String countdownLabel = "秒后重新获取";

    public void startCountdown() {

        // The task is built once and reused; posting it runs it at once on the handler, and the
        // button stays disabled until stopCountdown.
        if (countdownTask == null) {
            countdownTask = new RepayAddCountdownTask(RepayAddBankCardAct.this);
        }
        handler.post(countdownTask);
        sendCodeButton.setEnabled(false);
    }

    public void stopCountdown() {
        retryCountdown = AppConstants.SMS_COUNTDOWN_SECONDS;
        // Removing pending posts of the task stops further ticks; the button then shows the
        // re-fetch text and is enabled again.
        handler.removeCallbacks(countdownTask);
        sendCodeButton.setText(R.string.reget_sms_code);
        sendCodeButton.setEnabled(true);
    }
}
