package com.obsavia.borrowers.widget.face;

import android.content.Context;

import com.obsavia.borrowers.util.Logger;

import java.io.File;

/**
 * Title:FaceSdkInitializer
 * <p>
 * Description:
 * 活体检测初始化（准备保存目录）
 * </p>
 */
public class FaceSdkInitializer {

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
