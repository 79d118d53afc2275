/*
 * Holds the face-check settings as mutable static fields. readModel reads the liveness model from
 * a raw resource. The verify and OCR URLs are built by appending a fixed path to the single
 * FACE_HOST constant.
 */
package com.obsavia.borrowers.widget.face;

import android.content.Context;

import com.obsavia.borrowers.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Title:FaceConfig
 * <p>
 * Description:
 * 人脸识别配置（模型、接口地址、检测模式）
 * </p>
 */
public class FaceConfig {

	/**
	 * 人脸核验服务地址（本机）
	 */
	private static final String FACE_HOST = "http://127.0.0.1:8090";

	public static final String API_KEY = "borrowers-face-api-key";

	public static final String API_SECRET = "borrowers-face-api-secret";

	/**
	 * 调试模式，开启后检测失败时保存日志；需与 recordEnabled 同时开启，否则 faceLogger 为空
	 */
	public static boolean debugMode = false;

	/**
	 * 活体类型，5 表示保存检测日志（同样要求 faceLogger 已创建）
	 */
	public static int livenessType = 1;

	/**
	 * 是否记录检测过程
	 */
	public static boolean recordEnabled = false;

	/**
	 * 检测模式：1 只做本地活体检测，5 本地检测并记录，其他值在检测后上传核验
	 */
	public static int detectionMode = 1;

	/**
	 * 读取活体检测模型
	 * @return 模型字节，读取失败返回 null（检测器初始化会失败）
	 */
	public static byte[] readModel(Context context) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(R.raw.liveness_model);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// The stream is copied in 1024-byte chunks until read returns -1.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to open or read the resource gives null rather than partial bytes.
			return null;
		} finally {
			// The stream is closed on both the success and failure paths.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 人脸比对地址
	 */
	public static String getVerifyUrl() {
		return FACE_HOST + "/faceid/v1/verify";
	}

	/**
	 * 身份证OCR识别地址
	 */
	public static String getOcrUrl() {
		return FACE_HOST + "/faceid/v1/ocridcard";
	}
}
