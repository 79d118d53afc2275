/*
 * Pulls the valid frames and the best image out of a finished Detector, writes them as JPEG files
 * named after requestId into FaceDetectConfig.savePath, and appends their absolute paths to the
 * caller's result JSON; failures are logged and appended to failure.log in the same directory.
 * Both paths create the directory on each call, so they use whatever savePath holds at the time,
 * including the app files dir that FaceSdkInitializer.init may switch to.
 */
package com.obsavia.borrowers.widget.face;

import android.graphics.Rect;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.obsavia.borrowers.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * 检测流程：保存检测图片、记录失败
 */
public class FlowHelper {

	/**
	 * 最佳照片的最长边，与 VivoDetectionAct 返回的 image_best 相同
	 */
	private static final int BEST_IMAGE_SIZE = 300;

	/**
	 * 保存检测图片，并把路径追加到 resultJson 的 imgs：第 0 张为最佳照片，其后为每个动作的人脸图片
	 * @return 没有有效帧或保存失败时返回 false
	 */
	public boolean checkValidFrame(Detector detector, String requestId, JSONObject resultJson) {
		List<DetectionFrame> frames = detector.getValidFrame();
		if (frames == null || frames.isEmpty()) {
			return false;
		}
		FaceIDDataStruct struct = detector.getFaceIDDataStruct(BEST_IMAGE_SIZE);
		byte[] best = struct.images == null ? null : struct.images.get("image_best");
		if (best == null || best.length == 0) {
			return false;
		}
		File dir = new File(FaceDetectConfig.savePath);
		dir.mkdirs();
		try {
			// The caller must already have put an imgs array into resultJson; without it
			// getJSONArray throws and the method returns false.
			JSONArray imgs = resultJson.getJSONArray("imgs");
			imgs.put(save(new File(dir, requestId + "-best.jpg"), best));
			// Frame files count from 1, so with two frames imgs gains the paths of id-best.jpg,
			// id-1.jpg and id-2.jpg in that order.
			int index = 1;
			for (DetectionFrame frame : frames) {
				byte[] face = frame.getCroppedFaceImageData(new Rect());
				imgs.put(save(new File(dir, requestId + "-" + index + ".jpg"), face));
				index++;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The stream closes even when write throws; the exception then reaches the catch in
	 * checkValidFrame.
	 */
	private String save(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	/**
	 * 记录检测失败（日志及保存目录下的 failure.log）
	 */
	public void reportFailure(String requestId, String failName) {
		Logger.log("活体检测失败：" + requestId + " " + failName);
		File dir = new File(FaceDetectConfig.savePath);
		dir.mkdirs();
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, "failure.log"), true);
			writer.write(requestId + " " + failName + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
