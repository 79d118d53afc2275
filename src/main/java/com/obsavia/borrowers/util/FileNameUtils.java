package com.obsavia.borrowers.util;

/**
 * Title:FileNameUtils
 * <p>
 * Description: 文件名工具类
 * </p>
 */
public class FileNameUtils {

    public static String defaultName = "";

    /**
     * @Title getFileName
     * <p>
     * Description: 获取文件名
     * </p>
     * @param srcFilePath 源文件路径
     * @return String
     */
    public static String getFileName(String srcFilePath) {

        String fileName = null;

        // 使用斜杠进行分割
        int index = srcFilePath.lastIndexOf("/");
        // "a/b/c.jpg" gives "c.jpg". A path without a slash gives null, and a trailing slash gives
        // "".
        if (index != -1) {
            fileName = srcFilePath.substring(index + 1);
        }

        return fileName;
    }
}
