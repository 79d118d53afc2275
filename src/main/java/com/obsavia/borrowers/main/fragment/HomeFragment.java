/*
 * Home screen that shows the customer's credit summary and entries to the loan and repayment
 * lists. custId is read once in onCreateView. While it is empty, onResume shows a
 * store-application reminder instead of loading, and every list entry answers with a toast.
 * Otherwise each resume calls loadHomeData, and so does each pull-to-refresh after a 1.5 second
 * delay through HomeRefreshHandler; loadHomeData clears the stored unread-message count and
 * requests content data with a ContentDataCallback. The left title icon or the avatar opens the
 * host MainActivity's drawer, and the right icon opens the message list.
 */
package com.obsavia.borrowers.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.constant.Constants;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.main_myloan.activity.AlreadyLoanAct;
import com.obsavia.borrowers.main_myloan.activity.TobePayAct;
import com.obsavia.borrowers.main_myloan.activity.TobeSignAct;
import com.obsavia.borrowers.main_myrepay.activity.AlreadyOverAct;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayAllAct;
import com.obsavia.borrowers.main_myrepay.activity.TobeRepayMonAct;
import com.obsavia.borrowers.msgpush.activity.MsgPushActivity;
import com.obsavia.borrowers.util.NavigationUtils;
import com.obsavia.borrowers.util.StringUtils;
import com.obsavia.borrowers.widget.CircleImageViewLeft;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Package-private so HomeRefreshHandler can stop its spinner.
	 */
	@ViewInject(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	// 标题栏
	@ViewInject(R.id.common_title_bar_all)
	private RelativeLayout titleBar;
	@ViewInject(R.id.yundai)
	private ImageView yundaiLogo;
	@ViewInject(R.id.common_title_bar_left)
	private ImageView titleBarLeft;
	@ViewInject(R.id.common_title_bar_title)
	private TextView titleText;
	@ViewInject(R.id.common_title_bar_right)
	private ImageView titleBarRight;
	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout titleBarRightContainer;
	@ViewInject(R.id.tv_credit_total)
	TextView creditTotalText;
	@ViewInject(R.id.tv_use_amt)
	TextView useAmtText;
	@ViewInject(R.id.tv_left_amt)
	TextView leftAmtText;
	@ViewInject(R.id.tv_remind_start)
	TextView remindStartText;
	@ViewInject(R.id.tv_remind_end_one)
	TextView remindEndOneText;
	@ViewInject(R.id.tv_remind_end_two)
	TextView remindEndTwoText;
	@ViewInject(R.id.tv_begin_date)
	TextView beginDateText;
	@ViewInject(R.id.tv_msg_count_sign)
	TextView signMsgCountText;
	@ViewInject(R.id.tv_msg_count_pay)
	TextView payMsgCountText;
	@ViewInject(R.id.headImg_civ)
	// 头像
	private CircleImageViewLeft avatarView;
	@ViewInject(R.id.ll_tobeSign)
	private LinearLayout tobeSignLayout;
	@ViewInject(R.id.ll_tobePay)
	private LinearLayout tobePayLayout;
	@ViewInject(R.id.ll_alreadyLoan)
	private LinearLayout alreadyLoanLayout;
	@ViewInject(R.id.ll_tobeRepayMonth)
	private LinearLayout tobeRepayMonthLayout;
	@ViewInject(R.id.ll_tobeRepayAll)
	private LinearLayout tobeRepayAllLayout;
	@ViewInject(R.id.ll_alreadyOver)
	private LinearLayout alreadyOverLayout;
	@ViewInject(R.id.tv_msg_count)
	TextView msgCountText;

	/**
	 * Host activity, cast in onCreateView; both the avatar and the left title icon open its
	 * drawerLayout.
	 */
	MainActivity mainActivity;
	String endDate;
	/**
	 * Read once in onCreateView and then reused by onResume, loadHomeData and every click guard;
	 * it is not read again later.
	 */
	private String custId;
	/**
	 * Passed to TobeSignAct as the contsignnum extra, and only when it is non-empty.
	 */
	String contSignNum;
	/**
	 * Carries the delayed refresh message 0 back to HomeRefreshHandler.
	 */
	private Handler refreshHandler = new HomeRefreshHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_content, null);
		// Injection has to come before initTitleBar and the refresh setup, because both use the
		// injected views.
		ViewUtils.inject(this, view);
		mainActivity = (MainActivity) getActivity();
		initTitleBar();// 标题栏
		custId = SoftApplication.instance.getUserInfo().custid;
		swipeRefreshLayout.setOnRefreshListener(this);
		// The refresh spinner cycles through these four colors.
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		return view;
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleText.setText("首页");
		yundaiLogo.setVisibility(View.GONE);
		titleBar.setBackgroundColor(Color.parseColor(Constants.COLOR_WHITE));
		titleBarRight.setVisibility(View.VISIBLE);
		titleBarRight.setImageResource(R.drawable.sign_home_msg);
		// Which avatar view appears depends on whether the user has a stored face image; see
		// refreshAvatar.
		refreshAvatar();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("Home OnResume");
		// Without a customer id no request is sent and only the reminder text is shown.
		if (StringUtils.isEmpty(custId)) {
			remindStartText.setVisibility(View.VISIBLE);
			remindStartText.setText("您可至示例门店申请消费贷款！");
		} else {
			// Reloads on every resume, so returning from a list screen refreshes the summary.
			loadHomeData();
		}
	}

	/**
	 * With no stored face image, shows the default head in the left title icon; otherwise shows
	 * the locally cached avatar in avatarView. It only makes views visible and never hides either
	 * one.
	 */
	public void refreshAvatar() {
		if (StringUtils.isEmpty(SoftApplication.instance.getUserInfo().faceimage)) {
			titleBarLeft.setVisibility(View.VISIBLE);
			titleBarLeft.setImageResource(R.drawable.sign_default_head);
		} else {
			avatarView.setVisibility(View.VISIBLE);
			avatarView.setImageBitmap(SoftApplication.instance.getUserInfo()
					.getLocalAvater());
		}
	}

	/**
	 * Decodes the image at the path stored under the ataver_path preference and shows it in
	 * avatarView. A missing file is only logged and leaves the stream null; when the stream did
	 * open, it is closed after decoding.
	 */
	public void loadLocalAvatar() {
		avatarView.setVisibility(View.VISIBLE);
		String uriString = PrefsManager.getInstance().getString("ataver_path");
		File file = new File(uriString);
		String pathString = file.getAbsolutePath();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(pathString);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(fis);
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		avatarView.setImageBitmap(bitmap);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment itself listens to each of these views; onViewClick switches on their ids.
		titleBarLeft.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		tobeSignLayout.setOnClickListener(this);
		tobePayLayout.setOnClickListener(this);
		alreadyLoanLayout.setOnClickListener(this);
		tobeRepayMonthLayout.setOnClickListener(this);
		tobeRepayAllLayout.setOnClickListener(this);
		alreadyOverLayout.setOnClickListener(this);
		titleBarRightContainer.setOnClickListener(this);
	}

	/**
	 * 加载首页数据
	 */
	final void loadHomeData() {
		// Cleared on every call, before the custId check and whatever its outcome.
		PrefsManager.getInstance().clearUnReadMessageCount();
		// This guard also covers the refresh path, because HomeRefreshHandler calls this method
		// without checking custId.
		if (!StringUtils.isEmpty(custId)) {
			getNetWorkDate(ApiClient.getInstance().requestContentData(custId),
					new ContentDataCallback(this));
		}
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_bar_left:// 左边信息
			mainActivity.drawerLayout.openDrawer(Gravity.LEFT);
			break;
		// Does the same as the left icon; refreshAvatar decides which of the two is visible.
		case R.id.headImg_civ:// 头像
			mainActivity.drawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.common_title_bar_right_rl: // 未读消息
			// Opens the message list with no bean, and works even without a customer id.
			NavigationUtils.startActivityWithBean(mainActivity,
					MsgPushActivity.class, null);
			break;
		case R.id.ll_tobeSign: // 待签合同
			// This entry and every loan or repayment entry below stop here with the same toast
			// when there is no customer id.
			if (StringUtils.isEmpty(custId)) {
				showToast("请您到示例门店申请消费贷款");
				return;
			}
			Intent intent = new Intent(getActivity(), TobeSignAct.class);
			// The count is forwarded only once it is set and non-empty; otherwise TobeSignAct gets
			// no extra.
			if (!StringUtils.isEmpty(contSignNum)) {
				intent.putExtra("contsignnum", contSignNum);
			}
			getActivity().startActivity(intent);
			break;
		case R.id.ll_tobePay: // 提现申请
			if (StringUtils.isEmpty(custId)) {
				showToast("请您到示例门店申请消费贷款");
				return;
			}
			intent = new Intent(getActivity(), TobePayAct.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_alreadyLoan: // 已放款
			if (StringUtils.isEmpty(custId)) {
				showToast("请您到示例门店申请消费贷款");
				return;
			}
			intent = new Intent(getActivity(), AlreadyLoanAct.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_tobeRepayMonth: // 当月应还
			if (StringUtils.isEmpty(custId)) {
				showToast("请您到示例门店申请消费贷款");
				return;
			}
			intent = new Intent(getActivity(), TobeRepayMonAct.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_tobeRepayAll: // 待还全部
			if (StringUtils.isEmpty(custId)) {
				showToast("请您到示例门店申请消费贷款");
				return;
			}
			intent = new Intent(getActivity(), TobeRepayAllAct.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_alreadyOver: // 已结清，删除
			if (StringUtils.isEmpty(custId)) {
				showToast("请您到示例门店申请消费贷款");
				return;
			}
			intent = new Intent(getActivity(), AlreadyOverAct.class);
			getActivity().startActivity(intent);
			break;
		}

	}

	@Override
	public void onRefresh() {
		// The spinner keeps showing for 1500 ms; HomeRefreshHandler then hides it and reloads the
		// data.
		refreshHandler.sendEmptyMessageDelayed(0, 1500);
	}
}
