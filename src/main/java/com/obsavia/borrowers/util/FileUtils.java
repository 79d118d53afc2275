/*
 * Holds the app's root folder path and deletes a file or folder tree. deleteRecursive first
 * renames the target by appending the current time in milliseconds, then deletes its children,
 * recursing into folders, and finally deletes the renamed entry.
 */
package com.obsavia.borrowers.util;

import android.os.Environment;

import java.io.File;

/**
 * Title:FileUtils
 * <p>
 * Description:
 * 文件操作类
 * </p>
 */
public class FileUtils {

    public static String rootDir = Environment.getExternalStorageDirectory()+ "/GomeBorrower/";

    /**
     * 先重命名再递归删除目录
     */
    public static void deleteRecursive(String filePath) {

        File fileOrDirectory = new File(filePath);
        File to = new File(fileOrDirectory.getAbsolutePath()+System.currentTimeMillis());
        fileOrDirectory.renameTo(to);
        // If the rename failed, the renamed path doesn't exist and nothing is deleted.
        if(to == null||!to.exists()){
            return;
        }
        
        if (to.isDirectory()){
            for (File child : to.listFiles()){
                if(child.isFile()){
                    child.delete();
                }else if(child.isDirectory()){
                    deleteRecursive(child.getAbsolutePath());
                }
            }
        }
        to.delete();
    }
}
