/*
 * Collects a store code, sales employee number, product code, total amount and loan term for an
 * installment application, checks them in order and sends one loan submission request. The text
 * fields are bound by ViewUtils injection in setContentLayout and the listeners are wired in
 * dealLogicAfterInitView. onCheckedChanged keeps loanTerm in step with the checked radio button so
 * that submit can read it. Focusing the store or employee field pops a hint dialog every time.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.LoanDialogUtils;
import com.obsavia.borrowers.util.IdCardValidator;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_repayment.bean.LoanSubmitReqBean;
import com.obsavia.borrowers.main_repayment.bean.LoanSubmitReqBean.GoodsBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * @ClassName: InstallmentAAct
 * @Description: 我要分期
 * 
 */
public class InstallmentAAct extends BaseActivity implements View.OnFocusChangeListener,
		RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.et_shopcode)
	private EditText etShopCode;// 门店编码
	
	@ViewInject(R.id.et_empno)
	private EditText etEmpNo;// 销售员工工号
	
	@ViewInject(R.id.et_prodno)
	private EditText etProdNo;// 商品编码

	@ViewInject(R.id.et_amo)
	private EditText etAmount;// 分期总金额
	
	@ViewInject(R.id.loanterm_rg)
	private RadioGroup rgLoanTerm;// 申请期数
	
	@ViewInject(R.id.btn_confirm_commit)
	private Button btnConfirm;// 提交按钮
	
	Dialog initDialog;// 进入页面时弹出的Dialog
	Dialog hintDialog;// 自定义提示Dialog
	
	/**
	 * Term sent when the radio group is never touched; onCheckedChanged replaces it with the
	 * checked button's label minus "期".
	 */
	private String loanTerm = "6";
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_installment_a);
		ViewUtils.inject(this);
		setMyTitle(mContext, "我要分期", true, R.drawable.back_gray, false, 0);
		dealBack(this);
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		
	}
	
	@Override
	public void initView() {
		// 弹出提示对话框
		initDialog = LoanDialogUtils.showNoticeDialog(mContext, new InitDialogListener(this));
	}
	
	@Override
	public void dealLogicAfterInitView() {
		// A View holds only one click listener, so the call two lines down replaces this one with
		// a ConfirmClickListener.
		btnConfirm.setOnClickListener(this);
		rgLoanTerm.setOnCheckedChangeListener(this);
		btnConfirm.setOnClickListener(new ConfirmClickListener(this));
		etAmount.setInputType(InputType.TYPE_CLASS_PHONE);// 分期金额使用电话号码键盘输入
		etShopCode.setOnFocusChangeListener(this);
		etEmpNo.setOnFocusChangeListener(this);
	}
	
	@Override
	public void onClickEvent(View v) {
		
	}
	
	/**
	 * Each check runs only if the ones before it passed, so only the first problem is shown as a
	 * toast and nothing is sent. The amount is parsed as a double only after the empty and
	 * isValidNumber checks pass; for example 999.5 is refused and 1000 goes through.
	 */
	final void submit() {
		String shopCode = etShopCode.getText().toString().trim();
		String empNo = etEmpNo.getText().toString().trim();
		String prodNo = etProdNo.getText().toString().trim();
		String amount = etAmount.getText().toString().trim();
		if (StringUtils.isEmpty(shopCode)) {
			showToast("请输入门店编号");
		} else if (StringUtils.isEmpty(empNo)) {
			showToast("请输入销售员工工号");
		} else if (StringUtils.isEmpty(prodNo)) {
			showToast("请输入商品编码");
		} else if (StringUtils.isEmpty(amount)) {
			showToast("请输入分期总金额");
		} else if (!IdCardValidator.isValidNumber(amount)) {
			showToast("分期总金额输入有误");
		} else if (Double.parseDouble(amount) < 1000) {
			showToast("分期总金额小于1000");
		} else {
			LoanSubmitReqBean bean = new LoanSubmitReqBean();
			// Customer id, name and liceid come from the logged-in user held by softApplication;
			// the shop code and employee number go into bankid and operid.
			bean.custid = softApplication.getUserInfo().custid;
			bean.custname = softApplication.getUserInfo().custname;
			bean.liceid = softApplication.getUserInfo().liceid;
			bean.custtype = "1";
			bean.apptterm = loanTerm;
			bean.retukind = "A01";
			bean.bankid = shopCode;
			bean.operid = empNo;
			bean.appchanid = AppConstants.APP_CHANNEL_ID;
			// The list always holds exactly one goods entry, carrying the product code and the
			// amount as the trimmed text that was typed.
			bean.datalist = new ArrayList<GoodsBean>();
			GoodsBean goodsBean = new GoodsBean();
			goodsBean.goodsno = prodNo;
			goodsBean.apptcapi = amount;
			bean.datalist.add(goodsBean);
			// The progress dialog is shown before the request is queued, and RequestCallback
			// receives the result.
			showProgressDialog();
			getNetWorkDate(ApiClient.getInstance().createLoanSubmitRequest(bean), new RequestCallback(this));
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A label such as "12期" becomes the term "12".
		String loanTermStr = "" + ((RadioButton)rgLoanTerm.findViewById(checkedId)).getText();
		loanTerm = loanTermStr.replace("期", "");
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// Runs on every focus gain, so hintDialog is reassigned to the newest dialog each
			// time.
			hintDialog = LoanDialogUtils.showHintDialog(mContext, "请详询您的销售服务人员", "我已了解", new SalesHintListener(this));
		}
	}
}
