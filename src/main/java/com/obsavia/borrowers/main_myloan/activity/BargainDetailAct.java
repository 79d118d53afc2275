/*
 * Shows the contract for a set of loans and lets the user sign or give them up. Intent extras
 * carry a view type, the list of CheckTobeSignBean and a sign-all flag, as TobeSignAct passes
 * them. The contract is requested as soon as the layout is set. Agreeing opens a repay dialog
 * whose confirm button sends the comma-joined loan ids. Disagreeing opens a confirm dialog whose
 * second button sends one cancel entry per loan. This activity is the click listener for both
 * dialogs, so onClickEvent also handles their buttons.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main_myloan.bean.CheckTobeSignBean;
import com.obsavia.borrowers.main_myloan.bean.DeleteBean;
import com.obsavia.borrowers.util.AppUtils;
import com.obsavia.borrowers.util.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class BargainDetailAct extends BaseActivity {

	@ViewInject(R.id.ll_agree_gone)
	private LinearLayout agreeLayout;

	@ViewInject(R.id.tv_agree_bargain)
	private TextView agreeButton;

	@ViewInject(R.id.tv_disagree_bargain)
	private TextView disagreeButton;

	@ViewInject(R.id.webview)
	private WebView webView;

	private Dialog repayDialog;

	Dialog confirmDialog;

	ArrayList<CheckTobeSignBean> selectedBeans;

	boolean signAll;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bargain_detail);
		ViewUtils.inject(this);
		setMyTitle(mContext, "合同详情", true, R.drawable.back_blue, false, 0);
		// Sets the same activityTag value that TobeSignAct sets.
		activityTag = Constants.BIND_PHONE_FINISH_TAG;

		int type = getIntent().getIntExtra(Constants.TYPE_KEY, 0);
		selectedBeans = (ArrayList<CheckTobeSignBean>) getIntent().getSerializableExtra("beanlist");
		signAll = getIntent().getBooleanExtra("isSignAll", false);

		// Types 100 and 101 show the agree/disagree bar, and 102 and 103 hide it. Any other value,
		// including the default 0, leaves the bar as it is in the layout. TobeSignAct passes 100.
		if (type == 100) {
			agreeLayout.setVisibility(View.VISIBLE);
		} else if (type == 101) {
			agreeLayout.setVisibility(View.VISIBLE);
		} else if (type == 102) {
			agreeLayout.setVisibility(View.GONE);
		} else if (type == 103) {
			agreeLayout.setVisibility(View.GONE);
		}

		loadContract(selectedBeans);

		dealBack(this);
	}

	private void loadContract(ArrayList<CheckTobeSignBean> selectedBeans) {
		// With no beans, no request is sent and only a toast shows, so the web view stays blank.
		if (AppUtils.isEmpty(selectedBeans)) {
			showToast(Constants.NO_DATA);
		} else {
			showProgressDialog();
			getNetWorkDate(ApiClient.getInstance().requestCallBargain(selectedBeans), new CallBargainCallback(this));
		}
	}

	/**
	 * Renders HTML text with JavaScript on and with zoom and multiple windows off. Empty or null
	 * content leaves the view unchanged, but the settings are still applied.
	 */
	protected void loadHtml(String content) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(false);
		if (!TextUtils.isEmpty(content)) {
			if (webView != null) {
				webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
			}
		}
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		bindClicks();
	}

	private void bindClicks() {
		agreeButton.setOnClickListener(this);
		disagreeButton.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_agree_bargain:
			if (AppUtils.isEmpty(selectedBeans)) {
				showToast(Constants.NO_DATA);
			} else {
				// The returned dialog is kept so that the repay_confirm case below can close it.
				repayDialog = DialogUtils.showRepayDialog(mContext, this);
			}
			break;
		case R.id.tv_disagree_bargain:
			if (AppUtils.isEmpty(selectedBeans)) {
				showToast(Constants.NO_DATA);
			} else {
				confirmDialog = DialogUtils.showConfirmDialog(mContext, "", "您是否确定放弃?\n放弃后不可恢复\n如需继续签订点击 取消", "取消",
						"确定", this);
			}
			break;
		// textView3 and textView4 are buttons of the give-up dialog: textView3 only closes it, and
		// textView4 goes on to cancel. confirmDialog is set by the disagree branch above.
		case R.id.textView3:
			confirmDialog.dismiss();
			break;
		case R.id.textView4:
			if (AppUtils.isEmpty(selectedBeans)) {
				showToast(Constants.NO_DATA);
			} else {
				// Builds one DeleteBean per selected loan, each paired with the user's mobile
				// number. For example, three selected loans give three entries.
				ArrayList<DeleteBean> beans = new ArrayList<DeleteBean>();
				String mobile = softApplication.getUserInfo().mobile;
				for (int i = 0; i < selectedBeans.size(); i++) {
					beans.add(new DeleteBean(mobile, selectedBeans.get(i).loanid));
				}
				deleteBeans(beans);
			}
			break;
		case R.id.repay_confirm:
			repayDialog.dismiss();
			submitLoanIds();
			break;
		default:
			break;
		}
	}

	private void submitLoanIds() {
		// Joins the loan ids with commas and no trailing comma: ids A1, B2 and C3 give "A1,B2,C3",
		// and a single id gives just that id. This method is reached only through the repay
		// dialog, which opens only when selectedBeans is non-empty.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < selectedBeans.size(); i++) {
			if (i != selectedBeans.size() - 1) {
				buffer.append(selectedBeans.get(i).loanid + ",");
			} else {
				buffer.append(selectedBeans.get(i).loanid);
			}
		}
		String ids = buffer.toString();
		showProgressDialog();
		getNetWorkDate(ApiClient.getInstance().requestSignComplete(ids), new BargainAgreeCallback(this));
	}

	private void deleteBeans(ArrayList<DeleteBean> deleteBeans) {
		// An empty list stops here with a toast, so no progress dialog is left open.
		if (AppUtils.isEmpty(deleteBeans)) {
			showToast(Constants.NO_DATA);
		} else {
			showProgressDialog();
			getNetWorkDate(ApiClient.getInstance().requestCancelBargain(deleteBeans), new BargainDisagreeCallback(this));
		}
	}
}
