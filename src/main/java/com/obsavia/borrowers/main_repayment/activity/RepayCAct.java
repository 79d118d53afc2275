/*
 * Pays the selected periods with a card already on file. It reads the same intent extras RepayBAct
 * sends, loads the customer's cards for the loan into RepayCAdapter, and lets the user pick one,
 * which sets selectedBank. With the name, ID, phone and a selected card present, submitRepay
 * builds the same SMS-code request as RepayAddBankCardAct, but takes the bank code, bank name and
 * card number from selectedBank. confirmVerifyCode then sends the code with smsSerial and smsToken
 * and disables the repay button. The new-card link hands all extras to RepayAddBankCardAct and
 * closes this screen.
 */
package com.obsavia.borrowers.main_repayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.AmountUtils;
import com.obsavia.borrowers.util.IdCardValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.Request;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_repayment.adapter.RepayCAdapter;
import com.obsavia.borrowers.main_repayment.bean.BankInfoBean;
import com.obsavia.borrowers.main_repayment.bean.RepayBBean;
import com.obsavia.borrowers.main_repayment.bean.RepayVerifyCode;
import com.obsavia.borrowers.widget.MyListView;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 我要还款-银行卡支付
 */
public class RepayCAct extends BaseActivity {

    private Bundle extras; // 跳转传参
    private String loanAcNo; // 借据号
    private ArrayList<RepayBBean> repayList; // 还款期次
    private String repayAmount; // 总还款金额
    private String listType;

    @ViewInject(R.id.tv_sTotalAmo)
    private TextView totalAmountText; // 合计

    @ViewInject(R.id.tv_name)
    TextView nameText; // 姓名
    @ViewInject(R.id.tv_cerNo)
    TextView idCardText; // 证件号码
    @ViewInject(R.id.et_phone)
    EditText phoneEdit; // 银行预留手机号

    @ViewInject(R.id.lv_c_bankcard)
    private MyListView bankCardList; // 还款银行卡列表
    @ViewInject(R.id.tv_newBankCard)
    private TextView newBankCardText; // 新增银行卡文本

    RepayCAdapter bankCardAdapter;
    /**
     * Backing list for bankCardAdapter; initView builds the adapter over this same object.
     */
    ArrayList<BankInfoBean> bankCards;

    @ViewInject(R.id.btn_getSmsCode)
    Button sendCodeButton; // 获取短信验证码
    @ViewInject(R.id.et_verifycode)
    private EditText verifyCodeEdit; // 验证码
    @ViewInject(R.id.btn_repay_now)
    private Button repayButton;

