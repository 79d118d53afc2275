/*
 * Dialog that asks for a new amount for the TobeSignBean in data. Each show clears the input. OK
 * validates a whole number from 1000 up to data.oritcapi, writes it into data.apptcapi, dismisses
 * and reports result 1. Cancel dismisses and reports 0. Invalid input shows a toast and keeps the
 * dialog open.
 */
package com.obsavia.borrowers.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;
import com.obsavia.borrowers.util.StringUtils;

/**
 * 签署时-更改申请金额
 */
public class ChangeMoneyDialog extends BaseDialog<TobeSignBean> {

	public ChangeMoneyDialog(Context context, DialogCallback<TobeSignBean> callback) {
		super(context, callback, DialogStyle.DIALOG_CHNAGE);
	}

	private EditText moneyInput;

	private TextView cancelButton;
	private TextView okButton;

	@Override
	protected void initViews() {

		cancelButton = (TextView) findViewById(R.id.txt_cancel);
		okButton = (TextView) findViewById(R.id.txt_ok);
		moneyInput = (EditText) findViewById(R.id.et_change_money);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

	}

	@Override
	protected void refreshContent() {
		moneyInput.setText("");
	}

	@Override
	public void onButtonClick(View view) {
		switch (view.getId()) {
		// 确定
		case R.id.txt_ok:

			String money = moneyInput.getText().toString().trim();
			// Catches input that is empty or only whitespace, since the text was trimmed.
			if (StringUtils.isEmpty(money)) {
				Toast.makeText(activity, "请输入申请金额", Toast.LENGTH_SHORT).show();
				break;
			}
			int amount;
			try {
				amount = Integer.parseInt(money);
			} catch (Exception e) {
				// Non-integer text such as "1000.5" becomes 0, which the range check below
				// rejects.
				amount = 0;
				e.printStackTrace();
			}

			// data must be set before OK; e.g. with oritcapi "50000", 1000 and 50000 pass while
			// 999 and 50001 fail.
			if (amount < 1000 || amount > Double.parseDouble(data.oritcapi)) {
				Toast.makeText(activity, "使用金额须大于等于1000元，并小于等于审批金额", Toast.LENGTH_SHORT).show();
				break;
			}
			// Stores the integer's own text, e.g. input "01500" becomes "1500".
			data.apptcapi = String.valueOf(amount);

			// Dismisses before calling back, so the callback runs with the dialog closed.
			dismiss();
			if (callback != null) {
				callback.onResult(data, 1, style);
			}
			break;
		// 取消
		case R.id.txt_cancel:
			dismiss();
			if (callback != null) {
				callback.onResult(data, 0, style);
			}
			break;
		}
	}
}
