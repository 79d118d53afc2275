package com.obsavia.borrowers.widget.face;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Title:TimeFormatter
 * <p>
 * Description:
 * 时间格式化（生成检测ID）
 * </p>
 */
public class TimeFormatter {

	/**
	 * @return 如 20240102150405123；只含数字，可直接用作文件名
	 */
	public static String format(long millis) {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date(millis));
	}
}
