/*
 * Step 1 of a four-step approval flow: it captures both sides of an identity card, checks the card
 * fields, and stores them in the CustomerInfo held by softApplication before it opens
 * ApplyLimitBAct. Photos come back from IDCardGrabAct through onActivityResult and are saved under
 * AppConstants.IMAGE_DIR, after which a message goes to handler; recognizeIdCard sends the photo
 * saved last together with an OcrResultCallback. Validity dates come either from the period text
 * or from the DatePickerView via onDateSelected, and parseValidPeriod turns them into yyyyMMdd
 * strings. onDestroy deletes the image directory and clears the shared CustomerInfo.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo;
import com.obsavia.borrowers.main_apply_installment.bean.IdcardInfoExtractor;
import com.obsavia.borrowers.main_apply_installment.bean.SFFBean;
import com.obsavia.borrowers.main_apply_installment.bean.SFZBean;
import com.obsavia.borrowers.util.ActivityNavigator;
import com.obsavia.borrowers.util.LoanDialogUtils;
import com.obsavia.borrowers.util.GenderConverter;
import com.obsavia.borrowers.util.IdCardValidator;
import com.obsavia.borrowers.util.LogUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.widget.DatePickerView;
import com.obsavia.borrowers.widget.DateSelection;
import com.obsavia.borrowers.widget.OnDateSelectListener;
import com.obsavia.borrowers.widget.face.FaceConfig;
import com.obsavia.borrowers.widget.face.FaceSdkInitializer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ApplyLimitAAct extends BaseActivity implements OnDateSelectListener {

	@ViewInject(R.id.ll_title_bar_left)
	private LinearLayout titleBarLeftLayout;
	@ViewInject(R.id.front)
	ImageView frontImageView;
	@ViewInject(R.id.opposite)
	ImageView oppositeImageView;
	@ViewInject(R.id.next)
	private TextView nextButton;
	@ViewInject(R.id.idcard_name)
	EditText nameEdit;
	@ViewInject(R.id.idcard_no)
	TextView idNumberText;
	@ViewInject(R.id.idcard_addr)
	EditText addressEdit;
	@ViewInject(R.id.date_start)
	TextView startDateText;
	@ViewInject(R.id.date_end)
	TextView endDateText;
	@ViewInject(R.id.choose_start_date)
	private RelativeLayout startDateLayout;
	@ViewInject(R.id.choose_end_date)
	RelativeLayout endDateLayout;
	@ViewInject(R.id.cb_forever)
	private CheckBox foreverCheckBox;
	@ViewInject(R.id.datePickerView)
	private DatePickerView datePickerView;
	@ViewInject(R.id.issu_unit)
	EditText issuingUnitEdit;
	@ViewInject(R.id.valid_period)
	EditText validPeriodEdit;
	@ViewInject(R.id.frontInfo_ll)
	LinearLayout frontInfoLayout;
	@ViewInject(R.id.oppoInfo_ll)
	LinearLayout oppositeInfoLayout;
	@ViewInject(R.id.front_ll)
	private LinearLayout frontLayout;
	@ViewInject(R.id.opposite_ll)
	private LinearLayout oppositeLayout;
	/**
	 * Request codes for startActivityForResult, which let onActivityResult tell a front capture
	 * (0) from a back capture (1).
	 */
	private int frontRequestCode = 0, oppositeRequestCode = 1;

	/**
	 * File names under AppConstants.IMAGE_DIR that are recorded in customerInfo; personImageName
	 * is set as licepersimage whenever a front photo arrives.
	 */
	private String frontImageName = "front.jpeg";
	private String oppositeImageName = "oppo.jpeg";
	private String personImageName = "liceperimg.jpeg";
	/**
	 * Path of the photo returned most recently, front or back; recognizeIdCard sends whichever
	 * side was captured last.
	 */
	String imagePath = "";

	double scaleRatio = 0.8;
	CustomerInfo customerInfo;
	Dialog exitDialog;
	private AsyncHttpClient ocrClient;
	private Bitmap idCardBitmap;

	/**
	 * Validity dates in yyyyMMdd form, written by parseValidPeriod; submitIdCardInfo also uses
	 * them to fill an end of the period that the date picker did not set.
	 */
	String validStartDate;
	String validEndDate;

	/**
	 * Fallbacks used by parseValidPeriod when a side is missing or unparseable; defaultEndDate is
	 * also the end date stored when foreverCheckBox is checked.
	 */
	private String defaultStartDate = "19000101";
	private String defaultEndDate = "20990101";

	SFZBean idCardInfo;
	SFFBean idCardBackInfo;

	/**
	 * Dates chosen in the picker, in year.month.day form; an empty string means nothing was
	 * chosen, and both are cleared after a successful submit.
	 */
	private String startDateDotted = ""; // 点分隔的日期
	private String endDateDotted = "";

	/**
	 * Handler built on this activity; onActivityResult posts message 0 to it after each photo is
	 * recorded.
	 */
	Handler handler = new ApplyLimitAHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_loan_step1);
		ViewUtils.inject(this);
		activityTag = AppConstants.ACTIVITY_TAG_APPLY_LIMIT;
	}

	@Override
	public void dealLogicBeforeInitView() {
		setMyTitle(mContext, "一键审批（步骤1/4）", true, R.drawable.back_blue, false, 0);
		super.dealBack(mContext);
		// A fresh CustomerInfo is stored and then read back, so each entry into step 1 starts
		// without earlier data.
		softApplication.setCustomerInfo(new CustomerInfo());
		ocrClient = new AsyncHttpClient();
		customerInfo = softApplication.getCustomerInfo();
	}

	@Override
	public void initView() {
		frontLayout.setOnClickListener(this);
		oppositeLayout.setOnClickListener(this);
		titleBarLeftLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		datePickerView.setOnSelectDateListener(this);
		foreverCheckBox.setOnCheckedChangeListener(new ForeverCheckListener(this));
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_title_bar_left:
			showExitDialog();
			break;
		// The side extra, 0 or 1, tells IDCardGrabAct which face to capture, and the matching
		// request code routes the result back.
		case R.id.front_ll:
			Intent frontIntent = new Intent(mContext, IDCardGrabAct.class);
			frontIntent.putExtra("side", 0);
			startActivityForResult(frontIntent, frontRequestCode);
			break;
		case R.id.opposite_ll:
			Intent oppositeIntent = new Intent(mContext, IDCardGrabAct.class);
			oppositeIntent.putExtra("side", 1);
			startActivityForResult(oppositeIntent, oppositeRequestCode);
			break;
		case R.id.choose_start_date:
			// The shared AppConstants.dateSelectType records which end of the period is being
			// chosen.
			datePickerView.setVisibility(View.VISIBLE);
			AppConstants.dateSelectType = "START";
			break;
		case R.id.choose_end_date:
			datePickerView.setVisibility(View.VISIBLE);
			AppConstants.dateSelectType = "END";
			break;
		case R.id.next:
			submitIdCardInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * 对身份证信息进行校验并保存
	 */
	private void submitIdCardInfo() {
		// Dates picked in the picker override the period text. When only one end was picked, the
		// other end comes from the last parsed validStartDate or validEndDate. For example, a
		// picked start of 2015.03.10 with validEndDate 20350310 gives 2015.03.10-20350310.
		if (StringUtils.isNotEmpty(startDateDotted) && "".equals(endDateDotted)) {
			validPeriodEdit.setText(startDateDotted + "-" + validEndDate);
		} else if (StringUtils.isNotEmpty(endDateDotted) && "".equals(startDateDotted)) {
			validPeriodEdit.setText(validStartDate + "-" + endDateDotted);
		} else if (StringUtils.isNotEmpty(startDateDotted) && StringUtils.isNotEmpty(endDateDotted)) {
			validPeriodEdit.setText(startDateDotted + "-" + endDateDotted);
		}
		String name = nameEdit.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		String cardNumber = idNumberText.getText().toString().trim();
		String issuingUnit = issuingUnitEdit.getText().toString().trim();
		String validPeriod = validPeriodEdit.getText().toString().trim();
		// Checks run in this order, and the first failure shows its toast and stops; both photos
		// must exist before any text field is checked.
		if (StringUtils.isEmpty(customerInfo.liceimaget)) {
			showToast("请拍摄身份证正面");
		} else if (StringUtils.isEmpty(customerInfo.liceimagef)) {
			showToast("请拍摄身份证反面");
		} else if (StringUtils.isEmpty(name)) {
			nameEdit.requestFocus();
			showToast(AppConstants.TOAST_NAME_EMPTY);
		} else if (StringUtils.isEmpty(address)) {
			addressEdit.requestFocus();
			showToast(AppConstants.TOAST_ADDRESS_EMPTY);
		} else if (StringUtils.isEmpty(cardNumber)) {
			idNumberText.requestFocus();
			showToast(AppConstants.TOAST_IDCARD_NO_EMPTY);
		} else if (!IdCardValidator.isValidIdCard(cardNumber)) {
			showToast(AppConstants.TOAST_IDCARD_NO_INVALID);
		} else if (StringUtils.isEmpty(validPeriod)) {
			showToast("请输入身份证有效期");
		} else {
			// The period text is reduced to a yyyyMMdd start and end before anything is written to
			// customerInfo.
			parseValidPeriod(validPeriod);
			if (StringUtils.isEmpty(validStartDate)) {
				showToast("身份证反面不合格，请重新拍摄！");
			} else {

				customerInfo.licekind = "0";
				// The card number is stored upper-cased, so a trailing x check character is saved
				// as X.
				customerInfo.liceid = cardNumber.toUpperCase();
				customerInfo.paperadd = address;
				customerInfo.custname = name;

				// Birth date and gender are derived from the card number itself, and the birth
				// date is stored as yyyyMMdd.
				IdcardInfoExtractor ie = new IdcardInfoExtractor(cardNumber);
				customerInfo.birtdate = new SimpleDateFormat("yyyyMMdd").format(ie.getBirthday());
				customerInfo.sexsign = GenderConverter.toSexSign(ie.getGender());
				// When the forever box is checked, the parsed start is kept but the end is
				// replaced with defaultEndDate.
				if (foreverCheckBox.isChecked()) {
					customerInfo.licevaliditybeg = validStartDate;
					customerInfo.licevalidityend = defaultEndDate;
				} else {
					customerInfo.licevaliditybeg = validStartDate;
					customerInfo.licevalidityend = validEndDate;
				}
				LogUtils.log("身份证的开始日期-----", 6, customerInfo.licevaliditybeg);
				LogUtils.log("身份证的结束日期-----", 6, customerInfo.licevalidityend);
				// The picked dates are cleared so that a return to this screen does not apply them
				// to the period text again on the next submit.
				startDateDotted = "";
				endDateDotted = "";
				customerInfo.licecomp = issuingUnit;
				// ApplyLimitBAct reads this CustomerInfo back from softApplication during its own
				// setup.
				softApplication.setCustomerInfo(customerInfo);
				ActivityNavigator.startActivity(mContext, ApplyLimitBAct.class, null);
			}
		}
	}

	/**
	 * 根据身份证有效期字符串，解析出开始日期和结束日期
	 */
	final void parseValidPeriod(String date) {
		// The text is split on hyphens, dots are stripped, and each side is validated separately.
		// For example, 2010.01.05-2030.01.05 gives 20100105 and 20300105; for
		// 2030.01.05-2010.01.05 the end is 20100105, but because the start is later, the start
		// falls back to defaultStartDate. Text with no hyphen, or with only one piece, gives both
		// defaults.
		if (date.contains("-")) {
			String[] dates = date.split("-");
			if (dates.length > 1) {
				validStartDate = dates[0].trim().replaceAll("\\.", "");
				if (!isValidDate(validStartDate)) {
					validStartDate = defaultStartDate;
				}
				validEndDate = dates[1].trim().replaceAll("\\.", "");
				if (!isValidDate(validEndDate)) {
					validEndDate = defaultEndDate;
				}
				// Comparing yyyyMMdd strings as numbers orders them by date, because the digits
				// run from year down to day.
				if (Long.parseLong(validStartDate) > Long.parseLong(validEndDate)) {
					validStartDate = defaultStartDate;
				}
			} else {
				validStartDate = defaultStartDate;
				validEndDate = defaultEndDate;
			}
		} else {
			validStartDate = defaultStartDate;
			validEndDate = defaultEndDate;
		}
		System.out.println("身份证有效期：" + validStartDate + "--" + validEndDate);
	}

	/**
	 * 此方法用来判断该字符串是否为日期格式
	 */
	public boolean isValidDate(String strDate) {
		// Only eight digits that form a real yyyyMMdd date pass; the result decides whether
		// parseValidPeriod keeps a side or uses its default.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		formatter.setLenient(false);
		try {
			formatter.parse(strDate);
			return strDate.matches("\\d{8}");
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 显示退出对话框
	 */
	private void showExitDialog() {
		// The dialog is kept in exitDialog, and its buttons report to an ExitDialogCallback built
		// on this activity.
		exitDialog = LoanDialogUtils.showConfirmDialog(this, "提示", "退出将返回首页结束办理", "取消", "确定", new ExitDialogCallback(this));
	}

	
	
	/**
	 * OCR识别身份证信息
	 */
	public void recognizeIdCard() {
		// The progress dialog is shown before the request is sent; the catch below dismisses it
		// when the image file is missing.
		showProgressDialog();
		try {
			final String url = FaceConfig.getOcrUrl();
			LogUtils.debug("身份证OCR识别的URL:" + url);
			// Request parameters: the FaceConfig key and secret, the photo at imagePath, and
			// legality set to 1. ocrClient.post receives the URL, these parameters and an
			// OcrResultCallback.
			RequestParams httpParams = new RequestParams();
			httpParams.put("api_key", FaceConfig.API_KEY);
			httpParams.put("api_secret", FaceConfig.API_SECRET);
			httpParams.put("image", new File(imagePath));
			httpParams.put("legality", "1");

			LogUtils.debug("OCR识别的文件路径：" + imagePath);
			ocrClient.post(url, httpParams, new OcrResultCallback(this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			dismissProgressDialog();
			showToast("照片不合格，请重新拍摄！");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// 退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open date picker and otherwise asks before leaving; any other
			// key returns false and is not consumed.
			if (datePickerView.isShown()) {
				datePickerView.setVisibility(View.GONE);
			} else {
				showExitDialog();
			}
			consumed = true;
		}
		return consumed;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are used; the captured image arrives as bytes in the idcardImg
		// extra and is decoded into idCardBitmap.
		if (resultCode == RESULT_OK) {
			byte[] bitmapByte = data.getByteArrayExtra("idcardImg");
			idCardBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
			if (requestCode == frontRequestCode) {
				// A new front photo clears the fields taken from the old one, restores the
				// placeholder image and hides the front info block.
				nameEdit.setText("");
				idNumberText.setText("");
				addressEdit.setText("");
				frontImageView.setImageResource(R.drawable.sign_step1_camera);
				frontInfoLayout.setVisibility(View.GONE);

				FaceSdkInitializer.saveBitmap(idCardBitmap, "front");
				// Setting liceimaget marks the front as taken for submitIdCardInfo, and the person
				// image path is recorded at the same time.
				imagePath = AppConstants.IMAGE_DIR + frontImageName;
				customerInfo.liceimaget = imagePath;
				customerInfo.liceimagetname = frontImageName;

				customerInfo.licepersimage = AppConstants.IMAGE_DIR + personImageName;
				customerInfo.licepersimagename = personImageName;
			} else if (requestCode == oppositeRequestCode) {
				// A new back photo clears the issuing unit, the period text and the shown dates,
				// then records its own path in liceimagef.
				issuingUnitEdit.setText("");
				validPeriodEdit.setText("");
				startDateText.setText("");
				endDateText.setText("");
				oppositeImageView.setImageResource(R.drawable.sign_step1_camera);
				oppositeInfoLayout.setVisibility(View.GONE);
				FaceSdkInitializer.saveBitmap(idCardBitmap, "oppo");
				imagePath = AppConstants.IMAGE_DIR + oppositeImageName;
				customerInfo.liceimagef = imagePath;
				customerInfo.liceimagefname = oppositeImageName;
			}
			// Sent for either side once its image and paths are recorded.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving step 1 deletes every saved card image and drops the shared CustomerInfo.
		FaceSdkInitializer.deleteDir(AppConstants.IMAGE_DIR);
		softApplication.setCustomerInfo(null);
	}

	@Override
	public void onDateSelected(DateSelection date, String selectStart) {
		// A month or day under 10 gets a leading zero, so March 5 becomes 03 and 05. The dashed
		// text is shown on screen, and the dotted form is used by submitIdCardInfo.
		String d = date.day < 10 ? "0" + date.day : String.valueOf(date.day);
		if (selectStart.equals("START")) {
			String m;
			if (date.month < 10) {
				m = "0" + String.valueOf(date.month);
			} else {
				m = String.valueOf(date.month);
			}
			startDateText.setText(date.year + "-" + m + "-" + d);
			startDateDotted = date.year + "." + m + "." + d;
		} else {
			String m;
			if (date.month < 10) {
				m = "0" + String.valueOf(date.month);
			} else {
				m = String.valueOf(date.month);
			}
			endDateText.setText(date.year + "-" + m + "-" + d);
			endDateDotted = date.year + "." + m + "." + d;
		}
	}
}
