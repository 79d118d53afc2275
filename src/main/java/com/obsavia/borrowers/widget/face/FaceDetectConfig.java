package com.obsavia.borrowers.widget.face;

import com.obsavia.borrowers.util.FileUtils;

/**
 * Title:FaceDetectConfig
 * <p>
 * Description:
 * 活体检测文件保存位置
 * </p>
 */
public class FaceDetectConfig {

	/**
	 * 检测图片及日志的保存目录。FaceSdkInitializer.init may move it under the app's own files when
	 * external storage cannot be written.
	 */
	public static String savePath = FileUtils.rootDir + "faceDetect/";
}
