package com.garsatec.vioce.msg.ui;

import android.os.Environment;

import com.garsatec.vioce.common.manage.MyApplication;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    //公共目录 dir（如 Environment.DIRECTORY_DOWNLOADS）下是否已有该文件
    public static boolean isFileExist(String fileName, String dir) {
        return new File(Environment.getExternalStoragePublicDirectory(dir), fileName).exists();
    }

    //应用缓存目录下该文件的路径
    public static String getCacheFilePath(String fileName) {
        return new File(MyApplication.getContext().getCacheDir(), fileName).getAbsolutePath();
    }
}
