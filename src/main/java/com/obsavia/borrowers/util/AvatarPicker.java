/*
 * Lets the user take a photo or pick one from the album, and delivers the chosen image as a local
 * file. showPickerDialog launches the chosen intent through the fragment, so setFragment must be
 * called before it. That fragment's onActivityResult must then pass the result to
 * handleActivityResult. photoFile is shared between the camera launch and its result, and
 * clearCache deletes every cached file except photoFile.
 */
package com.obsavia.borrowers.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像选择：拍照或从相册选取，结果以本地文件交给FileReadyListener
 */
public class AvatarPicker {
	/**
	 * These request codes are how handleActivityResult tells the camera result from the album
	 * result.
	 */
	public static final int REQUEST_CAMERA = 101;
	public static final int REQUEST_ALBUM = 102;

	private final Activity activity;
	private Fragment fragment;
	private File photoFile;

	public AvatarPicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 结果回到该Fragment的onActivityResult
	 */
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void showPickerDialog(Activity act) {
		new AlertDialog.Builder(act).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// The camera writes the full image into this file through
							// EXTRA_OUTPUT. Its result Intent is not used.
							photoFile = newCacheFile();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
							// Launching through the fragment makes the result arrive in that
							// fragment's onActivityResult.
							fragment.startActivityForResult(intent, REQUEST_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							fragment.startActivityForResult(intent, REQUEST_ALBUM);
						}
					}
				}).show();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data, FileReadyListener listener) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// A length above zero shows the camera actually wrote the file. A cancelled or empty
		// capture never reaches the listener.
		if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.length() > 0) {
			listener.onFileReady(photoFile);
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			// The picked content is copied into the avatar cache, so the listener always receives
			// a File, whatever source the picked image came from.
			File file = newCacheFile();
			try {
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				listener.onFileReady(file);
			} catch (Exception e) {
				// On any read or write failure the listener is not called. The partly written file
				// stays until clearCache removes it.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除缓存的头像文件
	 */
	public void clearCache() {
		File[] files = cacheDir().listFiles();
		if (files != null) {
			for (File f : files) {
				if (photoFile == null || !f.equals(photoFile)) {
					f.delete();
				}
			}
		}
	}

	/**
	 * 外部存储不可用时用应用自己的缓存目录
	 */
	private File cacheDir() {
		// When AppUtils gives no directory, an "avatar" folder under the app's own cache directory
		// is created and used instead.
		File dir = AppUtils.getAvatarCacheDir();
		if (dir == null) {
			dir = new File(activity.getCacheDir(), "avatar");
			dir.mkdirs();
		}
		return dir;
	}

	private File newCacheFile() {
		return new File(cacheDir(), AppUtils.buildImageName("head", true, true));
	}
}
