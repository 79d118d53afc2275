/*
 * Step 2 of the approval flow: it runs live face detection through VivoDetectionAct and records
 * the returned image paths in the CustomerInfo kept by softApplication. Clicking the live-check
 * area starts detection, onActivityResult stores the result and shows the person image, and next
 * opens ApplyLimitCAct only once persimage is set. onDestroy clears persimage in the shared info,
 * so detection must run again on a later visit.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.login.activity.VivoDetectionAct;
import com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo;
import com.obsavia.borrowers.util.ActivityNavigator;
import com.obsavia.borrowers.util.FileNameUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.widget.face.FaceSdkInitializer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyLimitBAct extends BaseActivity {

	@ViewInject(R.id.ll_livecheck)
	private LinearLayout liveCheckLayout;
	@ViewInject(R.id.bigPic)
	private ImageView bigPicImageView;
	@ViewInject(R.id.next)
	private Button nextButton;
	private CustomerInfo customerInfo;

	/**
	 * Request code used to start VivoDetectionAct and checked again in onActivityResult.
	 */
	private int liveCheckRequestCode = 0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_loan_step2);
		ViewUtils.inject(this);
		activityTag = AppConstants.ACTIVITY_TAG_APPLY_LIMIT;
	}

	@Override
	public void dealLogicBeforeInitView() {
		setMyTitle(mContext, "一键审批（步骤2/4）", true, R.drawable.back_blue, false, 0);
		super.dealBack(mContext);
		customerInfo = softApplication.getCustomerInfo();
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
		liveCheckLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_livecheck:
			// An earlier person image file is removed before a new detection starts, so only the
			// latest capture stays on disk.
			if (StringUtils.isNotEmpty(customerInfo.persimage)) {
				FaceSdkInitializer.deleteFile(customerInfo.persimage);
				customerInfo.persimage = "";
			}
			ActivityNavigator.startActivityForResult(mContext, VivoDetectionAct.class, liveCheckRequestCode, null);
			break;
		case R.id.next:
			goToNextStep();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转下一步
	 */
	private void goToNextStep() {
		// persimage, which is set by a successful detection result, decides whether the flow can
		// move on to step 3.
		if (StringUtils.isEmpty(customerInfo.persimage)) {
			showToast("请进行活体检测");
		} else {
			softApplication.setCustomerInfo(customerInfo);
			ActivityNavigator.startActivity(mContext, ApplyLimitCAct.class, null);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == liveCheckRequestCode && resultCode == RESULT_OK) {
			// VivoDetectionAct returns its result JSON (result, imgs, delta) under "callback".
			String result = data.getStringExtra("callback");
			try {
				// imgs holds the person image at index 0 and three face images at indexes 1 to 3;
				// each path is stored along with its file name. All four are read before any is
				// stored, so a shorter array throws and leaves the earlier image paths unchanged.
				JSONObject resultjson = new JSONObject(result);
				JSONArray imgs = resultjson.getJSONArray("imgs");
				String personimage = imgs.getString(0);
				String faceimage1 = imgs.getString(1);
				String faceimage2 = imgs.getString(2);
				String faceimage3 = imgs.getString(3);
				customerInfo.faceimage1 = faceimage1;
				customerInfo.faceimage1name = FileNameUtils.getFileName(faceimage1);
				customerInfo.faceimage2 = faceimage2;
				customerInfo.faceimage2name = FileNameUtils.getFileName(faceimage2);
				customerInfo.faceimage3 = faceimage3;
				customerInfo.faceimage3name = FileNameUtils.getFileName(faceimage3);
				customerInfo.persimage = personimage;
				customerInfo.persimagename = FileNameUtils.getFileName(personimage);
				// The cached bitmap for this path is cleared before display, so a new image saved
				// under the same path is not shown from the cache.
				softApplication.bitmapUtils.clearCache(personimage);
				softApplication.bitmapUtils.display(bigPicImageView, personimage);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		customerInfo.persimage = "";
		softApplication.setCustomerInfo(customerInfo);
	}
}
