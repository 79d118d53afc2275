/*
 * Shows a pick list of credit banks, debit banks or subjects, chosen by the fromWhere extra, and
 * returns the picked name and code to the caller. ArrayListAdapter and ArrayListItemClickListener
 * read the name, code and logo arrays through package fields, matched by row index.
 */
package com.obsavia.borrowers.main.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 所属银行选择页面，支持银行列表页面，专业选择页面
 * 
 */
public class ArrayListAct extends BaseActivity {
	String[] bankNames;	//银行名称数组
	TypedArray bankLogos;	//银行logo数组
	String[] bankCodes; //银行code
	Intent intent;
	private String fromWhere = "1";

	/**
	 * The adapter is built with the activity before the arrays exist. It reads them on each call
	 * rather than keeping copies, so they only need to be filled before the list asks for rows.
	 */
	BaseAdapter adapter = new ArrayListAdapter(this);

	@ViewInject(R.id.selecLv)
	private ListView listView;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_array_list);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {

		intent = getIntent();
		// The extra replaces the default "1"; a missing extra gives null, which matches no branch.
		fromWhere = intent.getStringExtra("fromWhere");
		if (AppConstants.FROM_CREDIT_BANK_LIST.equals(fromWhere)){
			setMyTitle(mContext, "所属银行", true, 0, false, 0);
			bankNames = getResources().getStringArray(R.array.cride_name);
			bankCodes = getResources().getStringArray(R.array.cride_code);
			bankLogos = getResources().obtainTypedArray(R.array.cride_logo);
		}else if (AppConstants.FROM_DEBIT_BANK_LIST.equals(fromWhere)){
			setMyTitle(this, "支持银行", true, R.drawable.back_blue, false, 0);
			dealBack(mContext);
			bankNames = getResources().getStringArray(R.array.debit_name);
			bankCodes = getResources().getStringArray(R.array.debit_code);
			bankLogos = getResources().obtainTypedArray(R.array.debit_logo);
		}else if ("3".equals(fromWhere)){
			setMyTitle(mContext, "专业", true, 0, false, 0);
			bankNames = getResources().getStringArray(R.array.edu_name);
			bankCodes = getResources().getStringArray(R.array.edu_code);
		}

	}

	@Override
	public void initView() {

		listView.setAdapter(adapter);
	}

	@Override
	public void dealLogicAfterInitView() {
		listView.setOnItemClickListener(new ArrayListItemClickListener(this));
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bankLogos != null) {
			// A TypedArray is recycled once unused; the null check covers the subject list, which
			// never obtains one.
			bankLogos.recycle();
		}
	}


}
