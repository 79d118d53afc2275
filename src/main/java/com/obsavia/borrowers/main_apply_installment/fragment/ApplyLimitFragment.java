/*
 * Step 3 of the approval flow for an employed applicant: the area (ProvinceAndCityAct), the
 * street address, the employer, an e-mail and a contact person. Next writes them and the location
 * of ApplyLimitCAct into the shared CustomerInfo and opens step 4. ApplyLimitFragmentB changes only
 * the unit (a school instead of an employer) and the customer type.
 */
package com.obsavia.borrowers.main_apply_installment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.login.bean.LocationBean;
import com.obsavia.borrowers.main_apply_installment.activity.ApplyLimitCAct;
import com.obsavia.borrowers.main_apply_installment.activity.ApplyLimitDAct_Credit;
import com.obsavia.borrowers.main_apply_installment.activity.ProvinceAndCityAct;
import com.obsavia.borrowers.main_apply_installment.bean.CustomerInfo;
import com.obsavia.borrowers.util.IdCardValidator;
import com.obsavia.borrowers.util.StringUtils;

public class ApplyLimitFragment extends BaseFragment {

	private TextView areaText;
	private EditText addrEdit;
	private EditText unitEdit;
	private EditText emailEdit;
	private EditText connNameEdit;
	private EditText connMobileEdit;
	/**
	 * Postal code from the last area chosen in ProvinceAndCityAct; it stays null until an area is
	 * picked and is saved as housecode.
	 */
	private String zipcode;

	@Override
	public View onCreateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_apply_limit, null);
	}

	@Override
	protected void initViews(View view) {
		areaText = (TextView) view.findViewById(R.id.apply_area);
		addrEdit = (EditText) view.findViewById(R.id.apply_addr);
		unitEdit = (EditText) view.findViewById(R.id.apply_unit);
		emailEdit = (EditText) view.findViewById(R.id.apply_email);
		connNameEdit = (EditText) view.findViewById(R.id.apply_connname);
		connMobileEdit = (EditText) view.findViewById(R.id.apply_connmobile);
		// The hint comes from unitName, so ApplyLimitFragmentB relabels the field by overriding it
		// and needs no layout of its own.
		unitEdit.setHint(unitName());
		// Both listeners go to onViewClick, which treats every id other than apply_area as the
		// Next button.
		areaText.setOnClickListener(this);
		view.findViewById(R.id.apply_next).setOnClickListener(this);
	}

	/** 单位的名称 */
	String unitName() {
		return "工作单位";
	}

	/** 记录单位和客户类型（1 消费分期） */
	void fillUnit(CustomerInfo info, String unit) {
		info.custtype = "1";
		info.workcorp = unit;
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == R.id.apply_area) {
			// Request code 0 is never checked in onActivityResult, so any OK result is read as an
			// area pick.
			startActivityForResult(new Intent(getActivity(), ProvinceAndCityAct.class), 0);
		} else {
			next();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the earlier area text and zipcode as they were.
		if (resultCode == Activity.RESULT_OK) {
			// The three names are joined with no separator, e.g. province A, city B and district C
			// show as "ABC", and next() stores that whole string as houseaddr.
			areaText.setText(data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("district"));
			zipcode = data.getStringExtra("zipcode");
		}
	}

	private void next() {
		String area = areaText.getText().toString().trim();
		String addr = addrEdit.getText().toString().trim();
		String unit = unitEdit.getText().toString().trim();
		String connName = connNameEdit.getText().toString().trim();
		String connMobile = connMobileEdit.getText().toString().trim();
		// Checks run in screen order and stop at the first failure, so only one toast shows at a
		// time; the e-mail is optional and no check reads it.
		if (StringUtils.isEmpty(area)) {
			showToast("请选择所在地区");
		} else if (StringUtils.isEmpty(addr)) {
			showToast("请输入详细地址");
		} else if (StringUtils.isEmpty(unit)) {
			showToast("请输入" + unitName());
		} else if (StringUtils.isEmpty(connName)) {
			showToast("请输入联系人姓名");
		} else if (!IdCardValidator.isValidPhone(connMobile)) {
			showToast("请输入正确的联系人手机号");
		} else {
			// Every field goes into the CustomerInfo held by SoftApplication; the intent that
			// opens step 4 carries no extras.
			CustomerInfo info = SoftApplication.instance.getCustomerInfo();
			info.houseaddr = area;
			info.housecode = zipcode;
			info.addr = addr;
			info.email = emailEdit.getText().toString().trim();
			info.connname = connName;
			info.connmobile = connMobile;
			// Sets custtype and the unit field; ApplyLimitFragmentB replaces both with the student
			// values.
			fillUnit(info, unit);
			// The host must be ApplyLimitCAct, or the cast throws ClassCastException; its location
			// is read at the moment Next is pressed.
			LocationBean location = ((ApplyLimitCAct) getActivity()).location;
			info.gps_latitude = location.latitude;
			info.gps_longitude = location.longitude;
			info.gps_address = location.location;
			startActivity(new Intent(getActivity(), ApplyLimitDAct_Credit.class));
		}
	}
}