    /**
     * Stays null until a card is chosen; submitRepay rejects the request while it is null.
     */
    BankInfoBean selectedBank;
    String smsSerial;
    String smsToken;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_to_repay_c);
        ViewUtils.inject(this);
        setMyTitle(mContext, "我要还款", true, R.drawable.back_gray, false, 0);
        dealBack(RepayCAct.this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        extras = getIntent().getExtras();
        loanAcNo = extras.getString("loanacno");
        repayAmount = extras.getString("repayAmo");
        String repayListStr = extras.getString("repay_list");
        Type type = new RepayCListTypeToken(this).getType();
        repayList = new Gson().fromJson(repayListStr, type);
        // listType has no default; it is copied to the request exactly as received.
        listType = extras.getString("listtype");

        totalAmountText.setText(StringUtils.isNotEmpty(repayAmount) ? repayAmount : "");
    }

    @Override
    public void initView() {
        // 显示选择银行卡列表
        bankCards = new ArrayList<BankInfoBean>();
        bankCardAdapter = new RepayCAdapter(mContext, bankCards);
        bankCardList.setAdapter(bankCardAdapter);
        bankCardList.setOnItemClickListener(new RepayCBankItemListener(this));
        // The card list is requested as soon as the adapter is attached, using the loan number
        // read in dealLogicBeforeInitView, so that step must have run first.
        loadBankCards();
    }

    @Override
    public void dealLogicAfterInitView() {
        newBankCardText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        repayButton.setOnClickListener(new RepayCRepayListener(this));
        sendCodeButton.setOnClickListener(new RepayCSendCodeListener(this));

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_newBankCard:
                Intent intent = new Intent(mContext, RepayAddBankCardAct.class);
                // The same bundle is forwarded unchanged, so RepayAddBankCardAct reads loanacno,
                // repayAmo, repay_list and listtype under the keys used here.
                intent.putExtras(extras);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void loadBankCards() {
        Request bankCardRequest = ApiClient.getInstance().getBankCardListRequest(loanAcNo,
                softApplication.getUserInfo().custid);
        getNetWorkDate(bankCardRequest, new RepayCBankCallback(this));
    }

    @SuppressWarnings("deprecation")
    final void submitRepay() {
        // Name and ID are read from text views, not edit boxes, so they hold only what was put
        // there; blank values still stop the request.
        String name = nameText.getText().toString().trim();
        String idCardNo = idCardText.getText().toString().trim();
        String phoneNum = phoneEdit.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (StringUtils.isEmpty(idCardNo)) {
            showToast("请输入证件号码");
        } else if (StringUtils.isEmpty(phoneNum)) {
            showToast("请输入银行预留手机号");
        } else if (selectedBank == null) {
            showToast("请选择银行卡");
        } else if (repayList == null || repayList.size() == 0) {
            showToast("请重新选择还款期数");
        } else if (!IdCardValidator.isValidIdCard(idCardNo)) {
            // 证件号码验证
            showToast(AppConstants.IDCARD_FORMAT_ERROR);
        } else if (!IdCardValidator.isValidPhone(phoneNum)) {
            // 手机验证
            showToast(AppConstants.PHONE_FORMAT_ERROR);
        } else {
            RepayVerifyCode repayVerifyCode = new RepayVerifyCode();
            repayVerifyCode.setMedia_id(phoneNum);
            repayVerifyCode.setBusinesskey(loanAcNo);
            repayVerifyCode.setCustid(softApplication.getUserInfo().custid);
            repayVerifyCode.setListtype(listType);
            // The bank code, bank name and card number all come from the chosen card rather than
            // from user input.
            repayVerifyCode.setBankcode(selectedBank.getBankcode());
            repayVerifyCode.setBankname(selectedBank.getBankname());
            repayVerifyCode.setAmount(repayAmount);
            repayVerifyCode.setCard_id(selectedBank.getCard_id());
            repayVerifyCode.setIdentity_code(idCardNo);
            repayVerifyCode.setCard_holder(name);

            // As on the new-card screen, rrdate is the last period's sdate and rrterm is the
            // number of periods, so two periods give "2".
            repayVerifyCode.setRrdate(repayList.get(repayList.size() - 1)
                    .getSdate());
            repayVerifyCode.setRrterm(repayList.size() + "");

            String amt_scapi = "0";
            String amt_sinte = "0";
            String amt_safine1 = "0";
            String amt_sbfine1 = "0";
            String amt_sinte1 = "0";
            String sumsfee = "0";
            // Each field total starts at "0" and grows through AmountUtils.add once per period, in
            // list order.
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

            repayVerifyCode.setDatalist(repayList);

            Request addRepayRequest = ApiClient.getInstance().getRepaySmsCodeRequest(repayVerifyCode);
            getNetWorkDate(addRepayRequest, new RepayCRepayCallback(this));
        }
    }

    final void confirmVerifyCode() {
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode)) {
            showToast(AppConstants.VERIFY_CODE_EMPTY);
        } else if (StringUtils.isEmpty(smsSerial) || StringUtils.isEmpty(smsToken)) {
            showToast("请重新获取验证码");
        } else {// 提交验证码
            // The repay button is disabled before the request goes out, so it cannot be tapped
            // again while verification is pending; only setRepayEnabled(true) enables it again.
            setRepayEnabled(false);
            Request smsVerify = ApiClient.getInstance().getRepaySmsVerifyRequest(smsSerial, verifyCode, smsToken);
            showProgressDialog();
            getNetWorkDate(smsVerify, new RepayCVerifyCallback(this));
        }
    }

    // '获取验证码'倒计时
    public RepayCCountdownTask countdownTask;
    Handler handler = new Handler();
    int retryCountdown = AppConstants.SMS_COUNTDOWN_SECONDS;
    String countdownLabel = "秒后重新获取";

    public void startCountdown() {

        // Built once and reused; posting runs it straight away, and the send-code button stays
        // disabled until stopCountdown.
        if (countdownTask == null) {
            countdownTask = new RepayCCountdownTask(RepayCAct.this);
        }
        handler.post(countdownTask);
        sendCodeButton.setEnabled(false);
    }

    public void stopCountdown() {
        // Resets the seconds so a later countdown starts at SMS_COUNTDOWN_SECONDS, and removes
        // pending posts so no further ticks run.
        retryCountdown = AppConstants.SMS_COUNTDOWN_SECONDS;
        handler.removeCallbacks(countdownTask);
        sendCodeButton.setText(R.string.reget_sms_code);
        sendCodeButton.setEnabled(true);
    }

    /**
     * Enables the button with red text, or disables it with gray text.
     */
    final void setRepayEnabled(Boolean enabled) {
        if (enabled) {
            repayButton.setEnabled(true);
            repayButton.setTextColor(getResources().getColor(R.color.red));
        } else {
            repayButton.setEnabled(false);
            repayButton.setTextColor(getResources().getColor(R.color.gray));
        }
    }

}
