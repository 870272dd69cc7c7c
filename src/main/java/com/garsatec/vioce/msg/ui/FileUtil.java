/*
 * Checks whether a named file exists in a public external storage directory. A missing directory
 * simply yields false.
 */
package com.garsatec.vioce.msg.ui;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    //公共目录 dir（如 Environment.DIRECTORY_DOWNLOADS）下是否已有该文件
    public static boolean isFileExist(String fileName, String dir) {
        return new File(Environment.getExternalStoragePublicDirectory(dir), fileName).exists();
    }
}
