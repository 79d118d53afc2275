/*
 * First step of a cash withdrawal. It shows the user's bank card and phone, and loads the minimum
 * amount and the allowed terms from the server. It checks each typed amount against that minimum
 * and against the remaining limit passed in the intent. With a valid amount the user can request a
 * verification code and then submit the loan counter request, which carries the amount, the term,
 * the device id and the location from GpsHelper. The text watcher, the term radio group and the
 * two request builders share amountValid, term, minAmt and leftAmt, and a static instance lets a
 * later screen finish this one.
 */
package com.obsavia.borrowers.cashloan.activity;

import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.ActivityNavigator;
import com.obsavia.borrowers.util.DeviceInfo;
import com.obsavia.borrowers.util.LoanDialogUtils;
import com.obsavia.borrowers.util.GpsHelper;
import com.obsavia.borrowers.util.LogUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.cashloan.bean.ApplyCashGetCodeBean;
import com.obsavia.borrowers.cashloan.bean.LoanCounterBean;
import com.obsavia.borrowers.cashloan.bean.PageInfoBean;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.login.bean.UserInfo;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DrawCashAAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener, TextWatcher {

	@ViewInject(R.id.ll_title_bar_left)
	private LinearLayout titleBarLeft;
	@ViewInject(R.id.et_cash_keycode)
	private EditText keyCodeEdit;
	@ViewInject(R.id.cash_cardNum)
	private TextView cardNumText;
	@ViewInject(R.id.drawCashterm_rg)
	private RadioGroup termGroup;
	@ViewInject(R.id.cash_sendValiCode)
	Button sendCodeButton;
	@ViewInject(R.id.cash_et_money)
	EditText moneyEdit;
	@ViewInject(R.id.cash_tv_leftamt)
	private TextView leftAmtText;
	@ViewInject(R.id.cash_tv_minamt)
	private TextView minAmtText;
	@ViewInject(R.id.tv_cash_erRemind)
	private TextView errorRemindText;
	@ViewInject(R.id.bt_cash_next)
	private Button nextButton;
	@ViewInject(R.id.cash_phoNum)
	private TextView phoneText;

	/**
	 * Remaining limit in whole units, truncated from the float intent extra; it is -1 when the
	 * extra is missing, which makes every amount fail the upper bound.
	 */
	private int leftAmt;
	/**
	 * Minimum amount, zero until showPageInfo parses the page info response, so until then only
	 * the upper bound limits input.
	 */
	private int minAmt;
	private UserInfo userInfo;
	/**
	 * Term in periods as a digit string; it stays "3" until a radio button is checked, and both
	 * request builders parse it with Integer.parseInt.
	 */
	private String term = "3";
	private String custType;
	private GpsHelper locationTracker;
	private String termSet;
	private ApplyCashGetCodeBean applyBean;
	private LoanCounterBean counterBean;
	Dialog dialog = null;
	/**
	 * Set only by afterTextChanged; applyVerifyCode and submitLoan both refuse to proceed while it
	 * is false.
	 */
	private boolean amountValid = false;
	int countdownSeconds = AppConstants.CASH_CODE_COUNTDOWN_SECONDS;
	String loanId;
	/**
	 * Static reference set in dealLogicBeforeInitView so that DrawCashBAct can finish this screen
	 * from its onDestroy; onDestroy clears it.
	 */
	public static DrawCashAAct instance;
	/**
	 * submitLoan refuses to send the request until this is true.
	 */
	boolean codeSent = false;
	public Handler handler = new DrawCashAHandler(this);
	String countdownText = "秒后重新获取";

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_title_bar_left:
			// Back always returns to MainActivity rather than to the previous screen, then closes
			// this one.
			ActivityNavigator.startActivity(mContext, MainActivity.class, null);
			finish();
			break;
		case R.id.cash_sendValiCode:
			applyVerifyCode();
			break;
		case R.id.bt_cash_next:
			submitLoan();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The helper is created once and reused; location is restarted on every resume so the
		// coordinates read at request time are refreshed.
		if (locationTracker == null)
			locationTracker = new GpsHelper(softApplication);
		locationTracker.startLocation();
	}

	/** 提交申请贷款验证码 */
	private void applyVerifyCode() {
		// Empty text is checked first because amountValid keeps its last value when the field is
		// cleared.
		if (StringUtils.isEmpty(moneyEdit.getText().toString())) {
			showToast("请输入您要申请的取现金额");
			return;
		}
		if (!amountValid) {
			showToast("申请取现金额不在限定范围内，请重新输入");
			return;
		}
		applyBean = new ApplyCashGetCodeBean();
		// 用户ID、名字、证件号、客户类型、银行代码、银行名称、借款期限、借款金额、存管账号、手机号、唯一识别码
		applyBean.custid = userInfo.custid;
		applyBean.custname = userInfo.custname;
		applyBean.liceid = userInfo.liceid;
		applyBean.custtype = custType;
		applyBean.bankcode = userInfo.bankcode;
		applyBean.bankname = userInfo.bankname;
		applyBean.apptterm = Integer.parseInt(term);// 借款期限
		applyBean.apptcapi = moneyEdit.getText().toString();// 借款金额
		applyBean.subsacno = userInfo.subsacno;
		applyBean.mobile = userInfo.mobile;
		applyBean.uuid = new DeviceInfo(this).getDeviceId();
		applyBean.latitude = locationTracker.getLatitude();// 纬度
		applyBean.longitude = locationTracker.getLongitude();// 经度
		applyBean.gps_address = locationTracker.getAddress();// 用户通过GPS定位到的地址
		applyBean.isinvite = userInfo.invite;// 是否是邀请好友注册进来的
		// loanidnum is filled only when a loanId exists; otherwise the field keeps the bean's
		// default.
		if (StringUtils.isNotEmpty(loanId))
			applyBean.loanidnum = loanId;
		LogUtils.debug(applyBean.toString());

		// The response is handled by ApplyCodeCallback, which is given this activity.
		getNetWorkDate(ApiClient.getInstance().applyCashGetCode(applyBean),
				new ApplyCodeCallback(this));
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_draw_cash_a);
		setMyTitle(mContext, "我要取现", true, R.drawable.back_gray, false, 0);
		ViewUtils.inject(this);
		// userInfo is loaded here, before showUserInfo and loadPageInfo read it in
		// dealLogicBeforeInitView.
		userInfo = softApplication.getUserInfo();
	}

	@Override
	public void dealLogicBeforeInitView() {
		instance = this;
		dealBack(this);
		leftAmt = (int) getIntent().getFloatExtra("leftamt", -1);
		showUserInfo();
		loadPageInfo();
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
	}

	@Override
	public void initView() {
		titleBarLeft.setOnClickListener(this);
		moneyEdit.addTextChangedListener(this);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		termGroup.setOnCheckedChangeListener(this);
		// leftAmt comes from the intent in dealLogicBeforeInitView, so this text relies on that
		// method having run first.
		leftAmtText.setText(leftAmt + "元");
		// 设置金额限制
		moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void showUserInfo() {
		String bankname = userInfo.bankname;
		String subsacno = userInfo.subsacno;
		phoneText.setText(userInfo.mobile);
		// Shows the bank name with the last four characters of subsacno in parentheses, such as
		// "(1234)" after the name; subsacno must be at least four characters long.
		cardNumText.setText(bankname
				+ "("
				+ subsacno.substring(subsacno.length() - 4, subsacno.length())
				+ ")");

	}

	public void loadPageInfo() {
		// The response goes to PageInfoCallback; until showPageInfo runs, minAmt and the term
		// labels keep their defaults.
		getNetWorkDate(ApiClient.getInstance().getCashPageInfo(userInfo.custid),
				new PageInfoCallback(this));

	}

	 final void showDialog(String message,
			String firstBtn) {
		// Skipped while the activity is finishing, so no dialog is attached to a closing window.
		if (!isFinishing()) {
			dialog = LoanDialogUtils.showDialog(instance,
					message,firstBtn, new ErrorDialogCallback(this));
		}
	}

	final void showPageInfo(PageInfoBean bean) {
		// Keeps only the digits before the decimal point: "500.00" becomes 500, so any fraction is
		// dropped, and mincashamt must contain a '.'.
		minAmt = Integer
				.parseInt(bean.mincashamt.substring(0, bean.mincashamt
						.indexOf('.')));
		termSet = bean.appttermset;
		// appttermset is a comma list such as "3,6,12"; each entry labels the radio button at the
		// same index, for example "6期", so the group needs at least as many children as entries.
		String[] terms = termSet.split(",");
		custType = bean.custtype;
		for (int i = 0; i < terms.length; i++) {
			RadioButton view = (RadioButton) termGroup.getChildAt(i);
			view.setText(terms[i] + "期");
		}
		minAmtText.setText(minAmt + "元");
		LogUtils.debug(bean.toString());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton view = (RadioButton) group.findViewById(checkedId);
		// Reverses the labelling done in showPageInfo: "6期" becomes "6", which is the form the
		// request builders parse.
		term = view.getText() + "";
		term = term.replace("期", "");
	}

	/** 提交取现申请 */

	private void submitLoan() {
		if (StringUtils.isEmpty(moneyEdit.getText().toString())) {
			showToast("请输入金额！");
			return;
		}
		if (!amountValid) {
			showToast("请重新输入金额！");
			return;
		}
		// The checks run in order: amount present, amount in range, code requested, code typed;
		// the first failure shows a toast and stops.
		if (!codeSent) {
			showToast("请获取验证码！");
			return;
		}
		if (StringUtils.isEmpty(keyCodeEdit.getText().toString())) {
			showToast("请输入验证码！");
			return;
		}
		counterBean = new LoanCounterBean();
		// 用户id、验证码、客户类型、银行代码、银行名称、借款期限、借款金额、存管账号、手机号、唯一识别码、纬度、经度、详细地址、是否是邀请好友注册进来的
		counterBean.custid = userInfo.custid;
		counterBean.verifycode = keyCodeEdit.getText().toString();
		counterBean.custtype = custType;
		counterBean.bankcode = userInfo.bankcode;
		counterBean.bankname = userInfo.bankname;
		counterBean.apptterm = Integer.parseInt(term);// 借款期限
		counterBean.apptcapi = moneyEdit.getText().toString();// 借款金额
		counterBean.subsacno = userInfo.subsacno;
		counterBean.mobile = userInfo.mobile;
		counterBean.uuid = new DeviceInfo(this).getDeviceId();
		counterBean.latitude = locationTracker.getLatitude();
		counterBean.longitude = locationTracker.getLongitude();
		counterBean.gps_address = locationTracker.getAddress();
		counterBean.isinvite = userInfo.invite;
		// Unlike in the code request, loanidnum is always assigned here, even when loanId is null.
		counterBean.loanidnum = loanId;
		LogUtils.debug(counterBean.toString());

		// The progress dialog is shown before the request starts; LoanSubmitCallback handles the
		// result.
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().loanCounter(counterBean),
				new LoanSubmitCallback(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!StringUtils.isEmpty(s.toString())) {
			// The text is parsed before the zero check, so a lone "0" still reaches the range
			// check below with amt 0.
			int amt = Integer.parseInt(s.toString());
			String text = s.toString();
			if (text.length() == 1) {
				// A lone "0" is removed; clearing the Editable fires this watcher again with empty
				// text, which the outer check skips.
				if ("0".equals(text)) {
					s.clear();
				}
			}
			// The range is inclusive: with minAmt 500 and leftAmt 3000, "500" and "3000" are
			// valid, "499" shows the too-small message and "3001" shows the over-limit message.
			if (amt >= minAmt && amt <= leftAmt) {
				amountValid = true;
				errorRemindText.setText("");
			} else {
				if (amt < minAmt) {
					errorRemindText.setText("申请金额小于" + minAmt + "，请重新输入！");
					moneyEdit.setFocusable(true);
					amountValid = false;
				} else {
					errorRemindText.setText("申请金额超过您的最大取现额度，请重新输入");
					moneyEdit.setFocusable(true);
					amountValid = false;
				}
			}
		}
	}

}
