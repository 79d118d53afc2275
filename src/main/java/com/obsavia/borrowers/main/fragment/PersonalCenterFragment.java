/*
 * Side panel that shows the signed-in user's name, masked phone, masked account number and avatar,
 * with rows that open user-center pages for phone, account, password, help and about. It registers
 * itself with ListenerRegistry so that onResult can rewrite the masked phone (type 0) or account
 * (type 1). Avatar clicks go through an AvatarPicker created on first use. Its activity result is
 * handed over with an AvatarFileCallback, and updateInfo uploads an image with an
 * AvatarUploadCallback. Logout clears the stored user, opens LoginActivity and finishes the host.
 */
package com.obsavia.borrowers.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.login.activity.LoginActivity;
import com.obsavia.borrowers.util.AvatarPicker;
import com.obsavia.borrowers.util.ListenerRegistry;
import com.obsavia.borrowers.util.ResultListener;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.widget.CircleImageView;
import com.obsavia.borrowers.widget.SettingView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment implements
		ResultListener {
	@ViewInject(R.id.headImg_civ)
	CircleImageView avatarView;
	@ViewInject(R.id.realName)
	private TextView realNameText;
	@ViewInject(R.id.sv_phone)
	private SettingView phoneSetting;
	@ViewInject(R.id.sv_modifyAcc)
	private SettingView modifyAccSetting;
	@ViewInject(R.id.sv_modifyPsw)
	private SettingView modifyPswSetting;
	@ViewInject(R.id.sv_modifyPsw)
	private SettingView modifyPswSettingAlt;
	@ViewInject(R.id.sv_about)
	private SettingView aboutSetting;
	@ViewInject(R.id.sv_help)
	private SettingView helpSetting;
	@ViewInject(R.id.logout)
	private Button logoutButton;
	@ViewInject(R.id.headImg_ll)
	private LinearLayout avatarLayout;
	DbUtils xutilsHelper;
	private AvatarPicker photoPicker;
	File avatarFile;
	String headPic;
	BitmapUtils bitmapUtils;
	public java.lang.ref.WeakReference<HomeFragment> homeRef;
	String userId;
	private String custId;

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_sideslip, null);
		ViewUtils.inject(this, view);
		// 设置注册listener
		ListenerRegistry.getInstance().setResultListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Values are taken from the user held by SoftApplication at this moment; later changes
		// reach the rows only through onResult.
		userId = SoftApplication.instance.getUserInfo().userid;
		custId = SoftApplication.instance.getUserInfo().custid;
		// Without a customer id the account row is disabled and its right image is hidden.
		if(StringUtils.isEmpty(custId)){
			modifyAccSetting.setEnabled(false);
			modifyAccSetting.setRightImgShow(false);
		}
		phoneSetting.setRightContent(
				StringUtils.maskPhone(SoftApplication.instance.getUserInfo().mobile), true);
		// An empty account number leaves the row blank; otherwise only the maskLastFour form is
		// shown.
		if(StringUtils.isEmpty(SoftApplication.instance.getUserInfo().subsacno)){
			modifyAccSetting.setRightContent("", false);
		}else{
			modifyAccSetting.setRightContent(
					StringUtils.maskLastFour(SoftApplication.instance.getUserInfo().subsacno), true);
		}
		realNameText.setText(SoftApplication.instance.getUserInfo().custname);
		// With no stored face image, the layout's own default avatar stays in place.
		if(!StringUtils.isEmpty(SoftApplication.instance.getUserInfo().faceimage)){
		avatarView.setImageBitmap(SoftApplication.instance.getUserInfo().getLocalAvater());
		}
		// Listeners are bound last, after every row has been filled from the user data.
		bindClickListeners();
	}

	private void bindClickListeners() {
		avatarView.setOnClickListener(this);
		phoneSetting.setOnClickListener(this);
		modifyAccSetting.setOnClickListener(this);
		modifyPswSettingAlt.setOnClickListener(this);
		aboutSetting.setOnClickListener(this);
		helpSetting.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		// Enabled explicitly so that the avatar row accepts clicks.
		avatarLayout.setEnabled(true);
		avatarLayout.setOnClickListener(this);
		modifyPswSetting.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.headImg_civ:
		case R.id.headImg_ll:
			// Created on the first avatar click and tied to this fragment through setFragment;
			// later clicks reuse the same instance.
			if (photoPicker == null) {
				photoPicker = new AvatarPicker(getActivity());
				photoPicker.setFragment(this);
			}
			photoPicker.showPickerDialog(getActivity());
			break;
		case R.id.sv_phone:
			// Each settings row passes the target fragment's class name to startUserCenter.
			startUserCenter(ModifyPhoneFragment.class.getName());
			break;
		case R.id.sv_modifyAcc:
			startUserCenter(ModifyAccountFragment.class.getName());
			break;
		case R.id.sv_modifyPsw:
			startUserCenter(ChangePasswordFragment.class.getName());
			break;
		case R.id.sv_help:
			startUserCenter(HelpFragment.class.getName());
			break;
		case R.id.sv_about:
			startUserCenter(AboutFragment.class.getName());
			break;
		case R.id.logout:
			// The stored user is cleared before LoginActivity starts, and finish then closes the
			// host activity.
			SoftApplication.instance.clearUser();
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 设置头像返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a recreation the picker is new; a picked photo still comes back here.
		if (photoPicker == null) {
			photoPicker = new AvatarPicker(getActivity());
			photoPicker.setFragment(this);
		}
		// Every result, whatever its request code, goes to the picker together with an
		// AvatarFileCallback.
		photoPicker.handleActivityResult(requestCode, resultCode, data,
				new AvatarFileCallback(this));
	}

	/**
	 * 上传头像
	 */
	void updateInfo(String userId, String headPic, String fileName) {
		// Shows the loading indicator, then sends userId, headPic and fileName in a single
		// request.
		showLoading();
		getNetWorkDate(
				ApiClient.getInstance().requestChangeHeadImage(userId, headPic, fileName),
				new AvatarUploadCallback(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// clean out our cached photo(s)
		if (photoPicker != null)
			photoPicker.clearCache();
	}

	@Override
	public void onResult(String value, int type) {
		switch(type){
		case 0:
			// Type 0 carries a phone number and type 1 an account number; both are masked before
			// display, and any other type is ignored.
			phoneSetting.setRightContent(StringUtils.maskPhone(value),true);
			break;
		case 1:
			modifyAccSetting.setRightContent(StringUtils.maskLastFour(value),true);
			break;
		}
	}
}
