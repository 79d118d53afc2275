/*
 * Takes the OCR JSON for the photo at activity.imagePath and fills ApplyLimitAAct with it. A side
 * of back fills the issuing authority and validity period, splits the period into start and end
 * dates, and shows the back photo. Any other side, a missing one included, is treated as the front
 * and fills the name, ID number and address. Both paths store their bean on the activity after
 * dismissing the progress dialog.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.obsavia.borrowers.main_apply_installment.bean.SFFBean;
import com.obsavia.borrowers.main_apply_installment.bean.SFZBean;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 身份证OCR识别结果：正面填姓名、身份证号、地址，反面填签发机关和有效期，并显示照片
 */
class OcrResultCallback extends JsonHttpResponseHandler {
	final ApplyLimitAAct activity;

	OcrResultCallback(ApplyLimitAAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.dismissProgressDialog();
		// optString returns an empty string for a missing key, so a reply without side goes to the
		// front branch.
		if ("back".equals(response.optString("side"))) {
			SFFBean back = new SFFBean();
			back.issuStr = response.optString("issued_by");
			back.valiPeriodStr = response.optString("valid_date");
			activity.idCardBackInfo = back;
			activity.issuingUnitEdit.setText(back.issuStr);
			activity.validPeriodEdit.setText(back.valiPeriodStr);
			// This call must come before the two setText calls below, which read validStartDate
			// and validEndDate.
			activity.parseValidPeriod(back.valiPeriodStr);
			activity.startDateText.setText(activity.validStartDate);
			activity.endDateText.setText(activity.validEndDate);
			// The photo is decoded again from imagePath, so imagePath must still point to this
			// side's picture when the reply arrives.
			activity.oppositeImageView.setImageBitmap(BitmapFactory.decodeFile(activity.imagePath));
			activity.oppositeInfoLayout.setVisibility(View.VISIBLE);
		} else {
			SFZBean front = new SFZBean();
			front.imagePath = activity.imagePath;
			front.name = response.optString("name");
			front.id_card_number = response.optString("id_card_number");
			front.address = response.optString("address");
			front.birthday = response.optString("birthday");
			front.gender = response.optString("gender");
			front.race = response.optString("race");
			front.side = response.optString("side");
			activity.idCardInfo = front;
			activity.nameEdit.setText(front.name);
			activity.idNumberText.setText(front.id_card_number);
			activity.addressEdit.setText(front.address);
			activity.frontImageView.setImageBitmap(BitmapFactory.decodeFile(activity.imagePath));
			activity.frontInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Any failed or non-JSON reply ends here, and fields filled by an earlier reply stay as
		// they are.
		activity.dismissProgressDialog();
		activity.showToast("照片不合格，请重新拍摄！");
	}
}
