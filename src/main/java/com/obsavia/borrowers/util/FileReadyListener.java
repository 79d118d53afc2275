/*
 * Receives the image file once it has been written to disk.
 */
package com.obsavia.borrowers.util;

import java.io.File;

/**
 * 图片文件准备好（选取/裁剪完成）后的回调
 */
public interface FileReadyListener {

	void onFileReady(File file);
}
