/*
 * Appends one detection run's log lines to requestId.log under FaceDetectConfig.savePath. Call
 * prepare first to open the file. start writes a line with the start time, the activity's class
 * name and the preview size. saveLog writes an end line with the elapsed milliseconds and closes
 * the file. Every write is flushed, and writes are skipped when prepare failed or after saveLog.
 */
package com.obsavia.borrowers.widget.face;

import android.app.Activity;
import android.hardware.Camera;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 检测过程记录：保存目录下的 <检测ID>.log 文本文件
 */
public class FaceLogger {

	private final Activity activity;
	private final Camera camera;
	private final String requestId;
	private FileWriter writer;
	private long startTime;

	public FaceLogger(Activity activity, Camera camera, String requestId) {
		this.activity = activity;
		this.camera = camera;
		this.requestId = requestId;
	}

	/**
	 * 创建日志文件
	 * @return 文件无法创建时返回 false
	 */
	public boolean prepare() {
		File dir = new File(FaceDetectConfig.savePath);
		// The result of mkdirs is ignored; if the directory is still missing, the FileWriter below
		// fails and prepare returns false.
		dir.mkdirs();
		try {
			// The file opens in append mode, so a second run with the same requestId adds lines
			// instead of overwriting them.
			writer = new FileWriter(new File(dir, requestId + ".log"), true);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			writer = null;
			return false;
		}
	}

	public void start() {
		startTime = System.currentTimeMillis();
		String preview = "";
		// The preview size is left empty when there is no camera or its parameters cannot be read.
		if (camera != null) {
			try {
				Camera.Size size = camera.getParameters().getPreviewSize();
				preview = size.width + "x" + size.height;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		write("start " + TimeFormatter.format(startTime) + " " + activity.getClass().getSimpleName()
				+ " preview " + preview);
	}

	/**
	 * 写入结束记录并关闭文件，之后再调用不做任何事
	 */
	public void saveLog() {
		if (writer == null) {
			return;
		}
		long now = System.currentTimeMillis();
		write("end " + TimeFormatter.format(now) + " duration " + (now - startTime) + "ms");
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		writer = null;
	}

	private void write(String line) {
		if (writer == null) {
			return;
		}
		try {
			writer.write(line + "\n");
			// Flushing each line keeps what was written on disk even if saveLog is never called.
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
