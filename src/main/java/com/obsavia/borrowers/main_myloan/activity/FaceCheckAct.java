/*
 * Face-verification screen that must pass before a pay code is issued. On start it builds a
 * TobePayBean from the intent and picks the business type. Tapping the live-check area opens
 * VivoDetectionAct; its result fills the face URL, token, delta and best-image bytes and shows the
 * image. "Next" checks those values, writes the bytes to a file and sends a face-check request.
 * queryPayInfo then requests the pay code for the same contract and business type.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.ActivityNavigator;
import com.obsavia.borrowers.util.FileNameUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.login.activity.VivoDetectionAct;
import com.obsavia.borrowers.widget.face.FaceSdkInitializer;
import com.obsavia.borrowers.main_myloan.bean.AlreadyLoanBean;
import com.obsavia.borrowers.main_myloan.bean.TobePayBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击获取付款码界面，上传脸部信息
 */
public class FaceCheckAct extends BaseActivity {

	@ViewInject(R.id.ll_livecheck)
	private LinearLayout liveCheckLayout;
	@ViewInject(R.id.bigPic)
	private ImageView bigPicView;
	@ViewInject(R.id.next)
	private Button nextButton;

	/**
	 * After detection this holds the image URL; uploadFace replaces it with the string form of
	 * bestImageBytes before sending.
	 */
	String faceImage;// 人脸照片 原始
	String faceImageUrl;
	/**
	 * File-name part of the detected image URL, sent with the upload.
	 */
	private String faceToken;
	private byte[] bestImageBytes;
	/**
	 * The "delta" string from the detection result, required before upload.
	 */
	private String faceDelta;
	/**
	 * BIZ_TYPE_PAY_CODE for the to-be-paid path, BIZ_TYPE_RENEW for the already-loaned path;
	 * reused by queryPayInfo.
	 */
	private String bizType;
	TobePayBean tobePayBean;

	/**
	 * Request code passed to VivoDetectionAct and checked in onActivityResult to match the
	 * returned result.
	 */
	private int requestCode = 0;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_face_check);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		setMyTitle(mContext, "人脸验证", true, R.drawable.back_gray, false, 0);
		dealBack(mContext);

		// The face SDK prepares its save directory before any detection can be started.
		FaceSdkInitializer.init(mContext);

		// An absent or empty "fromWhere" extra means the caller passed a TobePayBean; any other
		// value means it passed an AlreadyLoanBean.
		String type = getIntent().getStringExtra("fromWhere");
		if (StringUtils.isEmpty(type)) {
			tobePayBean = (TobePayBean) getIntent().getSerializableExtra(
					"serializableBean");// 待付款过来
			bizType = AppConstants.BIZ_TYPE_PAY_CODE;
		} else {
			AlreadyLoanBean alreadyLoanBean = (AlreadyLoanBean) getIntent()
					.getSerializableExtra("serializableBean");
			// Only contract number, goods name, goods number, tcapi and tterm are copied; other
			// TobePayBean fields keep their defaults.
			tobePayBean = new TobePayBean();
			tobePayBean.contno = alreadyLoanBean.contno;
			tobePayBean.goodsname = alreadyLoanBean.goodsname;
			tobePayBean.goodsno = alreadyLoanBean.goodsno;
			tobePayBean.tcapi = alreadyLoanBean.tcapi;
			tobePayBean.tterm = alreadyLoanBean.tterm;
			bizType = AppConstants.BIZ_TYPE_RENEW;
		}
		if (tobePayBean == null) {
			this.finish();
		}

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
		case R.id.ll_livecheck://点击人脸
			ActivityNavigator.startForResult(mContext, VivoDetectionAct.class, requestCode, null);
			break;
		case R.id.next:
			uploadFace();
			break;

		default:
			break;
		}
	}

	/**
	 * 上传人脸
	 */
	private void uploadFace() {
		// faceImage and faceToken are set only by a successful detection in onActivityResult, so
		// this blocks upload until one has happened.
		if (StringUtils.isEmpty(faceImage) || StringUtils.isEmpty(this.faceToken)) {
			showToast( "请拍摄大头照");
			return;
		}
		if (StringUtils.isEmpty(this.faceDelta)) {
			showToast( "请拍摄大头照");
			return;
		}

		// The upload sends the encoded image bytes, not the URL that faceImage held until now.
		faceImage = StringUtils.bytesToString(bestImageBytes);
		// 把byte写入file
		try {
			// Saves the same bytes to getPayCodeFace.jpg in FILE_DIR, overwriting any earlier
			// file; a write failure is only logged and the upload still goes ahead.
			FileOutputStream fileOut = new FileOutputStream(new File(
					AppConstants.FILE_DIR + "/getPayCodeFace.jpg"));
			fileOut.write(bestImageBytes);
			fileOut.flush();
			fileOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		showProgressDialog();
		// The request carries the contract number, the logged-in user's custid, the image string,
		// token and delta; FaceUploadCallback handles the reply.
		getNetWorkDate(ApiClient.getInstance().createFaceCheckRequest(tobePayBean.contno,
				softApplication.getUserInfo().custid, faceImage, faceToken, faceDelta),
				new FaceUploadCallback(this));
	}
	
	/**
	 * Package-private pay-code request for the same contract, using the bizType chosen at start,
	 * which the bean carries on to ShowPayCodeAct as verifycodekind; its reply goes to
	 * PayInfoCallback.
	 */
	final void queryPayInfo() {
		tobePayBean.verifycodekind = bizType;
		getNetWorkDate(ApiClient.getInstance().createPayCodeRequest(tobePayBean.contno, bizType),
				new PayInfoCallback(this));
	}


	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled detections and results for other request codes are ignored, so earlier face
		// data stays as it was.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			try {
				// 获取活体检测返回的信息
				String callBack = data.getStringExtra("callback");
				JSONObject jsonObject = new JSONObject(callBack);
				// Data is stored only when "result" equals the verify_success string resource; any
				// other result leaves the fields unchanged.
				String result = jsonObject.getString("result");
				// 判断验证是否成功
				if (getResources().getString(R.string.verify_success).equals(
						result)) {
					JSONArray jsonArray = jsonObject.getJSONArray("imgs");// 获取imgs数组
					faceImageUrl = jsonArray.getString(0);// 获取人脸图片
					faceImage = faceImageUrl;
					bestImageBytes = data.getByteArrayExtra("image_best");// 获取最好的图片字节数组
					// For example, a URL ending in ".../abc.jpg" gives whatever
					// FileNameUtils.getFileName extracts from it as the token.
					faceToken = FileNameUtils.getFileName(faceImageUrl);
					bigPicView.setImageBitmap(BitmapFactory.decodeByteArray(
							bestImageBytes, 0, bestImageBytes.length));// 前端显示最好的图片
					// Read last; if "delta" is missing, getString throws, the catch logs it, and
					// the image fields stay updated while faceDelta keeps its previous value.
					faceDelta = jsonObject.getString("delta");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
