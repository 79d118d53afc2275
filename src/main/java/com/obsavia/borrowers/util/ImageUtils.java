/*
 * Reads a whole image file into memory and returns it as Base64 text through
 * StringUtils.encodeBase64. An empty path, a path that is not a regular file, or a read error
 * gives "".
 */
package com.obsavia.borrowers.util;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Title:ImageUtils
 * <p>
 * Description:
 * 图片文件工具类
 * </p>
 */
public class ImageUtils {

	/**
	 * 读取图片文件并转为Base64文本（不换行），用于上传
	 * @param path 文件路径
	 * @return Base64文本；路径为空、文件不存在或读取失败时返回""
	 */
	public static String toBase64(String path) {
		if (StringUtils.isEmpty(path)) {
			return "";
		}
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is pre-sized to the file length so it does not need to grow while
			// reading.
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return StringUtils.encodeBase64(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// The stream is closed whether reading succeeded or failed. A close error is only
			// printed and does not change the returned value.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
