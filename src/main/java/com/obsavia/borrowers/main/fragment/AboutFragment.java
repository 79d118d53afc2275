/*
 * Shows the app version and runs the update flow: a click on the check-update row calls
 * checkVersion, and VersionResponseCallback turns the server reply into a message for
 * updateHandler. Message 1 shows a confirm dialog, and confirming calls startDownload, which shows
 * a progress dialog and hands the URL to a DownloadThread. That thread calls downloadApk to save
 * the package to external storage while advancing the dialog. It then calls installApk, which
 * refuses a package whose signers or package name differ from the installed app and otherwise
 * launches the system installer. downloadUrl, updateDialog and updateHandler are package-private
 * fields shared with these helper classes.
 */
package com.obsavia.borrowers.main.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.fragment.BaseFragment;
import com.obsavia.borrowers.framework.http.ApiClient;
import com.obsavia.borrowers.main.activity.UserCenterActivity;
import com.obsavia.borrowers.util.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 关于
 */
public class AboutFragment extends BaseFragment {
	private UserCenterActivity activity;// 标题栏
	@ViewInject(R.id.tv_version)
	private TextView versionText;
	@ViewInject(R.id.ll_check_update)
	private LinearLayout checkUpdateLayout;
	/**
	 * Set by VersionResponseCallback from the server reply; a null or empty value means no update
	 * is offered.
	 */
	String downloadUrl;
	/**
	 * Receives codes 1 and 2 from the version callback and code 3 from the download thread;
	 * created with the fragment, so it binds to the looper of the thread that constructs it.
	 */
	Handler updateHandler = new UpdateHandler(this);
	Dialog updateDialog;
	private String apkPath;

	/**
	 * 提示更新
	 */
	final void showUpdateDialog() {
		updateDialog = DialogUtils.showConfirmDialog(getActivity(), "",
				"有最新版本,您是否要更新", "是", "否", new UpdateDialogClickListener(this));
	}

	/**
	 * 升级
	 * 
	 * @param url
	 */
	void startDownload(String url) {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载更新");
		dialog.show();
		// Not cancelable, so it stays until DownloadThread dismisses it on success or on failure.
		dialog.setCancelable(false);
		// The network read has to run off the main thread; the same thread installs afterwards and
		// reports any failure as message 3.
		new DownloadThread(this, url, dialog).start();
	}

	/**
	 * apk下载
	 * 
	 * @param path
	 * @param pd
	 * @throws IOException
	 */
	public static File downloadApk(String path, ProgressDialog pd)
			throws IOException {
		// 得到下载地址
		// 这里是软件更新下载
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Reached only when external storage is mounted; otherwise the method returns null
			// without opening a connection.
			URL url = new URL(path);
			// 创建连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			// getContentLength returns -1 when the server sends no length, and the progress bar
			// then stays where it is.
			final int length = conn.getContentLength();
			// 创建输入流
			pd.setMax(100);
			final InputStream is = conn.getInputStream();
			// Always the same name in the external storage root, so a new download overwrites the
			// previous one.
			File file = new File(Environment.getExternalStorageDirectory(),
					"exampleapp.apk");
			FileOutputStream fos = new FileOutputStream(file);
			int count = 0;
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			try {
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					count += len;
					if (length > 0) {
						// The long multiply keeps count * 100 from overflowing int for files over
						// about 21 MB; for example 512000 of 2048000 bytes gives 51200000 /
						// 2048000 = 25.
						pd.setProgress((int) (count * 100L / length));
					}
				}
			} finally {
				// Closing in finally releases the file and streams even when a read or write
				// throws; the exception still reaches the caller.
				fos.close();
				bis.close();
				is.close();
			}
			return file;
		}
		return null;
	}

	/**
	 * 安装 apk
	 * 
	 * @param file
	 */
	protected void installApk(File file) {
		// A mismatch throws instead of returning, so the catch in DownloadThread turns it into
		// failure code 3.
		if (!hasSameSigner(file)) {
			throw new SecurityException("安装包签名与当前应用不一致");
		}
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Reads the signatures of the downloaded archive and of the installed app, and returns true
	 * only when the package names match and the two signature sets are equal, ignoring order. An
	 * unreadable archive, a missing or empty signature array, or an installed package that cannot
	 * be found gives false.
	 */
	private boolean hasSameSigner(File file) {
		PackageManager pm = getActivity().getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					getActivity().getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null
					|| !installed.packageName.equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_aboutus, null);
		// Fills the @ViewInject fields from this view; they are still null before this call.
		ViewUtils.inject(this, view);
		apkPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/" + getResources().getString(R.string.app_name) + ".apk";
		activity = (UserCenterActivity) getActivity();
		activity.setMyTitle(activity, "关于", true, R.drawable.back_blue, false, 0);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		versionText.setText("示例应用  " + SoftApplication.instance.getVersionName());
		checkUpdateLayout.setOnClickListener(new CheckUpdateClickListener(this));

	}

	/**
	 * 检测更新
	 */
	protected void checkVersion() {
		// 获取系统信息
		getNetWorkDate(ApiClient.getInstance().requestVersionCheck(
				SoftApplication.instance.getAppInfo().opersysterm,
				SoftApplication.instance.getVersionName()),
				new VersionResponseCallback(this));
	}

	/**
	 * Left empty; the check-update row has its own CheckUpdateClickListener.
	 */
	@Override
	protected void onViewClick(View view) {

	}
}
