package com.obsavia.borrowers.widget.face;

import android.content.Context;
import android.graphics.Bitmap;

import com.obsavia.borrowers.constant.AppConstants;
import com.obsavia.borrowers.util.FileUtils;
import com.obsavia.borrowers.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Title:FaceSdkInitializer
 * <p>
 * Description:
 * 活体检测初始化（准备保存目录）；证件照片的保存与删除
 * </p>
 */
public class FaceSdkInitializer {

	/**
	 * 保存为 AppConstants.IMAGE_DIR + baseName + ".jpeg"
	 */
	public static void saveBitmap(Bitmap bitmap, String baseName) {
		File dir = new File(AppConstants.IMAGE_DIR);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, baseName + ".jpeg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteDir(String dir) {
		FileUtils.deleteRecursive(dir);
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	public static void init(Context context) {
		File dir = new File(FaceDetectConfig.savePath);
		// When the shared directory cannot be made or written, the app's own files dir is used
		// instead, so the check images always have somewhere to go.
		if (!(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
			File own = new File(context.getFilesDir(), "faceDetect");
			own.mkdirs();
			FaceDetectConfig.savePath = own.getAbsolutePath() + "/";
		}
		Logger.log("活体检测保存目录：" + FaceDetectConfig.savePath);
	}
}
